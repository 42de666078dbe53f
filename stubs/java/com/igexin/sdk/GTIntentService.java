// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): a plain stand-in without a push server, the members the older flow calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The app's receiver of push events. The SDK starts it with an intent: extra "clientid" (the
 * client id it was given) or "payload" (a message's bytes, with "taskid" and "messageid"), and
 * the service hands each to its callback; a message only while push is on (PushManager).
 */
public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("clientid")) {
                PushManager.getInstance().clientId = intent.getStringExtra("clientid");
                onReceiveClientId(this, intent.getStringExtra("clientid"));
            }
            if (intent.hasExtra("payload") && PushManager.getInstance().pushOn) {
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
                        intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);
}

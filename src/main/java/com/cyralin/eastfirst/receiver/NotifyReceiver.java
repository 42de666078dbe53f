/*
 * On any broadcast, clears the push message whose id is held in the static messageId. The sender
 * must set that field beforehand; a null id does nothing.
 */
package com.cyralin.eastfirst.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.common.data.push.local.message.PushMessageManager;

public class NotifyReceiver extends BroadcastReceiver {
    public static String messageId;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (messageId != null) {
            PushMessageManager.getInstance(context).clearMessage(messageId);
        }
    }
}

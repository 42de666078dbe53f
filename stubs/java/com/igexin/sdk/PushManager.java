// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): a plain stand-in without a push server, the members the older flow calls.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The push client. There is no push server: the client id it gave the device, the alias, the
 * on/off state and the feedback sent (arrival 90001, click 90002) are kept here; messages reach the app's GTIntentService as the SDK
 * hands them over (see GTIntentService), none while push is turned off.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    String clientId;
    private String alias;
    boolean pushOn = true;
    private final List<String> feedback = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id the SDK gave the device, null before it gave one. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        Log.d(TAG, "alias " + alias);
        return true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + "|" + messageId + "|" + actionId);
        Log.d(TAG, "feedback " + taskId + " " + messageId + " " + actionId);
        return true;
    }
}

package com.cyralin.eastfirst.common.data.push.local.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push messages kept on the device, by message id (prefs file "push_messages").
 */
public class PushMessageManager {
    private static PushMessageManager instance;
    private final Context context;

    private PushMessageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushMessageManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushMessageManager(context);
        }
        return instance;
    }

    /** Forgets the message with this id. */
    public void clearMessage(String messageId) {
        SharedPreferences prefs = context.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
        prefs.edit().remove(messageId).apply();
    }
}

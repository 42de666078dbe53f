/*
 * Reports short presses of the Home key to one optional listener. It does this by watching
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcasts whose "reason" extra is "homekey". register and
 * unregister both ignore a null receiver and must be paired on the same context and instance.
 */
package com.cyralin.eastfirst.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private HomeKeyListener listener;

    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other reasons, such as recent apps or lock, reach this point but do not call the
        // listener.
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(KEY_REASON);
            if (REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                if (listener != null){
                    listener.onHomeKeyPressed();
                }
            }
        }
    }

    /**
     * The listener can be replaced at any time; passing null silences the callback without
     * unregistering.
     */
    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public static void register(Context context, HomeKeyReceiver h) {
        if (h != null){
            context.registerReceiver(h, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public static void unregister(Context context, HomeKeyReceiver h) {
        if (h != null) {
            context.unregisterReceiver(h);
        }
    }
}

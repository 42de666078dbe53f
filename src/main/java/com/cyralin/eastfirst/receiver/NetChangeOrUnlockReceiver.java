/*
 * Keeps app-wide state in step with system broadcasts. A Home press or screen lock clears
 * AppGlobals.isAppActive, and a Home press also sets isHomeKeyPressed. A connectivity change posts
 * event -7, and also -3 when the "image_mode" preference is on. Every broadcast, whatever its
 * action, ends by notifying the StateObserverManager observers.
 */
package com.cyralin.eastfirst.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppGlobals;
import com.cyralin.eastfirst.common.domain.interactor.observer.StateObserverManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

public class NetChangeOrUnlockReceiver extends BroadcastReceiver {
    private static final String ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT";
    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";//home key

    private static final String REASON_RECENT_APPS = "recentapps";//long home key
    private static final String REASON_LOCK = "lock"; //lock screen

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//系统对话框关闭
            String reason = intent.getStringExtra(KEY_REASON);
            // TextUtils.equals accepts a null reason, which then matches none of the branches.
            if (TextUtils.equals(reason, REASON_HOME_KEY)) {
                AppGlobals.isAppActive = false;
                AppGlobals.isHomeKeyPressed = true;
            } else if (TextUtils.equals(reason, REASON_RECENT_APPS)) {
                // 长按Home键
            } else if (TextUtils.equals(reason, REASON_LOCK)) {

                // A lock only clears isAppActive; isHomeKeyPressed keeps whatever value it had.
                AppGlobals.isAppActive = false;
            }
        } else if (ACTION_CONNECTIVITY_CHANGE.equals(intent.getAction())) {//网络变化

            NotifyCenter.getInstance().postEvent(-7);
            // The preference defaults to false, so -3 is posted only after "image_mode" has been
            // stored as true.
            if (SpUtils.getBoolean(context, "image_mode", false)) {
                NotifyCenter.getInstance().postEvent(-3);
            }

        }

        // This runs after every branch, including actions that matched none.
        StateObserverManager.getInstance().notifyObservers();
    }
}

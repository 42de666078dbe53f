package com.cyralin.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Whether the app shows a screen (it counts the started activities, once ApplicationShadow has
 * registered it), the process it runs in, and the main thread's handler.
 */
public class AppForegroundChecker implements Application.ActivityLifecycleCallbacks {
    private static final AppForegroundChecker INSTANCE = new AppForegroundChecker();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private int started;

    public static AppForegroundChecker getInstance() {
        return INSTANCE;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static boolean isForeground(Context context) {
        return INSTANCE.started > 0;
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

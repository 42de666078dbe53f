package com.cyralin.eastfirst;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * The flow's runtime state: the application context, night mode (stored under "mode" as "day" or
 * "night"), the screen in front, and the main thread.
 */
public class AppConfig {
    public static boolean isNightMode;
    public static Activity currentActivity;
    /** Set once the first screen has run the startup work. */
    public static boolean startupDone;
    public static boolean pushDialogShown;

    private static Context context;
    private static boolean showGuide;
    private static boolean foreground;
    private static Handler mainHandler;
    private static int mainThreadId;
    private static Thread mainThread;

    public static void init(Context c) {
        context = c.getApplicationContext();
        isNightMode = "night".equals(SpUtils.get(context, "mode", "day"));
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isShowGuide() {
        return showGuide;
    }

    public static void setShowGuide(boolean show) {
        showGuide = show;
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    public static void setMainThreadId(int id) {
        mainThreadId = id;
    }

    public static void setMainThread(Thread thread) {
        mainThread = thread;
    }
}

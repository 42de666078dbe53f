package com.cyralin.eastfirst;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * The flow's runtime state: the application context, night mode (stored under "mode" as "day" or
 * "night"), the screen in front. The foreground flag and the main thread that BaseApplicationLike
 * and the base screen hand over are read by no class in the build yet, so they are not kept.
 */
public class AppConfig {
    public static boolean isNightMode;
    /** The user's community an ad request names (none: the request sends "null"). */
    public static String community;
    /** When the position ad requests send was taken (0: none). */
    public static long coordTime;
    public static Activity currentActivity;
    /** Set once the first screen has run the startup work. */
    public static boolean startupDone;
    public static boolean pushDialogShown;
    /** An invite code goes to the server for its check, whose words the screens show. */
    public static boolean useServerCheck = true;
    public static boolean showServerMsg = true;
    /** The mine page's debug mode, entered by its taps. */
    public static boolean isDebugMode;
    /** When the polled config was last kept (0 before): the pages built from it rebuild after. */
    public static long configUpdateTime;
    private static boolean wxLoginResult;
    /** The web pages' cache was cleared in the settings. */
    public static boolean webViewCacheCleared;
    /** An app-update check is running. */
    public static boolean isUpdateChecking;
    /** The business and the app requests name (AppConstants.init sets them). */
    public static String businessMark;
    public static String appName;
    /** Whether a feed page animates the main screen's tab icon when it shows. */
    public static boolean tabIconAnimEnabled;
    /** The channel the main screen's refresh (and its refresh without data) acts on: the feed in front. */
    public static String refreshChannelType;
    public static String noDataRefreshChannelType;
    /** The main screen shows its news page; the main screen runs (it clears this when it goes). */
    public static boolean isNewsTab = true;
    public static boolean mainRunning;
    /** The product and the signature requests of the account services name. */
    public static final String PRODUCT = "eastfirst";
    public static final String SIGN = "";
    /** A test build posts invites to the test address. */
    public static final boolean IS_TEST = false;

    private static Context context;
    private static boolean showGuide;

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

    /** Whether the WeChat login started last has answered. */
    public static boolean hasWxLoginResult() {
        return wxLoginResult;
    }

    public static void setWxLoginResult(boolean result) {
        wxLoginResult = result;
    }

    public static void setForeground(boolean isForeground) {
    }

    public static void setMainHandler(Handler handler) {
    }

    public static void setMainThreadId(int id) {
    }

    public static void setMainThread(Thread thread) {
    }
}

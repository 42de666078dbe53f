/*
 * Stand-in for xUtils 2's log helper (com.lidroid.xutils), which no registry serves: only the
 * member the older flow calls, to Android's log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void w(String msg) {
        Log.w("xUtils", msg);
    }
}

package cn.prireno.toutiao.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtils {

    private static final String TAG = "toutiao";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

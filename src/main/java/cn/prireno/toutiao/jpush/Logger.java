/*
 * Static wrappers around android.util.Log for five levels, each forwarding the tag and message
 * only while LOG_ENABLE is true.
 */
package cn.prireno.toutiao.jpush;

import android.util.Log;

public class Logger {

    /**
     * A compile-time constant; setting it to false makes every wrapper a no-op.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String msg) { // 信息
        if (LOG_ENABLE)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLE)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {// 调试
        if (LOG_ENABLE)
            Log.d(tag, msg);
    }

    public static void w(String tag, String msg) { // 警告
        if (LOG_ENABLE)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {// 错误
        if (LOG_ENABLE)
            Log.e(tag, msg);
    }
}

package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.util.Log;

/**
 * 上传模块的日志开关和输出。
 */
public class NewsConstants {

    public static final String TAG = "NewsUpload";
    public static boolean isShowLog = true;

    public static void showLog(String msg) {
        showLog(TAG, msg);
    }

    public static void showLog(String tag, String msg) {
        if (isShowLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

}

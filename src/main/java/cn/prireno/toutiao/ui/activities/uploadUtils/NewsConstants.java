package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.util.Log;

/**
 * 上传模块的日志输出。
 */
public class NewsConstants {

    private static final String TAG = "NewsUpload";

    public static void showLog(String msg) {
        showLog(TAG, msg);
    }

    public static void showLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

}

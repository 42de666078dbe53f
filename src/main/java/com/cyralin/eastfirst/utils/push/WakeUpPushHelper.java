package com.cyralin.eastfirst.utils.push;

import android.content.Context;
import android.os.Bundle;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.model.WakeUpPushInfo;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

/**
 * Pushes that wake the app: a friend's wake-up ("ishuanxing" 1) starts it at its main screen,
 * which records who woke the user; a local news notification opens its article.
 */
public class WakeUpPushHelper {

    public static boolean shouldWakeUp(WakeUpPushInfo info) {
        return info != null && "1".equals(info.getIshuanxing());
    }

    /** The main screen (IntentTag 11) with the wake-up to record ("param_upload_wake_up_log"). */
    public static void wakeUp(Context context, WakeUpPushInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_wake_up_push_info", info);
        bundle.putBoolean("param_upload_wake_up_log", true);
        H5JumpUtils.startByType(context, 11, bundle);
    }

    /** The article: at once while the app runs, else through the app's start (IntentTag 8). */
    public static void openTopNews(Context context, TopNewsInfo info) {
        if (ActivityUtils2.isAppRunning()) {
            NewsJumpUtils.openNewsDetail(context, info, "-1", "notify", "notify", "-1");
        } else {
            H5JumpUtils.startByType(context, 8, NewsJumpUtils.buildNewsBundle(context, info, "-1", "notify", "notify"));
        }
    }
}

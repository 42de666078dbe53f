package com.cyralin.eastfirst.business_new.helper;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.time.LocalDate;

/**
 * When read articles are reported: with a network, and for a user whose master is not yet
 * rewarded today (the day is kept) and whose rewards are not all given (kept for good).
 */
public class UploadHelper {

    public static boolean canUpload() {
        return NetworkUtils.isNetworkAvailable(ResourceUtils.getContext());
    }

    public static boolean isUploadBlocked(Context context, String uid) {
        return LocalDate.now().toString().equals(SpUtils.getString(context, "upload_rewarded_day_" + uid, ""));
    }

    public static boolean isUploadLimited(Context context, String uid) {
        return SpUtils.getBoolean(context, "upload_reward_done_" + uid, false);
    }

    public static void markRewardedToday(Context context, String uid) {
        SpUtils.putString(context, "upload_rewarded_day_" + uid, LocalDate.now().toString());
    }

    public static void markRewardDone(Context context, String uid) {
        SpUtils.putBoolean(context, "upload_reward_done_" + uid, true);
    }

    /** An article is known by its address. */
    public static String buildUploadKey(TopNewsInfo news) {
        return news.getUrl();
    }
}

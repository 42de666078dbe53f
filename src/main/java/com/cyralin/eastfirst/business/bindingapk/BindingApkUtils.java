package com.cyralin.eastfirst.business.bindingapk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.config.ApiUrls;

/**
 * The bundled partner app a build may promote: R.string.banding_app_tag names one binding
 * ("binding_one_apk" or "binding_two_apk", as MainActivity reads it) or none. What the download
 * screens show of it is the build's (values/older_bindingapk.xml); its APK, and the second app's
 * that the two-app screen offers with it, come from the flow's server.
 */
public class BindingApkUtils {
    private static String appName;
    private static String description;
    private static String downloadCount;
    private static String countPrefix;
    private static String checkBoxText;

    /** The main screen's start offers the bound app (its download screen); with the second one too. */
    public static void bindOneApk(Context context) {
        context.startActivity(new Intent(context, BindingApkDownloadActivity.class));
    }

    public static void bindTwoApk(Context context) {
        context.startActivity(new Intent(context, BindingTwoApkDownloadActivity.class));
    }

    public static boolean isBindingEnabled(Context context) {
        String tag = context.getString(R.string.banding_app_tag);
        return "binding_one_apk".equals(tag) || "binding_two_apk".equals(tag);
    }

    /** Reads what the screens show of the bound app; again when reload is set. */
    public static synchronized void prepare(Context context, boolean reload) {
        if (appName != null && !reload) {
            return;
        }
        appName = context.getString(R.string.binding_apk_name);
        description = context.getString(R.string.binding_apk_description);
        downloadCount = context.getString(R.string.binding_apk_download_count);
        countPrefix = context.getString(R.string.binding_apk_count_prefix);
        checkBoxText = context.getString(R.string.binding_apk_second_app);
    }

    public static String getApkUrl(Context context) {
        return ApiUrls.bindingApkUrl;
    }

    public static String getBindingUrl(Context context) {
        return ApiUrls.bindingSecondApkUrl;
    }

    public static String getAppName(Context context) {
        return appName;
    }

    public static String getDescription(Context context) {
        return description;
    }

    public static String getDownloadCount(Context context) {
        return downloadCount;
    }

    public static String getCountPrefix(Context context) {
        return countPrefix;
    }

    public static String getCheckBoxText(Context context) {
        return checkBoxText;
    }

    public static int getIconResId(Context context) {
        return R.drawable.binding_apk_icon;
    }

    public static Drawable getAppIcon(Context context) {
        return context.getResources().getDrawable(getIconResId(context), context.getTheme());
    }
}

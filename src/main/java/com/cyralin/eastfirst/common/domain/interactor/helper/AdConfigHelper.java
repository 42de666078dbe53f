package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

import java.io.File;

/**
 * Whether the app may show its in-app ads, as the last splash settings said ("ad_allowed"), and
 * the full-screen ad page: whether one is stored (files/screenad.html) and whether it last failed
 * to load.
 */
public class AdConfigHelper {
    private static AdConfigHelper instance;
    private final Context context;

    private AdConfigHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdConfigHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdConfigHelper(context);
        }
        return instance;
    }

    public boolean isAdAllowed() {
        return SpUtils.getBoolean(context, "ad_allowed", true);
    }

    public boolean hasScreenAd() {
        return new File(context.getFilesDir(), "screenad.html").exists();
    }

    public void setScreenAdLoadFailed(boolean failed) {
        SpUtils.put(context, "screen_ad_load_failed", failed);
    }
}

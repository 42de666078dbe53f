package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * Whether the app may show its in-app ads, as the last splash settings said ("ad_allowed").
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
}

package com.cyralin.eastfirst.business.ad;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * Marks when an ad slot showed an ad (slot types as the ad requests name them, 100 the splash):
 * the ad shown on a return to the app waits its interval from then.
 */
public class AdManager2 {
    private static AdManager2 instance;
    private final Context context;

    private AdManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager2 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdManager2(context);
        }
        return instance;
    }

    /** The mine page's ad is loaded at the main screen's start, so its first showing has one. */
    public void preload() {
        HomeAdManager.getInstance(context).loadAd();
    }

    public void update(int slotType, boolean shown) {
        if (shown) {
            SpUtils.put(context, "last_show_ad_time", System.currentTimeMillis());
        }
    }
}

package com.cyralin.eastfirst.business.ad;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * Adds up, in seconds, the time the app spent away before its in-app ads showed again
 * ("ad_time_total").
 */
public class AdTimeTracker {
    private static final String KEY_TOTAL = "ad_time_total";
    private static AdTimeTracker instance;
    private final Context context;

    private AdTimeTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdTimeTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AdTimeTracker(context);
        }
        return instance;
    }

    public void addDuration(long seconds) {
        if (seconds > 0) {
            SpUtils.putLong(context, KEY_TOTAL, SpUtils.getLong(context, KEY_TOTAL, 0L) + seconds);
        }
    }
}

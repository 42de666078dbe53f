package com.cyralin.eastfirst.launch;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * The app's first launch: the first time it is asked for, it is the first launch ("is_app_first_open",
 * which the application reads to send a fresh install to the guide); from then on it is not.
 */
public class LaunchManager {
    private static LaunchManager instance;
    private final Context context;

    private LaunchManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LaunchManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LaunchManager(context);
        }
        return instance;
    }

    public boolean isFirstLaunch() {
        boolean first = SpUtils.getBoolean(context, "is_app_first_open", true);
        if (first) {
            SpUtils.put(context, "is_app_first_open", false);
        }
        return first;
    }
}

package com.cyralin.eastfirst.utils.helper;

import android.content.Context;

import com.cyralin.eastfirst.utils.ActivityUtils2;

/**
 * Whether a screen was opened from outside the app (a push, the widget) while the app did not
 * run: such a screen offers the way to the home page.
 */
public class BackstageHelper {

    public static boolean isFromBackstage(Context context, String from, String backstageRunning) {
        boolean outside = "notify".equals(from) || "widget".equals(from);
        return outside && !"1".equals(backstageRunning) && !ActivityUtils2.isMainActivityRunning();
    }
}

package com.cyralin.eastfirst.business.ad;

import android.content.Context;

/**
 * The time, in seconds, the app spent away before its in-app ads showed again, which a base screen
 * hands over on each return. No class in the build reads it yet, so addDuration keeps nothing.
 */
public class AdTimeTracker {
    private static final AdTimeTracker INSTANCE = new AdTimeTracker();

    public static AdTimeTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void addDuration(long seconds) {
    }
}

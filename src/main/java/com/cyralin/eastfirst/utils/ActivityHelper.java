package com.cyralin.eastfirst.utils;

import android.app.Activity;

/**
 * What a screen does as it closes: the last screen of the app opens the main screen first
 * when asked, so that closing it does not leave the app.
 */
public class ActivityHelper {

    public void prepareExit(Activity activity, boolean toMain) {
        if (toMain && ActivityUtils2.getActivityCount() <= 1 && !ActivityUtils2.isMainActivityRunning()) {
            HomeJumpUtils.goHome(activity);
        }
    }
}

package com.cyralin.eastfirst.utils;

import android.os.SystemClock;

/** A tap within 500 ms of the last one taken is not taken, so a tap opens a screen once. */
public class ClickUtils {
    private static long lastClick = -1000;

    public static boolean isClickable() {
        return canClick();
    }

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }
}

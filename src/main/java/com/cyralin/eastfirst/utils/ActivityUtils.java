package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen navigation helpers.
 */
public class ActivityUtils {

    /** Leaves the screen the context belongs to. */
    public static void goBack(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

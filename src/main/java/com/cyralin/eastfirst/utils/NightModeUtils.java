package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.cyralin.eastfirst.AppConfig;

/**
 * Night mode over a screen drawn for the day: a dark veil over its content.
 */
public class NightModeUtils {

    public static boolean shouldApply(Activity activity) {
        return AppConfig.isNightMode;
    }

    public static void apply(View content) {
        content.setForeground(new ColorDrawable(0x66000000));
    }
}

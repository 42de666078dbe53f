package com.cyralin.eastfirst.config;

import android.content.Context;

/**
 * The app type this build is ("DFTT", "TTKB", ...): the system property "eastfirst.app.type",
 * by default DFTT.
 */
public class AppTypeConfig {
    public static String appType;

    public static void init(Context context) {
        appType = System.getProperty("eastfirst.app.type", "DFTT");
    }
}

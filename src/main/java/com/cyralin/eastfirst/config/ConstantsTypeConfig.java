package com.cyralin.eastfirst.config;

import android.content.Context;

/**
 * Hands the app type to the constants every request sends.
 */
public class ConstantsTypeConfig {
    public static void init(Context context) {
        AppConfig3.appType = AppTypeConfig.appType;
    }
}

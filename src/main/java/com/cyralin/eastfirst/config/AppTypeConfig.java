package com.cyralin.eastfirst.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app type this build is: the manifest's meta-data "APP_TYPE" when it names one, else the
 * build's default (AppConfig3.paramSeparator).
 */
public class AppTypeConfig {
    public static String appType = AppConfig3.paramSeparator;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("APP_TYPE") != null) {
                appType = info.metaData.getString("APP_TYPE");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the build's default stays
        }
    }
}

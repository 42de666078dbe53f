package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the installed app is: a fresh install gets the guide, an update does not.
 */
public class AppStatus {
    private static AppStatus instance;
    private final Context context;

    private AppStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppStatus getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppStatus(context);
        }
        return instance;
    }

    /** Whether the app's windows are hardware accelerated (the article screen that needs it opens). */
    public boolean isHardwareAccelerated() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_HARDWARE_ACCELERATED) != 0;
    }

    public boolean canShowGuide() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}

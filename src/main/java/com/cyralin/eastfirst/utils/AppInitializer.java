package com.cyralin.eastfirst.utils;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the statistics SDK the screens report their pages to (MobclickAgent.onResume/onPause).
 */
public class AppInitializer {
    public static void init(Application application) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}

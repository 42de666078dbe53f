package com.cyralin.eastfirst.utils;

import android.os.Build;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.config.AppConfig3;

/**
 * What requests say about the device and the app.
 */
public class DeviceInfo {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppVersion() {
        return DeviceUtils.getVersionName(ResourceUtils.getContext());
    }

    /** The app type code, e.g. "DFTT". */
    public static String getAppTypeId() {
        return AppConfig3.paramSeparator;
    }
}

package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;

/**
 * Whether system toasts show: some systems hide them when the app's notifications are off.
 */
public class SystemToastUtils {

    public static boolean canShowSystemToast(Context context) {
        return DeviceUtils.isNotificationEnabled(context);
    }
}

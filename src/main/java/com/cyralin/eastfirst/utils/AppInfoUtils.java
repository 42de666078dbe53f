package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.text.StringUtils2;

/** The installed app's version code. */
public class AppInfoUtils {

    public static int getVersionCode(Context context) {
        return StringUtils2.parseInt(DeviceInfo.getVersionCode());
    }
}

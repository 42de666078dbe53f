package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;

/**
 * What the device offers the third-party logins: whether the WeChat app is installed.
 */
public class LoginManager {
    private final Context context;

    private LoginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoginManager getInstance(Context context) {
        return new LoginManager(context);
    }

    public boolean isWechatInstalled() {
        return DeviceUtils.isAppInstalled(context, "com.tencent.mm");
    }
}

package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;

/**
 * What the device offers the third-party logins: whether the WeChat app is installed; whether a
 * user is signed in.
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

    public boolean isLogin() {
        return LoginHelper.getInstance(context).isLogin();
    }
}

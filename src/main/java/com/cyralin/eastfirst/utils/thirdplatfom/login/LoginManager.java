package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.content.Context;
import android.content.pm.PackageManager;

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
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

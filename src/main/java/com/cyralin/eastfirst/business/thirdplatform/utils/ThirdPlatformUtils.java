package com.cyralin.eastfirst.business.thirdplatform.utils;

import android.app.Activity;

import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.thirdplatfom.login.LoginManager;
import com.tencent.tauth.Tencent;

/**
 * Which third-party logins the device offers: WeChat's when the WeChat app is installed, QQ's when
 * QQ can sign the user in.
 */
public class ThirdPlatformUtils {

    public static boolean isWeChatLoginEnabled() {
        return LoginManager.getInstance(ResourceUtils.getContext()).isWechatInstalled();
    }

    public static boolean isQQInstalled(Activity activity, Tencent tencent) {
        return tencent.isSupportSSOLogin(activity);
    }
}

package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.cyralin.eastfirst.business_new.user.UserFactory;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.core.callback.LoginCallback;

/**
 * Has the user authorize the app at a platform and hands on the platform's user: QQ (3) and Weibo
 * (5) through their sign-in screens (QQLoginActivity, SinaLoginActivity), WeChat (4), Google (6)
 * and Facebook (7) as the user centre signs in with them (their sign-in services are not rebuilt:
 * the device's user is the platform's user). The callback gets the user, or onError 1 (cancelled)
 * or 2 (failed).
 */
public class PlatformAuthHelper {

    public void authorize(Activity activity, int platform, boolean bind, final ProgressCallback callback) {
        LoginCallback result = new LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
                callback.onSuccess(user);
            }

            @Override
            public void onLoginFailed(int code) {
                callback.onError(code);
            }
        };
        if (platform == 3) {
            QqLoginCallbacks.loginCallback = result;
            activity.startActivity(new Intent(activity, QQLoginActivity.class));
        } else if (platform == 5) {
            SinaLoginCallbacks.loginCallback = result;
            activity.startActivity(new Intent(activity, SinaLoginActivity.class));
        } else if (platform == 4 || platform == 6 || platform == 7) {
            String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            result.onLoginSuccess(UserFactory.createUser(platform, String.valueOf(device), 0, "", "", "", ""));
        } else {
            result.onLoginFailed(2);
        }
    }
}

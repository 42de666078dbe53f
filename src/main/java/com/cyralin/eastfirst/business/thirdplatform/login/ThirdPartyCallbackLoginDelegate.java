package com.cyralin.eastfirst.business.thirdplatform.login;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.utils.thirdplatfom.login.PlatformAuthHelper;

/**
 * The bridge's login with Weibo, through its sign-in screen SinaLoginActivity (platform 5); its answer comes through the platform's sign-in, not
 * the bridge's activity result.
 */
public class ThirdPartyCallbackLoginDelegate {
    private static final ThirdPartyCallbackLoginDelegate INSTANCE = new ThirdPartyCallbackLoginDelegate();

    public static ThirdPartyCallbackLoginDelegate getInstance() {
        return INSTANCE;
    }

    public void login(Activity bridge) {
        new PlatformAuthHelper().authorize(bridge, 5, false, ThirdPlatformLogin.getInstance().authCallback());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

package com.cyralin.eastfirst.business.thirdplatform.login;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.utils.thirdplatfom.login.PlatformAuthHelper;

/**
 * The bridge's login with QQ, through its sign-in screen QQLoginActivity (platform 3); its answer comes through the platform's sign-in, not
 * the bridge's activity result.
 */
public class ThirdPartyActivityLoginDelegate {
    private static final ThirdPartyActivityLoginDelegate INSTANCE = new ThirdPartyActivityLoginDelegate();

    public static ThirdPartyActivityLoginDelegate getInstance() {
        return INSTANCE;
    }

    public void login(Activity bridge) {
        new PlatformAuthHelper().authorize(bridge, 3, false, ThirdPlatformLogin.getInstance().authCallback());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

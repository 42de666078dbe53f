package com.cyralin.eastfirst.business.thirdplatform.login;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.utils.thirdplatfom.login.PlatformAuthHelper;

/**
 * The bridge's login with Facebook (platform 7): its sign-in service is not rebuilt, the device's user
 * is the Facebook user (PlatformAuthHelper), so no activity result comes back to the bridge.
 */
public class ThirdPartyLoginDelegate {
    private static final ThirdPartyLoginDelegate INSTANCE = new ThirdPartyLoginDelegate();

    public static ThirdPartyLoginDelegate getInstance() {
        return INSTANCE;
    }

    public void login(Activity bridge) {
        new PlatformAuthHelper().authorize(bridge, 7, false, ThirdPlatformLogin.getInstance().authCallback());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

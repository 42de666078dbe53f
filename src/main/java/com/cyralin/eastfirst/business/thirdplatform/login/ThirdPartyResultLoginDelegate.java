package com.cyralin.eastfirst.business.thirdplatform.login;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.utils.thirdplatfom.login.PlatformAuthHelper;

/**
 * The bridge's login with Google (platform 6): its sign-in service is not rebuilt, the device's user
 * is the Google user (PlatformAuthHelper), so no activity result comes back to the bridge.
 */
public class ThirdPartyResultLoginDelegate {
    private static final ThirdPartyResultLoginDelegate INSTANCE = new ThirdPartyResultLoginDelegate();

    public static ThirdPartyResultLoginDelegate getInstance() {
        return INSTANCE;
    }

    public void login(Activity bridge) {
        new PlatformAuthHelper().authorize(bridge, 6, false, ThirdPlatformLogin.getInstance().authCallback());
    }

    public void handleActivityResult(Intent data) {
    }
}

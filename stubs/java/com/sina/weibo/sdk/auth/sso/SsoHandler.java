/*
 * Stand-in for the Weibo SDK 3.x's authorization. Weibo's sign-in service is not rebuilt: with no
 * Weibo client to hand the user to, the device's user (its Android id) is the Weibo user, who
 * grants the app a token for 90 days at once.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = String.valueOf(Math.abs(String.valueOf(device).hashCode()));
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", "wb-" + uid);
        values.putString("expires_in", String.valueOf(90 * 86_400));
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

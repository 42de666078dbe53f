// Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (not served by any registry): the
// members the older flow calls. QQ's sign-in and share services are not rebuilt: as the user
// centre's sign-ins, the device's user (its Android id) is the QQ user, whom a sign-in grants a
// token at once; the device has QQ when the QQ app is installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/** The QQ app's entry for one app id. */
public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Hands a sign-in's answer to its listener; there is none here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Whether QQ is installed to sign in or share through. */
    public boolean isSupportSSOLogin(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device's user signs in: the listener gets the openid, a token and its lifetime (90 days). */
    public int login(Activity activity, String scope, IUiListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            listener.onComplete(new JSONObject().put("openid", "qq" + Math.abs(String.valueOf(device).hashCode()))
                    .put("access_token", "qq-token-" + device).put("expires_in", 90 * 86_400));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}

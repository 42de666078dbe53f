package com.cyralin.eastfirst.utils.thirdplatfom;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * A platform's access token (QQ 3, Weibo 5) kept on the device, by platform.
 */
public class ThirdPartyAuthStore {
    private static final String PREFS = "third_party_auth";

    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid" + platform, token.getUid())
                .putString("token" + platform, token.getToken())
                .putLong("expires" + platform, token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readToken(Context context, int platform) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(prefs.getString("uid" + platform, ""));
        token.setToken(prefs.getString("token" + platform, ""));
        token.setExpiresTime(prefs.getLong("expires" + platform, 0));
        return token;
    }
}

package com.cyralin.eastfirst.utils.thirdplatfom.login.helper;

import android.content.Context;

import com.cyralin.eastfirst.business_new.user.UserFactory;
import com.cyralin.eastfirst.common.core.callback.LoginCallback;
import com.cyralin.eastfirst.config.ThirdPartyKeys;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StringSanitizer;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the Weibo user a token belongs to from Weibo's API (users/show): the user (platform 5, the
 * Weibo uid as openid) with nickname, picture and sex ("m" 1, "f" 2) reaches the callback on the
 * main thread, else a failure (2).
 */
public class SinaUserInfoLoader {

    public void loadUserInfo(Context context, Oauth2AccessToken token, final LoginCallback callback) {
        HttpUrl url = HttpUrl.parse(ThirdPartyKeys.SINA_API_URL + "users/show.json").newBuilder()
                .addQueryParameter("uid", token.getUid())
                .addQueryParameter("access_token", token.getToken())
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject user = new JSONObject(response.body().string());
                    String gender = user.optString("gender");
                    int sex = "m".equals(gender) ? 1 : "f".equals(gender) ? 2 : 0;
                    String nickName = StringSanitizer.sanitize(user.getString("screen_name"));
                    ResourceUtils.runOnUiThread(() -> callback.onLoginSuccess(UserFactory.createUser(5,
                            token.getUid(), sex, nickName, "", user.optString("profile_image_url"), "")));
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ResourceUtils.runOnUiThread(() -> callback.onLoginFailed(2));
            }
        });
    }
}

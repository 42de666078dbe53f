/*
 * Runs a QQ login through the Tencent SDK in an activity with no layout. onCreate starts the
 * login, and the SDK result returns through onActivityResult to loginListener. loginListener saves
 * the token under type 3, sets it on the Tencent instance and requests the profile with
 * userInfoListener. userInfoListener reads the token back by type 3, builds a User and reports it
 * through the LoginCallback taken from QqLoginCallbacks. Both listeners inherit BaseUiListener's
 * handling of empty results, errors and cancel, which finishes the activity and reports code 2, or
 * 1 on cancel.
 */
package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyralin.eastfirst.config.ThirdPartyKeys;
import com.cyralin.eastfirst.business_new.user.UserFactory;
import com.cyralin.eastfirst.common.core.callback.LoginCallback;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.StringSanitizer;
import com.cyralin.eastfirst.utils.thirdplatfom.ThirdPartyAuthStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginActivity extends Activity {
    /**
     * Static so getTencent can hand out an instance to other code; startLogin replaces it with one
     * bound to this activity on every login.
     */
    static Tencent tencentInstance;
    LoginCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLogin();
    }

    /**
     * Creates the instance with the QQ app id only when none exists yet, then reuses it.
     */
    public static Tencent getTencent(Context context) {
        if (tencentInstance == null) {
            tencentInstance = Tencent.createInstance(ThirdPartyKeys.QQ_APP_ID, context);
        }
        return tencentInstance;
    }

    private void startLogin() {
        // Read once at start; whatever the static holder holds at that moment receives every
        // result of this login.
        loginCallback = QqLoginCallbacks.loginCallback;
        tencentInstance = Tencent.createInstance(ThirdPartyKeys.QQ_APP_ID, QQLoginActivity.this);
        // Requests scope "all"; the result comes back through onActivityResult below.
        tencentInstance.login(this, "all", loginListener);
    }

    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void onLoginJson(JSONObject values) {
            try {
                String openId = values.getString("openid");
                // expires_in is read as a long and passed on as text, since the token and
                // setAccessToken take strings, for example 7776000 becomes "7776000".
                long expireTime = values.getLong("expires_in");
                String accessToken = values.getString("access_token");
                Oauth2AccessToken token = new Oauth2AccessToken();
                token.setExpiresIn(expireTime + "");
                token.setToken(accessToken);
                token.setUid(openId);
                // Type 3 is the key userInfoListener uses to read this token back.
                ThirdPartyAuthStore.saveToken(QQLoginActivity.this, 3, token);
                // Token and openid are set on the instance before getQQToken is taken for
                // UserInfo, so the profile request carries them.
                tencentInstance.setAccessToken(accessToken, expireTime + "");
                tencentInstance.setOpenId(openId);
                UserInfo info = new UserInfo(QQLoginActivity.this, tencentInstance.getQQToken());
                info.getUserInfo(userInfoListener);
                MToast.showToast(getApplicationContext(), "正在获取授权信息", Toast.LENGTH_SHORT);
            } catch (Exception e) {
                // A missing key throws JSONException, which is reported as failure code 2.
                e.printStackTrace();
                if (loginCallback != null)
                    loginCallback.onLoginFailed(2);
            }
        }
    };

    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null response and an empty JSON object both count as failure code 2.
            if (null == response) {
                finish();
                if (loginCallback != null)
                    loginCallback.onLoginFailed(2);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                finish();
                if (loginCallback != null)
                    loginCallback.onLoginFailed(2);
                return;
            }
            // Non-empty objects go to the subclass hook; the base hook ignores them.
            onLoginJson((JSONObject) response);
        }

        protected void onLoginJson(JSONObject values) {
        }

        @Override
        public void onError(UiError uiError) {
            finish();
            if (loginCallback != null)
                loginCallback.onLoginFailed(2);
        }

        @Override
        public void onCancel() {
            // Cancel reports code 1, unlike errors and empty results, which report 2.
            finish();
            if (loginCallback != null)
                loginCallback.onLoginFailed(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the result of the SDK's login screen to loginListener; without it onComplete would
        // not run.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    IUiListener userInfoListener = new BaseUiListener() {
        @Override
        protected void onLoginJson(JSONObject response) {
            try {
                String photoUrl = response.getString("figureurl_qq_2");
                String nickname = StringSanitizer.sanitize(response.getString("nickname"));
                String gender = response.getString("gender");

                int genderValue = 0;
                // Maps "男" to 1 and "女" to 2; any other gender string stays 0.
                if (gender.equals("男")) {
                    genderValue = 1;
                } else if (gender.equals("女")) {
                    genderValue = 2;
                }
                Oauth2AccessToken token = ThirdPartyAuthStore.readToken(QQLoginActivity.this, 3);
                // The uid holds the openid saved by loginListener and becomes the user's unique
                // token.
                String uniqueToken = token.getUid();
                User user = UserFactory.createUser(3, uniqueToken, genderValue, nickname, "", photoUrl, "");
                if (loginCallback != null)
                    loginCallback.onLoginSuccess(user);
                // On success the callback is told before the activity finishes; the failure path
                // finishes first.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                if (loginCallback != null)
                    loginCallback.onLoginFailed(2);
            }
        }
    };

}

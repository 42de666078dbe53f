/*
 * Runs a Weibo authorization in an activity with no layout. onCreate builds AuthInfo from the app
 * key, redirect URL and scope list and starts SSO, and the SDK's result returns through
 * onActivityResult to AuthListener. A valid token is saved under type 5 and passed, with the
 * LoginCallback from SinaLoginCallbacks, to SinaUserInfoLoader, which reports the login result.
 * Cancel reports code 1, and an invalid token or a Weibo exception reports code 2. Each outcome
 * finishes the activity.
 */
package com.cyralin.eastfirst.utils.thirdplatfom.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.cyralin.eastfirst.config.ThirdPartyKeys;
import com.cyralin.eastfirst.common.core.callback.LoginCallback;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.thirdplatfom.ThirdPartyAuthStore;
import com.cyralin.eastfirst.utils.thirdplatfom.login.helper.SinaUserInfoLoader;

public class SinaLoginActivity extends Activity {
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    private LoginCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAuthorize();
    }

    private void startAuthorize() {
        authInfo = new AuthInfo(this, ThirdPartyKeys.SINA_APP_KEY,
                ThirdPartyKeys.SINA_REDIRECT_URL,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
        // The callback is captured before authorize so the listener has it for every outcome.
        loginCallback=SinaLoginCallbacks.loginCallback;
        ssoHandler.authorize(new AuthListener());
    }

    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            // 不在日志中输出令牌内容
            Log.e("tag","sina_access_token====>"+(TextUtils.isEmpty(token.getToken()) ? "" : "******"));
            if (token.isSessionValid()) {
                ThirdPartyAuthStore.saveToken(SinaLoginActivity.this, 5, token);
                MToast.showToast(getApplicationContext(), "正在获取授权信息", Toast.LENGTH_SHORT);
                SinaUserInfoLoader accessTokenKeeper = new SinaUserInfoLoader();
                accessTokenKeeper.loadUserInfo(SinaLoginActivity.this, token, loginCallback);
                // Finishes without waiting for the profile; the loader reports through the
                // callback passed to it.
                finish();
            } else {
                loginCallback.onLoginFailed(2);
                finish();
            }
        }

        @Override
        public void onCancel() {
            if (loginCallback != null)
                loginCallback.onLoginFailed(1);
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            e.printStackTrace();
            loginCallback.onLoginFailed(2);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // authorizeCallBack passes the SSO screen's result to the SDK, which then calls
            // AuthListener.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}

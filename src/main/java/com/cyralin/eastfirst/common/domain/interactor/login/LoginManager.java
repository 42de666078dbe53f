package com.cyralin.eastfirst.common.domain.interactor.login;


import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.eastfirst.business_new.prefs.UserPrefs;
import com.cyralin.eastfirst.common.bean.UserWrapper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs the user in with a platform (QQ 3, WeChat 4, Weibo 5, Google 6, Facebook 7) at the server,
 * which answers with the flow's account for the platform's user (made at its first sign-in, with
 * the nickname the platform gave); that account is kept as the signed-in user. The platforms' own
 * sign-in SDKs are sign-in services, not rebuilt here: without a platform's user id (WeChat,
 * Google, Facebook) the platform's user id is the device's. A sign-in still pending can be
 * cancelled: its answer is then dropped.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private Subscription pending;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(final int platform, final LoginCallback callback) {
        login(platform, DeviceInfo.getIme(), "", callback);
    }

    public void login(final int platform, String openid, String nickName, final LoginCallback callback) {
        cancelLogin();
        Map<String, String> fields = new HashMap<>();
        fields.put("platform", String.valueOf(platform));
        fields.put("openid", openid);
        fields.put("nickname", nickName);
        fields.put("softtype", AppConstants.softType);
        pending = ServiceFactory.create(ApiService.class).login(ApiUrls.userLoginUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    pending = null;
                    ServerUserInfo body = response.body();
                    boolean signedIn = body != null && body.getData() != null;
                    if (signedIn) {
                        UserWrapper wrapper = new UserWrapper();
                        wrapper.setCurPlatform(platform);
                        wrapper.putLoginInfo(body.getData());
                        wrapper.setOnLine(true);
                        wrapper.cacheUserWrapper();
                    }
                    callback.onLogin(signedIn);
                }, error -> {
                    pending = null;
                    callback.onLogin(false);
                });
    }

    /** Forgets the signed-in user. */
    public void clearLoginState() {
        cancelLogin();
        UserPrefs.saveUserWrapper(ResourceUtils.getContext(), null);
    }

    public boolean isPending() {
        return pending != null;
    }

    public void cancelLogin() {
        if (pending != null) {
            pending.unsubscribe();
            pending = null;
        }
    }

    public interface LoginCallback {
        void onLogin(boolean signedIn);
    }

    /** The signed-in user's token, "" for a guest. */
    public String getToken() {
        return LoginHelper.getInstance(ResourceUtils.getContext()).getLoginToken();
    }

    /** A new token: the user signs in again with the platform it used; then the subscriber hears the user's id and completes. */
    public void refreshToken(final Subscriber<? super String> subscriber) {
        login(LoginHelper.getInstance(ResourceUtils.getContext()).getLoginType(), signedIn -> {
            if (signedIn) {
                subscriber.onNext(LoginHelper.getInstance(ResourceUtils.getContext()).getAccid());
                subscriber.onCompleted();
            } else {
                subscriber.onError(new IllegalStateException("sign-in refused"));
            }
        });
    }
}

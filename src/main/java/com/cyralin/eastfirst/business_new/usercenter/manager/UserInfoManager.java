package com.cyralin.eastfirst.business_new.usercenter.manager;

import android.content.Context;

import com.cyralin.eastfirst.business_new.prefs.UserPrefs;
import com.cyralin.eastfirst.common.bean.UserWrapper;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.InteractorHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.gx.easttv.core_framework.net.http.callback.HttpCallback;
import com.gx.easttv.core_framework.network.request.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The signed-in user's info from the server: its wallet is kept with the cached account, then handed on. */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's account id, "" when none. */
    public String getUserId() {
        return LoginHelper.getInstance().getAccid();
    }

    public void requestUserInfo(final Context context, final ResultCallback<ServerUserInfo, User> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(context).getAccid());
        ServiceFactory.create(ApiService.class).getUserInfo(ApiUrls.userInfoUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ServerUserInfo body = response.body();
                    if (body == null || body.getData() == null) {
                        return;
                    }
                    String json = UserPrefs.getUserWrapper(context);
                    if (json != null) {
                        InteractorHelper.getInstance().getUserCache().fromJson(json, UserWrapper.class)
                                .cacheUserInfo(body.getData().getWallet());
                    }
                    callback.onSuccess(body.getData(), body, response.raw());
                }, error -> {
                    // no answer: the page keeps the wallet it shows
                });
    }

    /** The signed-in user's answer from the server, as it came. */
    public void getUserInfo(Context context, final HttpCallback<ServerUserInfo, String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(context).getAccid());
        ServiceFactory.create(ApiService.class).getUserInfo(ApiUrls.userInfoUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> callback.onSuccess("userInfo", response.body(), response.raw()),
                        error -> callback.onError("userInfo", null, null, new Exception(error)));
    }
}

package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.UserWrapper;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with a phone number and its password at the server: the account it answers is kept as
 * the signed-in user (platform 1, the phone), with its works account if the server gives one,
 * and the callback gets the account's id; a refusal
 * (an unknown phone, a wrong password) comes with the server's code and words.
 */
public class PasswordLoginHelper {

    public void login(Context context, String phone, String password, boolean remember, int from,
                      final ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put("password", password);
        ServiceFactory.create(ApiService.class).loginByPassword(ApiUrls.passwordLoginUrl, fields)
                .enqueue(new Callback<ServerUserInfo>() {
                    @Override
                    public void onResponse(Call<ServerUserInfo> call, Response<ServerUserInfo> response) {
                        ServerUserInfo body = response.body();
                        if (body == null) {
                            callback.onError(response.code());
                        } else if (body.getData() == null) {
                            callback.onFail(body.getCode(), body.getMsg());
                        } else {
                            User user = body.getData();
                            UserWrapper wrapper = new UserWrapper();
                            wrapper.setCurPlatform(user.getPlatform());
                            wrapper.putLoginInfo(user);
                            wrapper.setDfhUser(body.getDfhUser());
                            wrapper.setOnLine(true);
                            wrapper.cacheUserWrapper();
                            callback.onSuccess(user.getId());
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerUserInfo> call, Throwable t) {
                        callback.onError(-1);
                    }
                });
    }
}

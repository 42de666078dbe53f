package com.cyralin.eastfirst.business_new.account.api.service;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.gx.easttv.core_framework.net.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account's requests to the server that answer a plain status: whether the signed-in account
 * may unbind one of its logins (the server's session for it still holds).
 */
public class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public void checkUnbind(String userId, final HttpCallback<SimpleHttpResposeEntity, Boolean> callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance().getAccid());
        fields.put("token", LoginHelper.getInstance().getLoginToken());
        ServiceFactory.create(ApiService.class).checkUnbind(ApiUrls.thirdCheckUnbindUrl, fields)
                .enqueue(new Callback<SimpleHttpResposeEntity>() {
                    @Override
                    public void onResponse(Call<SimpleHttpResposeEntity> call, Response<SimpleHttpResposeEntity> response) {
                        SimpleHttpResposeEntity entity = response.body();
                        if (entity == null) {
                            callback.onError(String.valueOf(response.code()), response.message(), response.raw(), null);
                        } else {
                            callback.onSuccess(entity.isStatus(), entity, response.raw());
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleHttpResposeEntity> call, Throwable t) {
                        callback.onError("-1", t.getMessage(), null, new Exception(t));
                    }
                });
    }
}

package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request of the phone account (check, SMS code, register, reset, bind): the form goes to the
 * address, and the server's answer ({"status": true, ...} or {"status": false, "error_code": n,
 * "msg": ...}) reaches the callback as onSuccess with what the answer gives (the result, which
 * also keeps what the answer changes on the device), onFail with the code and words, or onError
 * when it does not arrive.
 */
class AccountCall {
    interface Result {
        Object of(JsonObject answer);
    }

    static void post(String url, Map<String, String> fields, final ProgressCallback callback, final Result result) {
        ServiceFactory.create(ApiService.class).postAccount(url, fields).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject answer = response.body();
                if (answer == null) {
                    callback.onError(response.code());
                } else if (answer.has("status") && answer.get("status").getAsBoolean()) {
                    callback.onSuccess(result.of(answer));
                } else {
                    callback.onFail(answer.has("error_code") ? answer.get("error_code").getAsInt() : 0,
                            answer.has("msg") ? answer.get("msg").getAsString() : null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(-1);
            }
        });
    }
}

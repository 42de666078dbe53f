package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Asks the server to send an SMS code to a phone, for an action ("reg" or "reset"); the callback
 * reads the answer's "status" and, when refused, its "error_code" (3: asked again too soon).
 */
public class SmsCodeHelper {

    public void sendSmsCode(String phone, String action, Callback<ResponseBody> callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put("type", action);
        ServiceFactory.create(ApiService.class).sendSmsCode(ApiUrls.smsSendUrl, fields).enqueue(callback);
    }
}

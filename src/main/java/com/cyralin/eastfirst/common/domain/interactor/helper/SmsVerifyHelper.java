package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the SMS code a phone got for an action at the server; a wrong code is refused (code 4).
 */
public class SmsVerifyHelper {

    public void verifySmsCode(Context context, String phone, String action, String code, ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put("type", action);
        fields.put("code", code);
        AccountCall.post(ApiUrls.smsVerifyUrl, fields, callback, answer -> null);
    }
}

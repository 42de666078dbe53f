package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives a phone account a new password, with the SMS code the phone got to reset it.
 */
public class ResetPasswordHelper {

    public void resetPassword(Context context, String phone, String password, String code, ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put("password", password);
        fields.put("code", code);
        AccountCall.post(ApiUrls.resetPasswordUrl, fields, callback, answer -> null);
    }
}

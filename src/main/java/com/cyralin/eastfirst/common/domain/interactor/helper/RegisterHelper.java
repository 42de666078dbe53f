package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a phone account with its SMS code, sex, nickname and password; the callback gets the
 * server's words.
 */
public class RegisterHelper {

    public void register(Context context, String phone, String code, int sex, String nickname, String password,
                         ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put("code", code);
        fields.put("sex", String.valueOf(sex));
        fields.put("nickname", nickname);
        fields.put("password", password);
        AccountCall.post(ApiUrls.registerUrl, fields, callback, answer -> answer.get("msg").getAsString());
    }
}

package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a platform's user (its third-party login name) is free to bind: the
 * callback gets 1 when it is, 0 when another account holds it.
 */
public class ThirdAuthHelper {

    public void checkBinding(Context context, String thirdLoginName, int platform, ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("thirdname", thirdLoginName);
        fields.put("platform", String.valueOf(platform));
        AccountCall.post(ApiUrls.thirdCheckUrl, fields, callback, answer -> answer.get("free").getAsBoolean() ? 1 : 0);
    }
}

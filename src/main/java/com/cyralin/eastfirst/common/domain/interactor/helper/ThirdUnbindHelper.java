package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Unbinds a platform from the signed-in account at the server; its kept user is then no longer
 * bound.
 */
public class ThirdUnbindHelper {

    public void unbind(Context context, String userId, String accountName, int platform, ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance(context).getAccid());
        fields.put("platform", String.valueOf(platform));
        AccountCall.post(ApiUrls.thirdUnbindUrl, fields, callback, answer -> {
            LoginHelper.getInstance(context).removeBoundUser(platform);
            return null;
        });
    }
}

package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.business_new.user.UserFactory;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a phone number, with its SMS code and a password, to the signed-in account ("accid") at the
 * server; the account can then log in by that phone (platform 1), which is kept beside its other
 * logins.
 */
public class BindMobileHelper {

    public void bindMobile(Context context, String accid, String phone, int platform, String password, String code,
                           ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", accid);
        fields.put("phone", phone);
        fields.put("platform", String.valueOf(platform));
        fields.put("password", password);
        fields.put("code", code);
        AccountCall.post(ApiUrls.bindMobileUrl, fields, callback, answer -> {
            User user = UserFactory.createUser(1, phone, 0, "", "", "", "");
            user.setAccountName(phone);
            LoginHelper.getInstance(context).addBoundUser(user);
            return null;
        });
    }
}

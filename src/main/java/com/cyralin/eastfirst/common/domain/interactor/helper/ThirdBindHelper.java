package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.business_new.user.UserFactory;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a platform's user to the signed-in account at the server; once bound, the platform's user
 * is kept beside the account's other logins (LoginHelper.getBoundUsers).
 */
public class ThirdBindHelper {

    public void bind(Context context, String accid, String thirdLoginName, int platform, String nickName,
                     String avatarUrl, int sex, String city, String address, String openid,
                     ProgressCallback callback, int cardType) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", accid);
        fields.put("thirdname", thirdLoginName);
        fields.put("platform", String.valueOf(platform));
        fields.put("nickname", nickName);
        AccountCall.post(ApiUrls.thirdBindUrl, fields, callback, answer -> {
            LoginHelper.getInstance(context).addBoundUser(UserFactory.createUser(platform, openid, sex, nickName,
                    city, avatarUrl, address));
            return null;
        });
    }
}

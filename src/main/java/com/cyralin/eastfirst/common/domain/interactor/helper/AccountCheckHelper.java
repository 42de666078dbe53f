package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.Collections;

/**
 * Asks the server whether a phone number has an account; the callback gets its AccountStatus.
 */
public class AccountCheckHelper {
    public enum AccountStatus {
        REGISTERED, UNREGISTERED
    }

    public void checkAccount(Context context, String phone, ProgressCallback callback) {
        AccountCall.post(ApiUrls.accountCheckUrl, Collections.singletonMap("phone", phone), callback,
                answer -> answer.get("registered").getAsBoolean() ? AccountStatus.REGISTERED : AccountStatus.UNREGISTERED);
    }
}

package com.cyralin.eastfirst.business.thirdplatform.callback;

import com.cyralin.eastfirst.common.bean.bean.User;

/**
 * What a third-party login ends in: the signed-in user, or an error for the platform (-1 the
 * server's login failed, -2 the platform refused, -3 the user cancelled).
 */
public interface ThirdLoginCallback {
    void onError(int platform, int eCode, String msg);

    void onSuccess(User user);
}

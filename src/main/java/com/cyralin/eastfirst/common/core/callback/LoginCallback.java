package com.cyralin.eastfirst.common.core.callback;

import com.cyralin.eastfirst.common.bean.bean.User;

/**
 * What a platform's sign-in ends in: its user, or a failure (1 cancelled, 2 failed).
 */
public interface LoginCallback {
    void onLoginSuccess(User user);

    void onLoginFailed(int code);
}

package com.cyralin.eastfirst.utils.thirdplatfom.login;

import com.cyralin.eastfirst.common.core.callback.LoginCallback;

/** Where QQLoginActivity reports the QQ sign-in it runs: set before it is started. */
public class QqLoginCallbacks {
    public static LoginCallback loginCallback;
}

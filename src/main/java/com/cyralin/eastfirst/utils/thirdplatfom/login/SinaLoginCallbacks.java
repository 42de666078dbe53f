package com.cyralin.eastfirst.utils.thirdplatfom.login;

import com.cyralin.eastfirst.common.core.callback.LoginCallback;

/** Where SinaLoginActivity reports the Weibo sign-in it runs: set before it is started. */
public class SinaLoginCallbacks {
    public static LoginCallback loginCallback;
}

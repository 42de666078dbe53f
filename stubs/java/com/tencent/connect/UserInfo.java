// Stand-in for the QQ Connect SDK's com.tencent.connect.UserInfo (not served by any registry):
// QQ's user service is not rebuilt, so a request reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** The QQ user a token belongs to. */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user service is not available", null));
    }
}

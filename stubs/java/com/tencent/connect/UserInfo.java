// Stand-in for the QQ Connect SDK's com.tencent.connect.UserInfo (not served by any registry):
// QQ's user service is not rebuilt: the user a token names is made from its openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** The QQ user a token belongs to. */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** The nickname, picture and sex ("男" or "女") of the token's user, or an error without one. */
    public void getUserInfo(IUiListener listener) {
        if (token.openId == null) {
            listener.onError(new UiError(-1, "no user for the token", null));
            return;
        }
        String id = token.openId;
        try {
            listener.onComplete(new JSONObject().put("nickname", "QQ用戶" + id.substring(Math.max(0, id.length() - 4)))
                    .put("figureurl_qq_2", "").put("gender", id.hashCode() % 2 == 0 ? "男" : "女"));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}

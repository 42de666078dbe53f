// Stand-in for the QQ Connect SDK's com.tencent.connect.auth.QQToken (not served by any registry).
package com.tencent.connect.auth;

/** A QQ sign-in's token: the user it was given to. */
public class QQToken {
    public String openId;
}

/*
 * Stand-in for the Weibo SDK 3.x (not served in this API): the app's key, redirect address and
 * scopes of an authorization.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

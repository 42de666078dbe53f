/*
 * Holds the ARouter path string for the login module's login route.
 */
package com.gx.dfttsdk.core.components.bridge.arouter;

/**
 * 登录模块ARouter
 */
public final class ComponentsRouterLogin {
    public static final String SHDFTTSDK_LOGIN_LOGIN = "/shdfttsdk_login/login";
}

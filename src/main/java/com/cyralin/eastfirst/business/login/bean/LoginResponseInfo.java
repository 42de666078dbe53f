package com.cyralin.eastfirst.business.login.bean;

/**
 * Base of the login answers; OtherAccountResponseInfo extends it.
 */
public class LoginResponseInfo {
}

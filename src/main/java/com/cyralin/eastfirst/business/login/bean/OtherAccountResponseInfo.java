/*
 * Login response type that adds no fields or behaviour to LoginResponseInfo.
 */
package com.cyralin.eastfirst.business.login.bean;

public class OtherAccountResponseInfo extends LoginResponseInfo {
}

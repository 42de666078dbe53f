package com.cyralin.eastfirst.common.domain.model;

/**
 * The server's answer to a binding of a phone: the money (in yuan) the account got for it.
 */
public class BindPhoneAwardInfo {
    private String money;

    public String getMoney() {
        return money;
    }
}

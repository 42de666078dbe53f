package com.cyralin.eastfirst.common.domain.model;

/**
 * The answer to an invite code entered: taken (status) with the money it gave, or refused with its
 * code and words.
 */
public class InviteFriendAwardInfo {
    private boolean status;
    private String money;
    private int code;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.cyralin.eastfirst.serverbean;

import com.cyralin.eastfirst.common.bean.bean.User;

/**
 * The server's answer for a user (a sign-in or the user's info): code 1 with the user and wallet,
 * else none, with the code of the refusal and the server's words, if any.
 */
public class ServerUserInfo {
    private int code;
    private User data;
    private String msg;

    public int getCode() {
        return code;
    }

    public User getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}

package com.cyralin.eastfirst.serverbean;

import com.cyralin.eastfirst.common.bean.bean.User;

/** The server's answer for a user (a sign-in or the user's info): code 1 with the user and wallet, else none. */
public class ServerUserInfo {
    private int code;
    private User data;

    public int getCode() {
        return code;
    }

    public User getData() {
        return data;
    }
}

package com.cyralin.eastfirst.serverbean;

import com.cyralin.eastfirst.common.bean.bean.DfhUser;
import com.cyralin.eastfirst.common.bean.bean.User;

/**
 * The server's answer for a user (a sign-in or the user's info): code 1 with the user and wallet,
 * else none, with the code of the refusal and the server's words, if any; the user's DongFangHao
 * (works) account when he has one.
 */
public class ServerUserInfo {
    private int code;
    private User data;
    private String msg;
    private DfhUser dfhUser;

    public int getCode() {
        return code;
    }

    public User getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public DfhUser getDfhUser() {
        return dfhUser;
    }
}

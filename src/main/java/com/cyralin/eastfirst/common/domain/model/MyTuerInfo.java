package com.cyralin.eastfirst.common.domain.model;

/**
 * One of the user's apprentices (friends who entered the user's invite code): the account, its
 * name, picture and phone, the day it joined, the money it brought the user, and its state: 1 not
 * active yet (to urge), 2 asleep (to wake up), else active.
 */
public class MyTuerInfo {
    public static final int STATE_TO_URGE = 1;
    public static final int STATE_TO_WAKE = 2;

    private String accid;
    private String nickname;
    private String headpic;
    private String mobile;
    private String date;
    private String money;
    private int state;

    public String getAccid() {
        return accid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }
}

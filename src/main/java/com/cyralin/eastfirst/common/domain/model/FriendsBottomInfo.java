package com.cyralin.eastfirst.common.domain.model;

/**
 * An apprentice to urge or wake up by SMS: its account (the apprentice), name and phone.
 * NotifyCenter's message 195 carries it once the message is sent.
 */
public class FriendsBottomInfo {
    private final String apprentice;
    private final String nickname;
    private final String mobile;

    public FriendsBottomInfo(String apprentice, String nickname, String mobile) {
        this.apprentice = apprentice;
        this.nickname = nickname;
        this.mobile = mobile;
    }

    public static FriendsBottomInfo of(MyTuerInfo tuer) {
        return new FriendsBottomInfo(tuer.getAccid(), tuer.getNickname(), tuer.getMobile());
    }

    public String getApprentice() {
        return apprentice;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}

package com.cyralin.eastfirst.business.reward.bean;

/** A reader who rewarded an article: the picture, the name, the amount (in cents). */
public class RewardReaderInfo {
    private String img;
    private String name;
    private int money;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }
}

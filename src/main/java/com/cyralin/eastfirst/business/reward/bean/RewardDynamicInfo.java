package com.cyralin.eastfirst.business.reward.bean;

/**
 * A paid reward of a reader: the article and its author (the account and whether the user
 * subscribes to it: isdy "1"), the sum (yuan) and when.
 */
public class RewardDynamicInfo {
    private String url;
    private String topic;
    private String dfhid;
    private String dfhname;
    private String isdy;
    private int money;
    private String time;

    public String getUrl() {
        return url;
    }

    public String getTopic() {
        return topic;
    }

    public String getDfhid() {
        return dfhid;
    }

    public String getDfhname() {
        return dfhname;
    }

    public String getIsdy() {
        return isdy;
    }

    public void setIsdy(String isdy) {
        this.isdy = isdy;
    }

    public int getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}

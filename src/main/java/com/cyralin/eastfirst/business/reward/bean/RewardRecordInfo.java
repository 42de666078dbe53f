package com.cyralin.eastfirst.business.reward.bean;

/**
 * A reward the user gave: its order, the article and its author, the sum (yuan), when, and whether
 * it was paid (paystatus "1").
 */
public class RewardRecordInfo {
    private String orderid;
    private String url;
    private String topic;
    private String dfhname;
    private int money;
    private String time;
    private String paystatus;

    public String getOrderid() {
        return orderid;
    }

    public String getUrl() {
        return url;
    }

    public String getTopic() {
        return topic;
    }

    public String getDfhname() {
        return dfhname;
    }

    public int getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }
}

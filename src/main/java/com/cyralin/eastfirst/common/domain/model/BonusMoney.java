package com.cyralin.eastfirst.common.domain.model;

/**
 * The user's earnings: the coins and money now, and all the money earned (stat 0: the answer is
 * good).
 */
public class BonusMoney {
    private int stat;
    private String bonus;
    private String money;
    private String historytotalmoney;

    public int getStat() {
        return stat;
    }

    public String getBonus() {
        return bonus;
    }

    public String getMoney() {
        return money;
    }

    public String getHistorytotalmoney() {
        return historytotalmoney;
    }
}

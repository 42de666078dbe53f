package com.cyralin.eastfirst.business.taskcenter.bean;

/**
 * A day of the sign-in week: its name, the coins its sign-in gives, whether it is signed (1),
 * whether it is today (1), and whether its sign-in holds a lucky bag (1).
 */
public class TaskSignWeekInfo {
    private String day;
    private String bonus;
    private int signed;
    private int today;
    private int luckly_bag;

    public String getDay() {
        return day;
    }

    public String getBonus() {
        return bonus;
    }

    public boolean isSigned() {
        return signed == 1;
    }

    public boolean isToday() {
        return today == 1;
    }

    public boolean isLucklyBag() {
        return luckly_bag == 1;
    }
}

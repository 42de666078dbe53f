package com.cyralin.eastfirst.business.taskcenter.bean;

import java.util.List;

/**
 * The user's sign-in: the days of this week, whether today is signed ("1"), the days signed in a
 * row, the coins a sign-in tomorrow gives, and the rule page (HTML).
 */
public class TaskSignInfo {
    private List<TaskSignWeekInfo> this_week;
    private String today_signed;
    private int last_sign_day;
    private String tomorrow_bonus;
    private String sign_rule;

    public List<TaskSignWeekInfo> getThis_week() {
        return this_week;
    }

    public String getToday_signed() {
        return today_signed;
    }

    public int getLast_sign_day() {
        return last_sign_day;
    }

    public String getTomorrow_bonus() {
        return tomorrow_bonus;
    }

    public String getSign_rule() {
        return sign_rule;
    }
}

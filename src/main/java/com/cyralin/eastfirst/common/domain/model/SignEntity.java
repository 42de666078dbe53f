package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * The user's sign-in as the sign service gives it: today's date and whether it is signed, the
 * coins today's sign-in gave, the round's length and the days signed in it, and the week of
 * lucky bags with the coins each bag holds.
 */
public class SignEntity {
    private String today;
    private boolean today_signed;
    private int today_get_bonus;
    private int round_num;
    private int last_sign_day;
    private WeekprensentEntity weekpresent;
    private List<String> weekpresent_bonus;

    public String getToday() {
        return today;
    }

    public boolean isToday_signed() {
        return today_signed;
    }

    public int getToday_get_bonus() {
        return today_get_bonus;
    }

    public int getRound_num() {
        return round_num;
    }

    public int getLast_sign_day() {
        return last_sign_day;
    }

    public WeekprensentEntity getWeekpresent() {
        return weekpresent;
    }

    public List<String> getWeekpresent_bonus() {
        return weekpresent_bonus;
    }
}

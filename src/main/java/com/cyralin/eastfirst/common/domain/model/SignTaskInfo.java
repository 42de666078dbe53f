package com.cyralin.eastfirst.common.domain.model;

/**
 * A day of the sign-in round: which day it is, its text, and whether its coins were got (1).
 */
public class SignTaskInfo {
    private int days;
    private String dsc;
    private int get_bonus;

    public int getDays() {
        return days;
    }

    public String getDsc() {
        return dsc;
    }

    public int getGet_bonus() {
        return get_bonus;
    }
}

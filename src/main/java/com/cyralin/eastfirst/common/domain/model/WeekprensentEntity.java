package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * The week of lucky bags: whether it runs, its days, today's date and whether today's bag was
 * taken (1).
 */
public class WeekprensentEntity {
    private boolean status;
    private List<Week> week;
    private String today;
    private int today_taked;

    public boolean isStatus() {
        return status;
    }

    public List<Week> getWeek() {
        return week;
    }

    public void setWeek(List<Week> week) {
        this.week = week;
    }

    public String getToday() {
        return today;
    }

    public int getToday_taked() {
        return today_taked;
    }

    /** A day of the week: its date, whether its bag was taken (1), whether it is past (1). */
    public static class Week {
        private String date;
        private int taked;
        private int is_before;

        public String getDate() {
            return date;
        }

        public int getTaked() {
            return taked;
        }

        public void setTaked(int taked) {
            this.taked = taked;
        }

        public int getIs_before() {
            return is_before;
        }
    }
}

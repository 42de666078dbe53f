package com.cyralin.eastfirst.common.view.widget.wheelview;

/**
 * One entry of a date wheel: the date it stands for and which part it shows, "0" the year, "1"
 * the month, "2" the day.
 */
public class DateObject {
    private final int year;
    private final int month;
    private final int day;
    private final String type;

    public DateObject(int year, int month, int day, String type) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The text the wheel shows, e.g. "2024年", "3月", "15日". */
    public String getListItem() {
        if ("0".equals(type)) {
            return year + "年";
        }
        if ("1".equals(type)) {
            return month + "月";
        }
        return day + "日";
    }
}

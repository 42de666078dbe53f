package com.cyralin.common.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts and calendar counts.
 */
public class DateUtils {

    /** millis as text in the given pattern; text that is no number gives "". */
    public static String formatTime(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** millis given as text (a comment's time), as month, day and minute. */
    public static String formatTime(String millis) {
        return formatTime(millis, "MM-dd HH:mm");
    }

    /** A refresh time as month, day and minute, e.g. "05-03 14:07". */
    public static String formatTime(long millis) {
        return formatTime(String.valueOf(millis), "MM-dd HH:mm");
    }

    /** Days of a month numbered 1 to 12. */
    public static int getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A random time from start to end (millis). */
    public static long randomBetween(long start, long end) {
        return start + (long) (Math.random() * (end - start));
    }
}

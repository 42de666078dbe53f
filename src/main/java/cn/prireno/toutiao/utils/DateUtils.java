package cn.prireno.toutiao.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。服务器给的时间是东八区（北京时间）的 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtils {

    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final TimeZone ZONE_EAST_8 = TimeZone.getTimeZone("Asia/Shanghai");
    //推送消息在这个时间内才算新消息（弹窗提示）
    private static final long PUSH_VALID_TIME = 30 * 60 * 1000L;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 今天的日期 yyyy-MM-dd（本地时区）。
     */
    public static String getTime2() {
        return format(PATTERN_DATE, new Date());
    }

    /**
     * 现在的时间 yyyy-MM-dd HH:mm:ss（本地时区），SplashAct 再把它换成东八区的日期。
     */
    public static String getTime3() {
        return format(PATTERN_TIME, new Date());
    }

    /**
     * 现在的时间 yyyy-MM-dd HH:mm:ss（本地时区）。
     */
    public static String getCurrentTime() {
        return format(PATTERN_TIME, new Date());
    }

    /**
     * 当前时区的 ID，可直接用于 TimeZone.getTimeZone。
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 设备当前是否在东八区。
     */
    public static boolean isInEasternEightZones() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) == 8 * 60 * 60 * 1000;
    }

    /**
     * 服务器时间转毫秒：纯数字当作时间戳（10 位为秒），否则按东八区的
     * yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 解析；解析不了返回 0。
     */
    public static long tolong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        time = time.trim();
        if (TextUtils.isDigitsOnly(time)) {
            try {
                long value = Long.parseLong(time);
                return time.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        String[] patterns = {PATTERN_TIME, PATTERN_DATE};
        for (String pattern : patterns) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(ZONE_EAST_8);
            try {
                return sdf.parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * 推送时间是否还算新（距现在不超过 30 分钟），过期的推送不再弹窗。
     */
    public static boolean comPareTime(String pushTime) {
        long time = tolong(pushTime);
        if (time == 0) {
            return false;
        }
        return Math.abs(System.currentTimeMillis() - time) <= PUSH_VALID_TIME;
    }

    /**
     * 服务器时间转成 "x分鐘前" 之类的文字。
     */
    public static String setFriendTime(String time) {
        long value = tolong(time);
        if (value == 0) {
            return "";
        }
        return friendly_time(new Date(value));
    }

    /**
     * 友好时间：剛剛、x分鐘前、x小時前、昨天、x天前，再早显示日期。
     */
    public static String friendly_time(Date time) {
        if (time == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - time.getTime();
        if (diff < 60 * 1000L) {
            return "剛剛";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分鐘前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (time.getTime() >= today.getTimeInMillis()) {
            return diff / (60 * 60 * 1000L) + "小時前";
        }
        int days = (int) ((today.getTimeInMillis() - time.getTime()) / (24 * 60 * 60 * 1000L)) + 1;
        if (days == 1) {
            return "昨天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return format(PATTERN_DATE, time);
    }

    /**
     * 秒数转 mm:ss，满一小时为 HH:mm:ss。
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}

package com.cyralin.eastfirst.business.taskcenter.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.common.domain.model.GoldCoinsAlarmModel;
import com.cyralin.eastfirst.receiver.GoldCoinsTreeReceiver;
import com.cyralin.eastfirst.utils.CacheUtils;

import java.util.Calendar;

/**
 * The money tree's reminder: an alarm that tells GoldCoinsTreeReceiver the user's coins on the
 * tree are ripe, for the user it was set for (kept as "coins_config"); never at night.
 */
public class CoinsTreeNotifyHelper {
    private static final int MORNING_HOUR = 8;

    /** The user's coins ripen again in this many minutes. */
    public static void remind(Context context, String accid, int minutes) {
        GoldCoinsAlarmModel model = new GoldCoinsAlarmModel();
        model.accid = accid;
        CacheUtils.saveObject(context, "coins_config", "coins_config_values", model);
        schedule(context, System.currentTimeMillis() + minutes * 60_000L);
    }

    /** A reminder that came at night is told at eight in the morning, of the next day or of today. */
    public static void delayNotify(Context context, int days) {
        Calendar morning = Calendar.getInstance();
        morning.add(Calendar.DAY_OF_YEAR, days);
        morning.set(Calendar.HOUR_OF_DAY, MORNING_HOUR);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.SECOND, 0);
        schedule(context, morning.getTimeInMillis());
    }

    /** The reminder was shown: coins go on ripening, so it comes again after these minutes. */
    public static void onNotifyShown(Context context, int minutes) {
        schedule(context, System.currentTimeMillis() + minutes * 60_000L);
    }

    private static void schedule(Context context, long at) {
        Intent intent = new Intent(context, GoldCoinsTreeReceiver.class).setAction(GoldCoinsTreeReceiver.ACTION_COINS);
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at, alarm);
    }
}

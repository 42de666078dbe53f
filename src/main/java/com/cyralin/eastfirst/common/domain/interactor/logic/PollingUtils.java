package com.cyralin.eastfirst.common.domain.interactor.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service on a repeating alarm, now and every given seconds, until it is stopped
 * (MainActivity: the polled config while a user is signed in).
 */
public class PollingUtils {

    public static void startPolling(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000L,
                service(context, cls, action));
    }

    public static void stopPolling(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(service(context, cls, action));
    }

    private static PendingIntent service(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls).setAction(action);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

package com.cyralin.eastfirst.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;

import com.cyralin.eastfirst.receiver.UpdateNewsAppWidgetProvider;

/**
 * The news widget's buttons: "refresh" loads its news again, "itemClick" opens the tapped news.
 */
public class WidgetUpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && UpdateNewsAppWidgetProvider.ACTION_REFRESH.equals(intent.getAction())) {
            UpdateNewsAppWidgetProvider.updateWidget(this, AppWidgetManager.getInstance(this),
                    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        } else if (intent != null && UpdateNewsAppWidgetProvider.ACTION_ITEM_CLICK.equals(intent.getAction())) {
            UpdateNewsAppWidgetProvider.handleItemClick(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

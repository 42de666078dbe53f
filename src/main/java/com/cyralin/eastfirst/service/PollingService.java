package com.cyralin.eastfirst.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyralin.eastfirst.business.newsstream.manager.PollingConfigWorker;

/**
 * Started by the polling alarm (PollingUtils): starts polling the config, whose answers the
 * worker applies to the settings.
 */
public class PollingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PollingConfigWorker.getInstance().pollStart();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

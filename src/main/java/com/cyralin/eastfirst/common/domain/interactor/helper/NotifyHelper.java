package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The app's notifications: init() sets up the channel they are posted on.
 */
public class NotifyHelper {
    public static final String CHANNEL_ID = "eastfirst_news";

    public static void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = ResourceUtils.getContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel_news), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}

package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The app's notifications: init() sets up the channel they are posted on; notifyType tells the
 * server which push service reaches this device.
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

    /** Tells the server whether the device wants pushes (1) or not (0). */
    public static void updatePushState(int state) {
        Map<String, String> fields = new HashMap<>();
        fields.put("ime", DeviceInfo.getIme());
        fields.put("state", String.valueOf(state));
        report(ApiUrls.pushStateUrl, fields);
    }

    /** type: the push service (1: Getui). */
    public static void notifyType(int type) {
        Map<String, String> fields = new HashMap<>();
        fields.put("ime", DeviceInfo.getIme());
        fields.put("softtype", AppConstants.softType);
        fields.put("type", String.valueOf(type));
        report(ApiUrls.pushTypeUrl, fields);
    }

    /** A count the server keeps (the device's read of an ad's article, AdModel.countRead). */
    public static void send(String url) {
        Map<String, String> fields = new HashMap<>();
        fields.put("ime", DeviceInfo.getIme());
        report(url, fields);
    }

    /** Not reached: the server is told again at the next change or client id. */
    private static void report(String url, Map<String, String> fields) {
        ServiceFactory.create(ApiService.class).reportPushType(url, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), error -> {
                });
    }
}

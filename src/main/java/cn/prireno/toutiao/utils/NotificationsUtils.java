package cn.prireno.toutiao.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限。
 */
public class NotificationsUtils {

    /**
     * 系统设置里本应用的通知是否打开。
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

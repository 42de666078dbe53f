/*
 * Handles two actions for the coins tree. The "coins" action posts a notification only when the
 * cached config's account matches the logged-in user. Tapping that notification broadcasts the
 * same intent back here as "coins_click". The click opens the tree page through H5JumpUtils when
 * the app is not running, or through TaskCenterActivity when it is. Between 22:00 and 08:00 the
 * notification is handed to CoinsTreeNotifyHelper.delayNotify instead of being posted. The static
 * notifyContent is shared state: it is set just before each notification is built.
 */
package com.cyralin.eastfirst.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.helper.CoinsTreeNotifyHelper;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.common.domain.model.GoldCoinsAlarmModel;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.H5JumpUtils;

import java.util.Calendar;

/**
 * 金币树状态监听
 */
public class GoldCoinsTreeReceiver extends BroadcastReceiver {

    public static final String ACTION_COINS = "coins";
    public static final String ACTION_COINS_CLICK = "coins_click";
    public static String notifyContent = "你摇钱树上的金币又成熟了一大波，赶快来收取吧~";

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent with a null action matches neither branch and is ignored. The click branch is
        // reached through the PendingIntent that showCoinsNotification builds from the re-labelled
        // alarm intent.
        if (intent.getAction() != null && intent.getAction().equals(ACTION_COINS)) {
            onCoinsAlarm(context, intent);
        } else if (intent.getAction() != null && intent.getAction().equals(ACTION_COINS_CLICK)) {
            Bundle bundle = new Bundle();
            bundle.putString("wakes_app_type_key", "tshx_moneytree");
            // Both paths send the same bundle. When the app is running, TaskCenterActivity reads
            // it under the "IntentExtraBundle" key. Otherwise H5JumpUtils receives it together
            // with type 13.
            if (!ActivityUtils2.isAppRunning()) {

                H5JumpUtils.startByType(context, 13, bundle);

            } else {//其他情况打开摇钱数页面

                Intent wakeIntent = new Intent(context, TaskCenterActivity.class);
                //设置Intent Flag，使其在独立的任务栈中启动一个Activity
                wakeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                wakeIntent.putExtra("IntentExtraBundle", bundle);
                context.startActivity(wakeIntent);

            }
        }

    }

    /**
     * The method is synchronized on this receiver instance. A missing cache entry, a null accid, a
     * logged-out user or a different account all end without any notification.
     */
    private synchronized void onCoinsAlarm(Context context, Intent intent) {

        GoldCoinsAlarmModel configModel = (GoldCoinsAlarmModel) CacheUtils.readObject(context, "coins_config", "coins_config_values");

        LoginHelper loginHelper = LoginHelper.getInstance(context);

        if (configModel != null && configModel.accid != null && loginHelper.isLogin() && configModel.accid.equals(loginHelper.getAccid())) {

            // Changing the action on the received intent makes the notification's PendingIntent
            // deliver to the click branch above.
            intent.setAction(ACTION_COINS_CLICK);
            // notifyContent must be written before showCoinsNotification runs, because the builder
            // reads this static field.
            notifyContent = loginHelper.getUser(context).getNickName() + ",你摇钱树上的金币又成熟了一大波，赶快来收取吧~";
            // The notification id is fixed, so a newer coins notification replaces an earlier one
            // instead of stacking.
            showCoinsNotification(intent, 100000100, context);

        }

    }

    /**
     *
     * @param intent 意图
     * @param id 消息ID
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    private void showCoinsNotification(Intent intent, int id, Context context) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // getHours gives 0 to 23, so the first test covers 22 and 23. For example, 23 leads to
        // delayNotify(context, 1), 3 leads to delayNotify(context, 0), and 8 through 21 post right
        // away.
        int currentDate = calendar.getTime().getHours();
        if (currentDate >= 22 && currentDate <= 24) {
            CoinsTreeNotifyHelper.delayNotify(context, 1);
        } else if (currentDate >= 0 && currentDate < 8) {
            CoinsTreeNotifyHelper.delayNotify(context, 0);
        } else {
            long when = System.currentTimeMillis();
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Taking the time modulo Integer.MAX_VALUE keeps the value within int range, so the
            // cast below cannot overflow into a negative request code.
            long requestCode = when % Integer.MAX_VALUE;
            PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                    (int) requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification;
            NotifyHelper.init();
            notification = new NotificationCompat.Builder(context, NotifyHelper.CHANNEL_ID)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(notifyContent)
                    .setSmallIcon(R.drawable.icon_east)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_east))
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();

            // Plain assignment replaces the whole flags field with auto-cancel, so tapping the
            // notification removes it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            mNotificationManager.notify(id, notification);
            // This runs only after a notification has actually been posted, never on the delayed
            // paths.
            CoinsTreeNotifyHelper.onNotifyShown(context, 50);
        }
    }
}

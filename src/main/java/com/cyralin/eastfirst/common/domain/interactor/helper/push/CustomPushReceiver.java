/*
 * Builds system notifications for push messages and handles taps on them and on local
 * notifications. showPushNotification wraps the raw payload in an ACTION_PUSH_CLICK broadcast
 * aimed back at this receiver. On tap, onReceive parses the payload with OpenClickData, runs its
 * click handling, and reports feedback code 90002 to the Getui PushManager when both a task id and
 * a message id were parsed. ACTION_LOCAL_NOTIFY_CLICK intents carry a serialized TopNewsInfo under
 * "topNewsInfo", which is opened through WakeUpPushHelper.
 */
package com.cyralin.eastfirst.common.domain.interactor.helper.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.igexin.sdk.PushManager;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.utils.parser.OpenClickData;
import com.cyralin.eastfirst.utils.push.WakeUpPushHelper;

/**
 * 处理推送通知和本地通知的点击
 */
public class CustomPushReceiver extends BroadcastReceiver {

    public final static String ACTION_PUSH_CLICK = "push_click";
    public final static String ACTION_LOCAL_NOTIFY_CLICK = "local_running_notify_click";
    public final static String EXTRA_CONTENT_CLICK = "content_click";

    /**
     * One parser per receiver instance; parse must run before handleClick and before taskId and
     * messageId are read.
     */
    private OpenClickData pushParser = new OpenClickData();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_CLICK.equals(intent.getAction())) {
            String click = intent.getStringExtra(EXTRA_CONTENT_CLICK);

            // An empty or missing payload is ignored, so nothing is opened and no feedback is
            // sent.
            if (!TextUtils.isEmpty(click)) {
                pushParser.parse(context, click);
                pushParser.handleClick();
                String taskid = pushParser.taskId;
                String messageid = pushParser.messageId;
                if (!TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid)) {
                    PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90002);
                }
            }
        } else if (ACTION_LOCAL_NOTIFY_CLICK.equals(intent.getAction())) {
            TopNewsInfo topNewsInfo = (TopNewsInfo) intent.getSerializableExtra("topNewsInfo");
            if (topNewsInfo != null) {
                WakeUpPushHelper.openTopNews(context, topNewsInfo);
            }
        }
    }

    /**
     * The id passed in is the notification id, so a later call with the same id replaces the
     * earlier notification. The payload is stored untouched and parsed again only when the user
     * taps.
     */
    public static void showPushNotification(int id, Context context, String title, String content, String payload) {
        Intent mClkIntent = new Intent(context, CustomPushReceiver.class);
        mClkIntent.setAction(ACTION_PUSH_CLICK);
        mClkIntent.putExtra(EXTRA_CONTENT_CLICK, payload);

        NotificationManager mNB = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Runs before the builder reads NotifyHelper.CHANNEL_ID.
        NotifyHelper.init();
        // The request code comes from the current millisecond modulo Integer.MAX_VALUE, so nearly
        // every notification gets its own PendingIntent. With FLAG_UPDATE_CURRENT, a shared
        // request code would rewrite the payload extra of older notifications still on screen.
        PendingIntent mContentIntent = PendingIntent.getBroadcast(
                context,
                (int) (System.currentTimeMillis() % Integer.MAX_VALUE),
                mClkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Notification notification = new NotificationCompat.Builder(context, NotifyHelper.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.icon_east)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_east))
                .setContentIntent(mContentIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .build();
        // Assigning the flags replaces whatever the builder set with auto-cancel alone, so the
        // notification disappears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNB.notify(id, notification);
    }
}

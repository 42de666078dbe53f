/*
 * Receives Getui SDK callbacks. When a client id arrives, it binds the device identifier from
 * DeviceInfo as the alias, if one exists, and refreshes push settings. Pass-through messages are
 * parsed as JSON, get the Getui task and message ids added, trigger receipt feedback 90001, and
 * are then read by OpenClickData. A message with a URL is also reported to ActionRouter. A message
 * marked openDirectly is handled at once. Any other message is posted to NotifyCenter, unless it
 * is excluded there, and shown as a notification through CustomPushReceiver, whose ids cycle
 * through 1..maxMessageCount. The remaining callbacks only log.
 */
package com.cyralin.eastfirst.common.domain.interactor.helper.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.ActionRouter;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.PushSwitcher;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.parser.OpenClickData;

import org.json.JSONObject;

/**
 * 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiRecommendIntentService extends GTIntentService {

    private static final String LOG_TAG = "getui";

    private OpenClickData pushParser = new OpenClickData();

    /**
     * Static, so the cycling notification id is shared by every instance of the service within the
     * process.
     */
    public static int messageCount = 0;
    public static int maxMessageCount = 2;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(LOG_TAG, "onReceiveServicePid");
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        Log.d(LOG_TAG, "onReceiveClientId" + cid);
        String strIdentifyID = DeviceInfo.getIme();
        // The alias is bound only when the device identifier is non-null and non-empty.
        if (strIdentifyID != null && !strIdentifyID.equals("")) {
            PushManager.getInstance().bindAlias(ResourceUtils.getContext(), strIdentifyID);
        }
        PushSwitcher.refresh();
        NotifyHelper.notifyType(1);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d(LOG_TAG, "onReceiveMessageData");
        byte[] payload = msg.getPayload();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        if (payload != null) {

            // Decoded with the platform default charset.
            String data = new String(payload);

            try {

                // If the payload is not valid JSON, the exception skips the id injection and the
                // 90001 feedback, and data keeps the raw text, which is still parsed and shown
                // below.
                JSONObject jsonObject = new JSONObject(data);

                jsonObject.put("getui_taskid", taskId);
                jsonObject.put("getui_messageid", messageId);

                // The ids now travel inside data, which later becomes the notification payload, so
                // CustomPushReceiver can send the 90002 click feedback after re-parsing it.
                data = jsonObject.toString();

                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(LOG_TAG, "onReceiveMessageData" + data);
            pushParser.parse(context, data);
            if (!TextUtils.isEmpty(pushParser.url)){
                ActionRouter.getInstance(context).onPushUrl(context, pushParser.url,"GeTuiPush");
                ActionRouter.getInstance(context).onPushTitle(pushParser.title,pushParser.url);
            }
            // Messages that open directly skip both the message centre and the system
            // notification.
            if (pushParser.openDirectly) {
                pushParser.handleClick();
            } else {
// 此处增加将Notify类 型消息的显示，以及将其放入消息中心
                if (!"1".equals(pushParser.skipNotifyCenter) && pushParser.pushType != 2 && pushParser.pushType != 7) {
                    NewsPushInfo info = new NewsPushInfo();
                    info.setUrl(pushParser.url);
                    info.setTitle(pushParser.title);
                    info.setPreload(pushParser.preload);
                    info.setContent(pushParser.content);
                    info.setPush_type(pushParser.pushType);
                    info.setNeed_add_userinfo(pushParser.needAddUserinfo);
                    info.setV_topic(pushParser.vTopic);
                    info.setV_link(pushParser.vLink);
                    info.setV_date(pushParser.vDate);
                    info.setV_source(pushParser.vSource);
                    info.setD_uid(pushParser.dUid);
                    info.setD_img(pushParser.dImg);
                    info.setD_nick(pushParser.dNick);
                    NotifyMsgEntity entity = new NotifyMsgEntity();
                    entity.setCode(20);
                    entity.setData(info);
                    NotifyCenter.getInstance().sendMessage(entity);
                }
                //通知ID在 1..maxMessageCount 之间循环
                messageCount++;
                if (messageCount > maxMessageCount) {
                    messageCount = 1;
                }
                // The full data string, including the injected ids, is the payload that a tap
                // hands back to CustomPushReceiver.
                CustomPushReceiver.showPushNotification(messageCount, context, pushParser.title,
                        pushParser.content,data);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(LOG_TAG, "onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(LOG_TAG, "onReceiveCommandResult");
    }
}

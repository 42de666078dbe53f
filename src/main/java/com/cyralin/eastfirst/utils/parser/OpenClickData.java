package com.cyralin.eastfirst.utils.parser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link that opens the app (a notification's "parm1"): JSON with the kind of content, "type" (as
 * a push's push_type: 1 topic, 2 web page, 3 nothing to open, else an article), and its address,
 * "data". Or a push's payload: the pushed news ("url", "title", "content", "push_type", "preload",
 * "need_add_userinfo", the video's "v_*" and the followed account's "d_*" fields), whether to
 * open it at once ("open_directly") or keep it out of the in-app push dialog
 * ("skip_notify_center"), and the Getui ids of the push ("getui_taskid", "getui_messageid").
 */
public class OpenClickData {
    public int type;
    public String data;

    public String url;
    public String title;
    public String content;
    public int pushType;
    public int preload;
    public int needAddUserinfo;
    public boolean openDirectly;
    public String skipNotifyCenter;
    public String vTopic;
    public String vLink;
    public String vDate;
    public String vSource;
    public String dUid;
    public String dImg;
    public String dNick;
    public String taskId;
    public String messageId;

    private Context context;

    /** Reads every field from text; one that text does not hold is left empty. */
    public void parse(Context context, String text) {
        this.context = context.getApplicationContext();
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        type = json.optInt("type");
        data = json.optString("data");
        url = json.optString("url");
        title = json.optString("title");
        content = json.optString("content");
        pushType = json.optInt("push_type");
        preload = json.optInt("preload");
        needAddUserinfo = json.optInt("need_add_userinfo");
        openDirectly = json.optBoolean("open_directly");
        skipNotifyCenter = json.optString("skip_notify_center");
        vTopic = json.optString("v_topic");
        vLink = json.optString("v_link");
        vDate = json.optString("v_date");
        vSource = json.optString("v_source");
        dUid = json.optString("d_uid");
        dImg = json.optString("d_img");
        dNick = json.optString("d_nick");
        taskId = json.optString("getui_taskid");
        messageId = json.optString("getui_messageid");
    }

    public void reset() {
        type = 0;
        data = null;
    }

    /**
     * Opens the pushed content, as its push_type says: a video (a "v_link"), a followed account's
     * article ("d_uid" with push_type 0), a topic (1), the mall's page (2), nothing (3), else the
     * article.
     */
    public void handleClick() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        info.setPreload(preload);
        info.setTopic(vTopic);
        info.setVideo_link(vLink);
        info.setDate(vDate);
        info.setSource(vSource);
        info.setDfh_uid(dUid);
        info.setDfh_headpic(dImg);
        info.setDfh_nickname(dNick);
        if (!TextUtils.isEmpty(vLink)) {
            info.setPreload(2);
            info.setEast(TextUtils.isEmpty(dUid) ? 0 : 1);
            NewsJumpUtils.openNewsDetail(context, info, true, "-1", "notify", "notify", false);
        } else if (!TextUtils.isEmpty(dUid) && pushType == 0) {
            NewsJumpUtils.openNewsVideo(context, info, "-1", "notify", "notify", "-1");
        } else if (pushType == 1) {
            NewsJumpUtils.openNewsTopic(context, info, "-1", "notify", "notify", "-1");
        } else if (pushType == 2) {
            context.startActivity(new Intent(context, MallAndHuodongActivity.class).putExtra("url", url)
                    .putExtra("from", "activity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (pushType != 3) {
            NewsJumpUtils.openNewsDetail(context, info, "-1", "notify", "notify", "-1");
        }
    }
}

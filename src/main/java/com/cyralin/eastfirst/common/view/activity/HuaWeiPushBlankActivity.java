/*
 * Relays a push message to the screen it points at, then finishes at once, using an empty layout
 * and no user interaction. The message JSON comes from the "message" query parameter of the
 * intent's data URI, or from the PARAM_PUSH_MESSAGE extra when that parameter is empty.
 * parsePushMessage copies the JSON into instance fields, and dispatchPushContent and the open
 * methods read those fields afterwards, so parsing must run first. The pushservertype value then
 * decides the path: "1" tries an app wake-up and falls back to dispatching, "2" dispatches
 * directly, and any other value opens nothing.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.google.gson.Gson;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.config.PrefKeys;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkDetailActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.live.view.activity.LivePublisherActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailNotHardwareActivity;
import com.cyralin.eastfirst.business.newstopic.view.activity.NewsTopicActivity;
import com.cyralin.eastfirst.business.video.view.activity.VideoDetailActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.LivePushInfo;
import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.common.domain.model.WakeUpPushInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.AppStatus;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.push.WakeUpPushHelper;

import org.json.JSONObject;

/**
 * 华为推送的中转类，解析推送消息后分发到对应页面
 */
public class HuaWeiPushBlankActivity
        extends BaseActivity
{

    /**
     * Extra key read only when the data URI carries no non-empty "message" parameter.
     */
    public static final String PARAM_PUSH_MESSAGE = "PARAM_PUSH_MESSAGE";
    private String content;
    private int preload;
    private String url;
    private int pushType; //推送消息消息类型
    private String topic; //视频话题
    private String videoLink; //视频链接
    private String date; //视频日期
    private String source; //视频来源
    private String dfhUid; //东方号作者的ID
    private String dfhNickname; //东方号作者的昵称
    private String dfhHeadpic; //东方号作者的头像


    private String title;
    private String pushAccid;
    private String isHuanxing;
    private String pushTs;
    private String flag;
    /**
     * Defaults to 0 when the key is absent, so openMallActivity then appends accountname.
     */
    private int needAddUserinfo; //为1时url原样传递，否则在url后面加上accountname


    private int unusedInt;
    /**
     * Overwritten by the URI parameter, and then again by the JSON "pushservertype" key if
     * present, so the JSON value wins.
     */
    private String pushServerType = "";
    /**
     * Stays null unless the JSON has ishuanxing equal to "1"; that null is still passed to
     * WakeUpPushHelper.shouldWakeUp.
     */
    private WakeUpPushInfo wakeUpPushInfo;
    private LivePushInfo livePushInfo; //push_type为3时解析
    private NewsPushInfo newsPushInfo; //push_type为3时解析

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The activity finishes right after handling, so this layout is only briefly attached.
        setContentView(R.layout.empty_live_item);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Every target screen is started inside handleIntent, before finish runs on the next line.
        handleIntent(intent);
        finish();
    }

    public void handleIntent(Intent intent)
    {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String message = uri.getQueryParameter("message");            //获取华为上报给客户端的参数
                pushServerType = uri.getQueryParameter("pushservertype");   //获取华为上报给客户端的pushservertype

                //解析 String json 消息
                parsePushMessage(HuaWeiPushBlankActivity.this, TextUtils.isEmpty(message) ? getIntent().getStringExtra(PARAM_PUSH_MESSAGE) : message);

                // Only the exact strings "1" and "2" trigger anything; a missing parameter (null)
                // or another value leaves the push unhandled.
                if ("1".equals(pushServerType)) {
                    readWakeAppType();
                }

                if ("2".equals(pushServerType)) {
                    unregisterEventBusOnce();
                }
            }
        }
    }


    /**
     * 分发推送的内容
     */
    private void unregisterEventBusOnce()
    {
        dispatchPushContent();
    }

    /**
     * 处理唤醒推送，无法唤醒时直接分发推送的内容
     */
    private void readWakeAppType()
    {

        // Repeats the caller's check so the method does nothing if called with another server
        // type.
        if (!"1".equals(pushServerType)) {
            return;
        }
        // While the live publisher screen is running, the push is dropped entirely and neither a
        // wake-up nor a dispatch happens.
        boolean startLive = ActivityUtils2.isActivityRunning(LivePublisherActivity.class.getCanonicalName());
        if (startLive) {
            return;
        }

        if (WakeUpPushHelper.shouldWakeUp(wakeUpPushInfo)) {
            WakeUpPushHelper.wakeUp(HuaWeiPushBlankActivity.this, wakeUpPushInfo);
        } else {
            dispatchPushContent();
        }
    }

    /**
     * 按照push_type分发推送的内容
     */
    private void dispatchPushContent()
    {
        // Without a url nothing is opened and nothing is stored in preferences, which also covers
        // an empty or unparsable message.
        if (TextUtils.isEmpty(url))
        {
            return;
        }

        Context context = ResourceUtils.getContext();
        // The url is saved under PUSH_URL_KEY before the target is chosen, whichever branch runs.
        SpUtils.putString(context, PrefKeys.PUSH_URL_KEY, url);

        // Branch order sets the priority: a payload with a non-empty v_link and push_type 1 opens
        // the video detail, not the topic.
        if (!StringUtils2.isEmpty(videoLink)) {
            TopNewsInfo newsInfo = new TopNewsInfo();
            newsInfo.setUrl(url);
            // Preload is fixed at 2 here, and the parsed preload value is ignored for video
            // pushes.
            newsInfo.setPreload(2);
            newsInfo.setTopic(topic);
            newsInfo.setVideo_link(videoLink);
            newsInfo.setDate(date);
            newsInfo.setSource(source);
            newsInfo.setDfh_uid(dfhUid);
            newsInfo.setDfh_headpic(dfhHeadpic);
            newsInfo.setDfh_nickname(dfhNickname);
            // East is 1 when the push carries a d_uid and 0 otherwise.
            if (StringUtils2.isEmpty(newsInfo.getDfh_uid())) {
                newsInfo.setEast(0);
            } else {
                newsInfo.setEast(1);
            }
            openVideoDetail(context, newsInfo);
        } else if (!StringUtils2.isEmpty(dfhUid) && pushType == 0) {
            // Reached only with an empty v_link, a non-empty d_uid and push_type 0, which is also
            // the value left when push_type is absent.
            TopNewsInfo topNewsInfo = new TopNewsInfo();
            topNewsInfo.setUrl(url);
            topNewsInfo.setPreload(preload);
            openEastMarkDetail(topNewsInfo);
        } else if (pushType == 1) {
            openNewsTopic(context);
        }else if (pushType == 2) {
            openMallActivity(context);
        } else if (pushType == 3) {
            // openReservedB has an empty body, so push_type 3 opens nothing even though
            // livePushInfo and newsPushInfo were parsed.
            openReservedB(context);
        } else {
            // Fallback for push_type 0 without d_uid and for any unlisted value, for example 4.
            openNewsDetail(context);
        }
    }


    /**
     * 解析 push message
     *
     * @param context context
     * @param message push message
     */
    private void parsePushMessage(Context context, String message)
    {
        // An empty message leaves every field at its default, so url stays null and dispatch
        // returns early.
        if (!TextUtils.isEmpty(message)) {
            try {

                JSONObject json = new JSONObject(message);

                if (json != null) {
                    if (json.has("url")) {
                        // getString and getInt throw JSONException on a value of the wrong type,
                        // for example "push_type":"abc". The catch below then stops parsing, so
                        // keys read earlier keep their values and later fields stay unset.
                        url = json.getString("url");
                    }
                    if (json.has("pushservertype")) {
                        pushServerType = json.getString("pushservertype");
                    }
                    if (json.has("title")) {
                        title = json.getString("title");

                        // The app name replaces the title only when the key exists with an empty
                        // value; a missing key leaves title null.
                        title = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;

                    }
                    if (json.has("push_type")) {
                        pushType = json.getInt("push_type");
                    }

                    if (json.has("preload")) {
                        preload = json.getInt("preload");
                    }
                    if (json.has("content")) {
                        content = json.getString("content");
                    }


                    if (json.has("need_add_userinfo")) {
                        needAddUserinfo = json.getInt("need_add_userinfo");
                    }
                    if (json.has("pushaccid")) {
                        pushAccid = json.getString("pushaccid");
                    }
                    if (json.has("ishuanxing")) {
                        isHuanxing = json.getString("ishuanxing");
                    }
                    if (json.has("pushts")) {
                        pushTs = json.getString("pushts");
                    }
                    if (json.has("flag")) {
                        flag = json.getString("flag");
                    }

                    if ("1".equals(isHuanxing)) {
                        // Built from the fields read above, so a title, accid, timestamp, url or
                        // flag missing from this message is null or an earlier value.
                        this.wakeUpPushInfo = new WakeUpPushInfo(title, pushAccid, isHuanxing, pushTs, url, flag);
                    }

                    // optString yields an empty string for a missing key, so after a successful
                    // parse these fields are never null, and the emptiness checks in
                    // dispatchPushContent behave the same either way.
                    topic = json.optString("v_topic");//视频话题
                    videoLink = json.optString("v_link");//视频链接
                    date = json.optString("v_date");//视频日期
                    source = json.optString("v_source");//视频来源
                    dfhUid = json.optString("d_uid");//东方号作者的ID
                    dfhHeadpic = json.optString("d_img");//东方号作者的头像
                    dfhNickname = json.optString("d_nick");//东方号作者的昵称

                    if (pushType == 3) {
                        Gson gson = new Gson();
                        // Both models are read from the same raw message string by Gson field
                        // mapping.
                        livePushInfo = gson.fromJson(message, LivePushInfo.class);
                        newsPushInfo = gson.fromJson(message, NewsPushInfo.class);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开新闻专题详情
     *
     * @param context 传入的context
     */
    private void openNewsTopic(Context context)
    {
        // "notify" is passed for both string arguments of the bundle builder, and preload comes
        // from the parsed push.
        Bundle bundle = NewsJumpUtils.buildNewsBundle(context, url, "notify", "notify", preload);
        // If the app is already running, the topic screen starts directly. Otherwise the bundle is
        // tagged with a wake type and handed to H5JumpUtils.startByType with code 2.
        if (ActivityUtils2.isAppRunning()) {
            Intent intent = new Intent(context, NewsTopicActivity.class);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context, and
            // CLEAR_TOP drops activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            bundle.putString("wakes_app_type_key", "tshx_news");
            H5JumpUtils.startByType(context,2, bundle);
        }

    }

    /**
     * 打开Mall详情（H5）
     *
     * @param context 传入的context
     */
    private void openMallActivity(Context context)
    {
        // Holds the account name despite its name, and stays empty when logged out. For example,
        // url "/page" then becomes "/page?accountname=".
        String isLogin = "";
        Bundle bundle = new Bundle();
        if (needAddUserinfo == 1) {
            bundle.putString("url", url);
            bundle.putString("from", "activity");

        } else {

            if (LoginHelper.getInstance(context).isLogin())
                isLogin = LoginHelper.getInstance(context).getUser(context).getAccountName();
            bundle.putString("url", url + "?accountname=" + isLogin);
        }
        // Unlike the other open methods, the wake type is added on both the running and the
        // not-running path here.
        bundle.putString("wakes_app_type_key", "tshx_events");
        if (ActivityUtils2.isAppRunning()) {
            Intent intent = new Intent(context, MallAndHuodongActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // Code 3 selects the mall or event target in H5JumpUtils.startByType.
            H5JumpUtils.startByType(context,3, bundle);
        }
    }

    /**
     * 打开新闻详情
     *
     * @param context 传入的context
     */
    private void openNewsDetail(Context context)
    {
        Intent intent;
        Bundle bundle = NewsJumpUtils.buildNewsBundle(context, url, "notify", "notify", preload);
        if (ActivityUtils2.isAppRunning()) {
            // Picks between the two news detail activities according to the hardware acceleration
            // setting stored in AppStatus.
            if (AppStatus.getInstance(context).isHardwareAccelerated()) {
                intent = new Intent(context, NewsDetailHardwareActivity.class);

            } else {
                intent = new Intent(context, NewsDetailNotHardwareActivity.class);
            }
            intent.putExtras(bundle);
            // Only NEW_TASK is added here, without CLEAR_TOP, so an existing detail screen is not
            // cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            bundle.putString("wakes_app_type_key", "tshx_news");
            H5JumpUtils.startByType(context,1, bundle);
        }
    }

    private void openReservedA(Context context)
    {

    }

    /**
     * push_type为3时的处理，暂无实现
     *
     * @param context 传入的context
     */
    private void openReservedB(Context context)
    {

    }

    /**
     * 打开视屏新闻详情
     *
     * @param context 传入的context
     */
    private void openVideoDetail(Context context, TopNewsInfo topNewsInfo)
    {
        // The bundle comes from the TopNewsInfo built in dispatchPushContent and carries its fixed
        // preload of 2.
        Bundle bundle = NewsJumpUtils.buildVideoBundle(topNewsInfo, "notify", "notify");
        if (ActivityUtils2.isAppRunning()) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            bundle.putString("wakes_app_type_key", "tshx_news");
            // Code 10 selects the video path when the app has to be started first.
            H5JumpUtils.startByType(context,10, bundle);
        }
    }

    private void openEastMarkDetail(TopNewsInfo newsInfo)
    {
        // Uses the application context from ResourceUtils for every start instead of a passed
        // context, and code 7 on the not-running path.
        Bundle bundle = NewsJumpUtils.buildEastMarkBundle(newsInfo, "notify", "notify");
        if (ActivityUtils2.isAppRunning()) {
            Context context = ResourceUtils.getContext();
            Intent intent = new Intent(context, EastMarkDetailActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResourceUtils.getContext().startActivity(intent);
        } else {
            bundle.putString("wakes_app_type_key", "tshx_news");
            H5JumpUtils.startByType(ResourceUtils.getContext(),7, bundle);
        }
    }
}

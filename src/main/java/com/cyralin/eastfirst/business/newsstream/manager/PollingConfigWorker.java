/*
 * Polls a remote configuration endpoint on a repeating Timer and spreads each response across
 * SharedPreferences, object caches, push and ad helpers, and two in-memory channel maps. A single
 * instance is built lazily; its constructor reloads the last raw response from preferences so the
 * channel getters can answer before any network call. pollStart schedules queueRequestFromSer,
 * whose success path runs parseResponse, which saves the raw JSON and then calls process,
 * saveConfig and the ConfigJsonHelper hooks. The server can change the polling interval, and
 * request errors trigger up to three quick restarts; both restart the timer through
 * reStartPollConfig.
 */
package com.cyralin.eastfirst.business.newsstream.manager;

import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.bugtags.library.Bugtags;
import com.google.gson.Gson;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.business.ad.AdManager;
import com.cyralin.eastfirst.business.invite.bean.GroupInviteInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.bean.temp.AppPositionCloudInfo;
import com.cyralin.eastfirst.common.bean.temp.InvitePicture;
import com.cyralin.eastfirst.common.domain.interactor.helper.ConfigJsonHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.push.PushHelper;
import com.cyralin.eastfirst.common.domain.model.ActivityOne;
import com.cyralin.eastfirst.common.domain.model.ChannelVerBean;
import com.cyralin.eastfirst.common.domain.model.ChannelVerSecondBean;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomResponce;
import com.cyralin.eastfirst.common.domain.model.GameInfo;
import com.cyralin.eastfirst.common.domain.model.PollingConfigInfo;
import com.cyralin.eastfirst.common.domain.model.ShareAdvPic;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * 轮询数据处理部分
 */
public class PollingConfigWorker {

    /**
     * Lazily created singleton; getInstance is the only way to obtain one because the constructor
     * is private.
     */
    private static PollingConfigWorker mInstance;
    private static final String CHANNEL_VERTICAL_STR = "channel_vertical_str";
    private static final String LAST_POLLING_TIME = "last_polling_time";
    private static final String QUEUE_REQUEST_INTERVAL = "queue_request_interval";
    /**
     * Shared across the class and keyed by channel name; processToBean clears and refills both
     * maps after each successful parse.
     */
    private static HashMap<String, ChannelVerBean> mChanelMap = new HashMap<>();
    private static HashMap<String, ChannelVerBean> mChanelVideoMap = new HashMap<>();
    /**
     * Milliseconds per second; every interval field below is held in seconds and multiplied by
     * this when scheduling.
     */
    private static final int TIME_UNIT = 1000;
    /**
     * Cap on quick retries after failed requests; mFailCount is compared against it in onError.
     */
    private static final int REPEAT_TIME = 3;

    private Gson mGson = new Gson();
    /**
     * Seconds between polls, overwritten from preferences in pollStart and by the server in
     * process.
     */
    private long mQueueTime = 60;
    /**
     * Seconds before the first run of a newly started timer: 1 after an error, the new interval
     * after a server-driven change.
     */
    private long mQueueDelayTime = 1;
    private Timer mTimer;
    /**
     * Set once by pollStart; nothing in this class sets it back to false, so later pollStart calls
     * do nothing.
     */
    private boolean isRunning = false;
    /**
     * Consecutive failed requests, reset to zero by any non-empty response.
     */
    private int mFailCount;
    /**
     * Qid and city sent with the latest request, kept only so fastJson can attach them to its
     * error report; both are "" until a request has been made.
     */
    String mCleanAppQid = "";
    String mCity = "";

    private PollingConfigWorker() {
        init();
    }

    public static PollingConfigWorker getInstance() {
        if (mInstance == null) {
            synchronized (PollingConfigWorker.class) {
                if (mInstance == null) {
                    mInstance = new PollingConfigWorker();
                }
            }
        }
        return mInstance;
    }

    private void init() {

        // Restores channel maps from the last cached response so refresh getters work before the
        // first poll succeeds; an unparsable cache gives null, which processToBean ignores.
        String cache = SpUtils.getString(ResourceUtils.getContext(), CHANNEL_VERTICAL_STR, "");
        if (!TextUtils.isEmpty(cache)) {
            PollingConfigInfo pollingConfigInfo = fastJson(cache);
            processToBean(pollingConfigInfo);
        }
    }

    /**
     * 开始轮询
     */
    public synchronized void pollStart() {
        if (!isRunning) {
            isRunning = true;

            // Falls back to the current in-memory value (60 by default) when no interval has been
            // saved yet.
            mQueueTime = SpUtils.getLong(ResourceUtils.getContext(), QUEUE_REQUEST_INTERVAL, mQueueTime);

            startTimer();
        }
    }

    /**
     * 获取全量刷新时间
     */
    public int getChannelRefreshTime(String type) {
        // Returns 0 when the channel is not in the latest config, so callers get 0 for unknown
        // channels.
        ChannelVerBean channel = getChannelFromFixMap(type, mChanelMap);
        if (channel != null) {
            return channel.getFull_refresh_time();
        }
        return 0;
    }

    /**
     * 获取推荐频道刷新时间
     */
    public int getTuiJianChannelRefreshTime() {

        return getChannelRefreshTime(ResourceUtils.getString(R.string.hot));
    }

    /**
     * 获取局部刷新条数
     */
    public int getChannelRefreshSup(String type) {
        // -1 marks "no configured value", unlike the refresh-time getters, which default to 0.
        int sup = -1;
        ChannelVerBean channel = getChannelFromFixMap(type, mChanelMap);
        if (channel != null) {
            sup = channel.getSuperposition();
        }
        return sup;
    }


    /**
     * 获取二级频道全量刷新时间
     */
    public int getChannelSecondRefreshTime(String type, String secondType) {
        ChannelVerBean channel = getChannelFromFixMap(type, mChanelMap);
        if (channel != null) {
            // The second-level map is filled by channelSecondListToMap when the config is loaded;
            // a name missing there falls through to 0.
            ChannelVerSecondBean secondChannel = channel.getLv2_channel_map().get(secondType);
            if (secondChannel != null) {
                return secondChannel.getFull_refresh_time();
            }
        }
        return 0;
    }

    /**
     * 获取二级频道局部刷新条数
     */
    public int getChannelSecondRefreshSup(String type, String secondType) {
        int sup = -1;
        ChannelVerBean channel = getChannelFromFixMap(type, mChanelMap);
        if (channel != null) {
            ChannelVerSecondBean secondChannel = channel.getLv2_channel_map().get(secondType);
            if (secondChannel != null) {
                sup = secondChannel.getSuperposition();
            }
        }
        return sup;
    }

    /**
     * 获取视频全量刷新时间
     */
    public int getChannelVideoRefreshTime(String type) {

        // Looks in the video map, not the vertical channel map used by the other getters.
        ChannelVerBean channel = getChannelFromFixMap(type, mChanelVideoMap);
        if (channel != null) {
            return channel.getFull_refresh_time();
        }
        return 0;
    }

    /**
     * 获取视频局部刷新条数
     */
    public int getChannelVideoRefreshSup(String type) {
        int sup = -1;
        ChannelVerBean channel = getChannelFromFixMap(type, mChanelVideoMap);
        if (channel != null) {
            sup = channel.getSuperposition();
        }
        return sup;
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // A fresh Timer each time, because a cancelled Timer cannot be reused. With the defaults,
        // delay 1 and period 60, the first request fires after 1000 ms and then every 60000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; the HTTP call below is then moved onto the Rx io
                // scheduler.
                queueRequestFromSer();
            }
        }, mQueueDelayTime * TIME_UNIT, mQueueTime * TIME_UNIT);
    }

    /**
     * 请求轮询配置接口
     */
    private void queueRequestFromSer() {
        // A stored city without the suffix "市" gets it appended before sending; a missing or empty
        // value is sent as "".
        String city = SpUtils.getString(ResourceUtils.getContext(), "last_location_city", "");
        if (!TextUtils.isEmpty(city)) {
            if (!city.endsWith("市")) {
                city += "市";
            }
        } else {
            city = "";
        }

        mCity = city;
        mCleanAppQid = DeviceInfo.getQid();
        ApiService service = ServiceFactory.create(ApiService.class);
        // Sends device id, app type, qid, app version and city; both subscription and delivery
        // stay on io threads, so parseResponse never runs on the main thread.
        service.getPollingConfig(ApiUrls.pollingUrl, DeviceInfo.getDeviceId(),
                AppConfig3.appType, DeviceInfo.getQid(), DeviceInfo.getAppVersion(), city)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String string) {
                        parseResponse(string);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first three failures (count 0, 1, 2) restart the timer with a 1 s
                        // delay for a quick retry; from the fourth on, the existing timer simply
                        // keeps its normal period.
                        if (mFailCount < REPEAT_TIME) {
                            mQueueDelayTime = 1;
                            reStartPollConfig();
                        }
                        mFailCount++;
                    }
                });
    }

    /**
     * 解析接口返回的数据执行相应的操作
     */
    private void parseResponse(String string) {
        // An empty body is ignored entirely: no timestamp, no cache update and no reset of the
        // failure count.
        if (!TextUtils.isEmpty(string)) {
            mFailCount = 0;
            //记录轮询请求成功的时间
            SpUtils.putLong(ResourceUtils.getContext(), LAST_POLLING_TIME, System.currentTimeMillis());
            // The raw string is cached before parsing, so even a body Gson rejects is stored and
            // later read back by init.
            SpUtils.putString(ResourceUtils.getContext(), CHANNEL_VERTICAL_STR, string);
            PollingConfigInfo pollingConfigInfo = fastJson(string);
            //存入SharedPreferences文件中
            process(pollingConfigInfo);
            // Runs after process, so preference switches and channel maps are already updated when
            // these objects are cached.
            saveConfig(pollingConfigInfo);
            AppConfig.configUpdateTime = System.currentTimeMillis();
            // Org.json parsing is separate from the Gson path; a failure here is only printed, and
            // all the steps above have already taken effect.
            try {
                JSONObject jsonObject = new JSONObject(string);
                ConfigJsonHelper.handleConfig(jsonObject);
                ConfigJsonHelper.handleExtraConfig(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each config section is cached only when present, so a response that omits a section leaves
     * the previously cached copy in place.
     */
    private void saveConfig(PollingConfigInfo configInfo) {
        if (configInfo == null) {
            return;
        }

        ActivityOne activity = configInfo.getMy_activity_one();
        if (activity != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_activity_huodong", activity);
        }

        if (configInfo.getMy_alert_window() != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_alert_window", configInfo.getMy_alert_window());
        }

        if (configInfo.getHome_alert_window() != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "home_alert_window", configInfo.getHome_alert_window());

            // Event 183 is posted for every display mode except "2"; a null display mode posts
            // nothing.
            if (configInfo.getHome_alert_window().getDisplay_mode() != null) {
                if (!configInfo.getHome_alert_window().getDisplay_mode().equals("2")) {
                    NotifyCenter.getInstance().postEvent(183);
                }
            }
        }

        AppPositionCloudInfo location = configInfo.getLocation();
        if (location != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "app_cloud_locations", location);
        }

        ActivityOne activitySecond = configInfo.getMy_activity_one2();
        if (activitySecond != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_activity_huodong_second", activitySecond);
        }
        GameInfo gameInfo = configInfo.getMy_game();
        if (gameInfo != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_game_Info", gameInfo);
        }
        if (configInfo.getMy_spe_banner_1() != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_spe_banner_1", configInfo.getMy_spe_banner_1());
        }
        if (configInfo.getMy_spe_banner_2() != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_spe_banner_2", configInfo.getMy_spe_banner_2());
        }
        if (configInfo.getMy_spe_banner_3() != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "my_spe_banner_3", configInfo.getMy_spe_banner_3());
        }
        InvitePicture invitePicture = configInfo.getSun_income();
        if (invitePicture != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "invite_show_picture_info", invitePicture);
        }
        // Message lists are joined with "@#", e.g. ["x", "y"] is stored as "x@#y".
        saveWakeUpData(configInfo.getUrge_sms(), "URGE_SMS", "@#");
        saveWakeUpData(configInfo.getWakeup_sms(), "WAKE_UP_SMS", "@#");

        ShareAdvPic shareAdvPic = configInfo.getShare_adv_pic();
        if (shareAdvPic != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "share_adv_pic", shareAdvPic);

            // Only the exact string "1" counts as shown; null or any other value stores false.
            boolean is_show = "1".equals(shareAdvPic.getIs_show());

            SpUtils.putBoolean(ResourceUtils.getContext(), "share_adv_pic_show", is_show);


            // Ad loading is started only when a share ad picture section arrived in this response.
            AdManager.getInstance(ResourceUtils.getContext()).loadAd();
        }

        GroupInviteInfo groupInviteInfo = configInfo.getWechat_group_shoutu();
        if (groupInviteInfo != null) {
            CacheUtils.saveObject(ResourceUtils.getContext(), "group_invite_info", groupInviteInfo);
        }

        int limitNum = StringUtils2.parseInt(configInfo.getPush_limit_num());


        SpUtils.putInt(ResourceUtils.getContext(), "push_limit_num", limitNum);

        // 判断SDK是否已经激活
        if (PushHelper.getInstance(ResourceUtils.getContext()).isActivated()) {
            PushHelper.getInstance(ResourceUtils.getContext()).setLimitNum(limitNum);
        }
    }

    /**
     * 将json字符串转换为PollingConfigInfo对象
     */
    private PollingConfigInfo fastJson(String string) {
        PollingConfigInfo pollingConfigInfo = null;
        try {
            pollingConfigInfo = mGson.fromJson(string, PollingConfigInfo.class);
        } catch (Exception e) {
            // Reports the parse failure with the request URL, the request values run together
            // without separators, and the raw body; the method then returns null.
            Bugtags.setUserData("url", ApiUrls.pollingUrl);
            Bugtags.setUserData("request param", DeviceInfo.getDeviceId()
                    + AppConfig3.appType
                    + mCleanAppQid
                    + DeviceInfo.getAppVersion()
                    + mCity);
            Bugtags.setUserData("PollingConfigInfo", string);
            Bugtags.sendException(e);
            e.printStackTrace();
        }

        return pollingConfigInfo;
    }


    /**
     * 处理轮询的数据结果
     */
    private void process(PollingConfigInfo pollingConfigInfo) {
        if (pollingConfigInfo != null) {
            //是否分别控制直播资讯、礼物及评论的流控业务开关
            SpUtils.putBoolean(ResourceUtils.getContext(), "live_information_flow_control", pollingConfigInfo.isLive_information_flow_control());
            SpUtils.putBoolean(ResourceUtils.getContext(), "live_present", pollingConfigInfo.isLive_present());
            SpUtils.putBoolean(ResourceUtils.getContext(), "live_comment", pollingConfigInfo.isLive_comment());
            // The server value is in seconds and stored as milliseconds, e.g. 5 becomes 5000.
            SpUtils.putLong(ResourceUtils.getContext(), "news_select_once_time", 1000L * pollingConfigInfo.getGood_bad_news_select_once_time());
            SpUtils.putBoolean(ResourceUtils.getContext(), "comment_need_bind_mobile", pollingConfigInfo.isReal_name_comment());
            SpUtils.putBoolean(ResourceUtils.getContext(), "live_comment_need_bind_mobile", pollingConfigInfo.isReal_name_live());

            //百度收益开关
            SpUtils.putBoolean(ResourceUtils.getContext(), "profit_baidu_xxl", pollingConfigInfo.isProfit_baidu_xxl());
            SpUtils.putBoolean(ResourceUtils.getContext(), "profit_baidu_ny", pollingConfigInfo.isProfit_baidu_ny());
            SpUtils.putBoolean(ResourceUtils.getContext(), "profit_baidu_xxl_v", pollingConfigInfo.isProfit_baidu_xxl_v());
            SpUtils.putBoolean(ResourceUtils.getContext(), "profit_baidu_ny_v", pollingConfigInfo.isProfit_baidu_ny_v());
            SpUtils.putBoolean(ResourceUtils.getContext(), "baiduxxl_leader_mode", pollingConfigInfo.isBaiduxxl_leader_mode());

            //更新缓存数据
            processToBean(pollingConfigInfo);

            //重新启动轮询的定时器
            long time = pollingConfigInfo.getTHIS_API_NEXT_TIME();
            // A value of 0 or the current interval leaves the timer alone. For 120 with a 60 s
            // interval, the next poll comes after 120 s and then every 120 s, and 120 is saved so
            // the next pollStart uses it too.
            if (time != 0 && time != mQueueTime) {
                mQueueTime = time;
                mQueueDelayTime = time;

                SpUtils.putLong(ResourceUtils.getContext(), QUEUE_REQUEST_INTERVAL, mQueueTime);
                reStartPollConfig();
            }
            //邀请好友第三放渠道信息保存

            saveInviteData(pollingConfigInfo.getInvitation_hosts(),"invitation_hosts");
            saveInviteData(pollingConfigInfo.getInvitation_wxhy(),"invitation_wxhy");
            saveInviteData(pollingConfigInfo.getInvitation_wxpyq(),"invitation_wxpyq");
            saveInviteData(pollingConfigInfo.getInvitation_wb(),"invitation_wb");

        }
    }

    /**
     * Joins the list with commas, e.g. ["a", "b", "c"] becomes "a,b,c"; a null or empty list
     * leaves the stored value unchanged.
     */
    private void saveInviteData(ArrayList<String> invite,String key) {
         if(invite!=null&&invite.size()>0){
             String invitation_hosts="";
             for(int i=0;i<invite.size();i++){
                 if(i==invite.size()-1){
                     invitation_hosts +=invite.get(i);
                 }else {
                     invitation_hosts +=invite.get(i)+",";
                 }
             }
             SpUtils.putString(ResourceUtils.getContext(), key, invitation_hosts);
         }
    }

    /**
     * 关闭当前的定时任务
     */
    private void cancelTimer() {
        if (mTimer != null) {
            // Cancel drops the pending runs; a run already in progress still finishes.
            mTimer.cancel();
            mTimer = null;

        }
    }

    /**
     * 重新启动当前的定时器任务
     */
    private synchronized void reStartPollConfig() {

        cancelTimer();
        startTimer();

    }


    /**
     * Later entries with the same name replace earlier ones; each bean's second-level map is
     * filled before the bean is stored.
     */
    private void listToMap(ArrayList<ChannelVerBean> list, HashMap<String, ChannelVerBean> map) {
        for (int i = 0, count = list.size(); i < count; i++) {
            ChannelVerBean vbean = list.get(i);
            if (vbean != null) {
                String key = vbean.getName();
                channelSecondListToMap(vbean);
                map.put(key, vbean);
            }
        }


    }

    /**
     * 将一级频道下的二级频道列表按名称放入其二级频道map
     */
    private void channelSecondListToMap(ChannelVerBean vbean) {
        ArrayList<ChannelVerSecondBean> list = vbean.getLv2_channel_list();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Writes into the map the bean itself holds, so the second-level getters read exactly
        // these entries.
        HashMap<String, ChannelVerSecondBean> map = vbean.getLv2_channel_map();
        for (int i = 0, count = list.size(); i < count; i++) {
            ChannelVerSecondBean vsbean = list.get(i);
            if (vsbean != null) {
                String key = vsbean.getName();
                map.put(key, vsbean);
            }
        }

    }

    /**
     * 根据configinfo进行读取不同频道类型轮询配置数据更新
     */
    private synchronized void processToBean(PollingConfigInfo info) {
        if (info == null) {
            return;
        }
        //竖版频道轮询数据更新
        ArrayList<ChannelVerBean> verList = info.getVertical_channel_list();
        // Cleared before refilling, so channels dropped by the server stop answering and fall back
        // to the defaults.
        mChanelMap.clear();
        listToMap(verList, mChanelMap);

        //视频频道轮询数据更新
        ArrayList<ChannelVerBean> videoList = info.getVideo_channel_list();
        mChanelVideoMap.clear();
        listToMap(videoList, mChanelVideoMap);

    }

    /**
     * 从缓存中获取对应的频道轮询数据
     */
    private ChannelVerBean getChannelFromMap(String type, HashMap<String, ChannelVerBean> map) {
        if (map != null) {
            return map.get(type);
        }
        return null;
    }

    /**
     * 根据channel类型获取对应的配置的轮询bean
     */
    private ChannelVerBean getChannelFromFixMap(String typeStr, HashMap<String, ChannelVerBean> map) {
        return getChannelFromMap(typeStr, map);
    }

    /**
     * Stores the joined messages under key and the two URLs under key + "_URL" and key +
     * "_FRIENDS_URL"; a missing bean or empty message list stores nothing.
     */
    private void saveWakeUpData(FriendsBottomResponce.SmsBean bean, String key, String separator) {
        if (bean == null || bean.getMsg() == null || bean.getMsg().size() <= 0) {
            return;
        }

        String msg = "";
        for (int i = 0; i < bean.getMsg().size(); i++) {
            if (i == bean.getMsg().size() - 1) {
                msg += bean.getMsg().get(i);
            } else {
                msg += bean.getMsg().get(i) + separator;
            }
        }

        SpUtils.putString(ResourceUtils.getContext(), key, msg);
        SpUtils.putString(ResourceUtils.getContext(), key + "_URL", bean.getUrl());
        SpUtils.putString(ResourceUtils.getContext(), key + "_FRIENDS_URL", bean.getUrl_f());
    }

}

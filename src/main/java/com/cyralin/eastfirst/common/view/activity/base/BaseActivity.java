/*
 * Base screen whose lifecycle methods do shared bookkeeping for subclasses: they force the Taiwan
 * Chinese locale on resources, time each resume for an online-time report on pause, and forward
 * lifecycle calls to Bugtags in debug builds and to MobclickAgent. The static isAppOnForeground
 * flag links onStop to the next onResume. onStop records stopTime and, once the app is in the
 * background, last_show_ad_time. The next onResume then sees the flag false, reports seconds away
 * and may overlay a timed popup ad. As a NotifyCenter observer from onCreate until onDestroy,
 * update() turns message codes into dialogs or navigation while this screen is the top task.
 * Subclasses tune this through the should and isUmengTrackingDisabled hooks.
 */
package com.cyralin.eastfirst.common.view.activity.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.cyralin.common.utils.screen.ScreenUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.bugtags.library.Bugtags;
import com.oa.eastfirst.activity.WelcomeActivity;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.AppForegroundChecker;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.AppConfig2;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.PrefKeys;
import com.cyralin.eastfirst.business.ad.AdTimeTracker;
import com.cyralin.eastfirst.business.ad.AdManager;
import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.ota.update.helper.OtaUpdater;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.domain.callback.DismissCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdConfigHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.dialog.HaveReceivedRedBagTipDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.PushDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.ShareLoginTipDialog;
import com.cyralin.eastfirst.common.view.widget.swipeback.SwipeBackBySystemActivity;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.helper.AdPopupView;
import com.cyralin.eastfirst.utils.AppNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends SwipeBackBySystemActivity implements Observer {

    /**
     * Shared by all instances and starts true, so the first resume in a process skips the ad
     * block; onStop sets it from AppForegroundChecker, and only the ad block in onResume sets it
     * back to true.
     */
    public static boolean isAppOnForeground = true;

    /**
     * Gates only the popup; with it false, onResume still reports time away and calls AdManager.
     */
    protected boolean adEnabled = true;

    /**
     * False from onCreate, true once onDestroy has run; read through isActivityDestroyed.
     */
    private boolean destroyed;

    /**
     * Refers to this activity; update() tests it against WelcomeActivity to skip push dialogs and
     * navigation on that screen.
     */
    protected Context context;

    /**
     * First child of the content frame, where the popup ad view is inserted; it stays set after
     * dismissal.
     */
    ViewGroup contentContainer;

    /**
     * Non-null only while a popup view is attached, because the dismiss callback nulls it;
     * onResume builds a new one when it is null.
     */
    View popupContentView;

    AdPopupView adPopupView;

    /**
     * Holds only the latest mall tip dialog; onDestroy dismisses it and clears the field.
     */
    ShareLoginTipDialog shareLoginTipDialog;

    /**
     * Replaced on each showPushDialog call, after any dialog still showing has been dismissed.
     */
    PushDialog pushDialog;

    public OtaUpdater otaUpdater;

    /**
     * Refreshed in openPushNews from UserManager's top activity name before the target screen is
     * chosen.
     */
    protected String currentActivityName;

    /**
     * Page descriptors that subclasses may set; getPageInfo joins them into the online-time
     * report.
     */
    protected String pageName;
    protected String pageType;
    protected String pageSource;
    protected String pageFrom;
    protected String pageTag;
    protected String pageExtra;

    // 页面最后一次resume的时刻
    private long lastResumeTime;
    // 页面进入后台的时刻
    private long stopTime;


    /**
     * Set by the first unregisterEventBusOnce call, so later calls through that method do nothing.
     */
    private boolean eventBusUnregistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = BaseActivity.this;

        // Seeded here so a pause before any resume still has a start time; onResume overwrites it.
        lastResumeTime = System.currentTimeMillis();

        // Unregistered in onPause when finishing and in onDestroy, both also gated by
        // shouldRegisterEventBus.
        if (shouldRegisterEventBus()) {
            ActivityUtils2.registerEventBus(this);
        }
        otaUpdater = new OtaUpdater(this, 0);
        destroyed = false;

        // Makes update() receive NotifyCenter messages until onDestroy deletes the observer.
        NotifyCenter.getInstance().addObserver(this);
        //使用台湾地区语言环境
        Resources resources = ResourceUtils.getContext().getResources();
        // Changes the resources of the context from ResourceUtils, not just this screen's;
        // getResources repeats the same step on every call.
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        config.locale = Locale.TAIWAN;//默认中文
        resources.updateConfiguration(config, dm);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Starts the window that reportOnlineTime measures when onPause runs.
        lastResumeTime = System.currentTimeMillis();

        if (AppConfig2.isDebug) {
            Bugtags.onResume(this);
        }
        if (!isUmengTrackingDisabled()) {
            // 友盟页面统计
            MobclickAgent.onResume(this);
        }
        // onPause sets this back to false, while currentActivity keeps pointing here until another
        // screen resumes.
        AppConfig.setForeground(true);
        AppConfig.currentActivity = this;
        // Read on every resume, so wakeAppType follows this screen's intent each time it comes
        // back.
        readWakeAppType();

        // 初始化各种消息通知
        if (!AppConfig.startupDone && shouldInitStartup()) {
            // AppConfig.startupDone is process-wide, so NotifyHelper.init runs once, on the first
            // screen to resume whose shouldInitStartup returns true.
            NotifyHelper.init();
            AppConfig.startupDone = true;
        }
        //显示应用内广告
        if (!isAppOnForeground && shouldShowAd()) {
            //发送广告累计显示时长
            long currentTime = System.currentTimeMillis();
            // Seconds since this screen's last onStop, truncated; for example stopTime 10 000 ms
            // and now 75 500 ms give 65.
            long secondsOfAdShow = (currentTime - stopTime) / 1000;
            AdTimeTracker.getInstance(this).addDuration(secondsOfAdShow);

            // Reset only inside this branch, so a screen whose shouldShowAd returns false leaves
            // the flag false for the next screen to resume.
            isAppOnForeground = true;

            // onStop writes last_show_ad_time on each trip to the background, so the popup is due
            // only after the app has been away at least the interval (default 21 600 000 ms, 6 h);
            // for example, stored at 1 000 000 ms it is due from 22 600 000 ms.
            long lastShowTime = SpUtils.get(this, "last_show_ad_time", 0L);
            long adShowInterval = SpUtils.get(this, "ad_show_interval", 6 * 60 * 60 * 1000L);
            boolean isAdExpired = System.currentTimeMillis() >= lastShowTime + adShowInterval;
            // Both the AdConfigHelper permission and the elapsed interval must hold for the popup.
            boolean isAdAllowed = AdConfigHelper.getInstance(this.getApplicationContext()).isAdAllowed();
            boolean shouldShowCarveAd = isAdAllowed && isAdExpired;

            // 显示弹窗广告
            if (adEnabled && shouldShowCarveAd) {
                // The popup view is built and attached when none is attached. Dismissal detaches
                // it, so a later return builds it again.
                if (popupContentView == null) {
                    // The first child of the android.R.id.content frame is the root view that the
                    // screen set as its content.
                    contentContainer = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                    adPopupView = new AdPopupView(this);
                    popupContentView = adPopupView.getView();
                    // Relative and frame layouts overlap their children, so appending draws the
                    // popup above the content; any other container gets it at index 0, ahead of
                    // the existing children.
                    if (contentContainer instanceof RelativeLayout || contentContainer instanceof FrameLayout) {
                        contentContainer.addView(popupContentView);
                    } else {
                        contentContainer.addView(popupContentView, 0);
                    }
                }
                Log.e("TAG", "mIsAppOnForeground===>" + isAppOnForeground);
                adPopupView.show();
                // After 3 s, detaches popupContentView and clears both references.
                adPopupView.dismissAfter(3000L, new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        if (contentContainer != null && popupContentView != null) {
                            contentContainer.removeView(popupContentView);
                        }
                        popupContentView = null;
                        adPopupView = null;
                    }
                });
            }
            // Called whenever this branch runs, even when adEnabled is false or the popup is not
            // due.
            AdManager.getInstance(this).show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // 上报在线时长
        reportOnlineTime();

        if (AppConfig2.isDebug) {
            Bugtags.onPause(this);
        }

        if (!isUmengTrackingDisabled()) {
            // 友盟页面统计
            MobclickAgent.onPause(this);
        }

        // Paired with setForeground(true) in onResume.
        AppConfig.setForeground(false);

        // Only a finishing screen unregisters here; one that is merely leaving the foreground
        // stays registered.
        if (isFinishing()) {
            unregisterEventBusOnce();
        }
    }

    /**
     * Sets the flag before unregistering, so a repeat call is a no-op; screens whose
     * shouldRegisterEventBus returns false never registered and are skipped.
     */
    private void unregisterEventBusOnce() {
        if (!eventBusUnregistered) {
            eventBusUnregistered = true;
            if (shouldRegisterEventBus()) {
                ActivityUtils2.unregisterEventBus(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //记录页面停止的时刻；如果应用已进入后台，再记录一下应用退出到后台的时间
        stopTime = System.currentTimeMillis();
        // Recomputed on every stop; the next onResume of any screen reads this shared result.
        isAppOnForeground = AppForegroundChecker.isForeground(this);
        if (!isAppOnForeground) {
            long currentTime = System.currentTimeMillis();
            // Overwritten on each trip to the background, so the ad interval in onResume counts
            // from the latest one, not from when an ad last showed.
            SpUtils.put(this, "last_show_ad_time", currentTime);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBusOnce();
        if (shouldRegisterEventBus()) {
            ActivityUtils2.unregisterEventBus(this);
        }

        destroyed = true;
        // After this, update() is no longer called for this screen.
        NotifyCenter.getInstance().deleteObserver(this);

        // Closes a mall tip dialog that may still be open when the screen goes away.
        if (shareLoginTipDialog != null) {
            shareLoginTipDialog.dismiss();
            shareLoginTipDialog = null;
        }

    }

    /**
     * Asks ActivityManager for the single top running task and checks by substring whether its top
     * activity's class name contains this screen's local class name.
     */
    public boolean isTopActivity() {
        ActivityManager am = (ActivityManager)
                this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        return componentInfo.getClassName().contains(getLocalClassName());
    }

    /**
     * Only NotifyMsgEntity payloads are handled; the code-specific UI runs only when this screen
     * is on top, but onNotifyMessage gets every such message.
     */
    @Override
    public void update(Observable observable, Object extra) {
        if (extra != null && extra instanceof NotifyMsgEntity) {
            final NotifyMsgEntity msg = (NotifyMsgEntity) extra;
            if (isTopActivity()) {
                int code = msg.getCode();
                // Code 7: after 1 s, shows the mall tip dialog with the message data's text
                // inserted into the coin message.
                if (code == 7) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showMallTipDialog("恭喜您获得注册有礼活动赠送的" + msg.getData().toString() + "金币");
                        }
                    }, 1000);
                }
                // Code 20 on any screen other than WelcomeActivity: returns when notifications are
                // off (checked on KitKat and later) or the push has no content; otherwise it shows
                // the push dialog after 500 ms and sets pushDialogShown. Those returns also skip
                // onNotifyMessage.
                if (code == 20) {
                    if (!(context instanceof WelcomeActivity)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (!DeviceUtils.isNotificationEnabled(context)) {
                                return;
                            }
                        }
                        NewsPushInfo newsPushInfo = (NewsPushInfo) msg.getData();
                        if (newsPushInfo == null || TextUtils.isEmpty(newsPushInfo.getContent())) {
                            return;
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (BaseActivity.this != null) {
                                    try {
                                        showPushDialog((NewsPushInfo) msg.getData());
                                        AppConfig.pushDialogShown = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 500);
                    }
                }
                // Code 63: AppNavigator is handed this activity to navigate from, except on
                // WelcomeActivity.
                if (code == 63) {
                    if (!(context instanceof WelcomeActivity)) {
                        AppNavigator.getInstance().navigate(BaseActivity.this);
                    }
                }
                // String.valueOf turns a null content into the text "null", which the dialog then
                // shows.
                if (code == 184) {
                    //本来就有可能是null
                    showRedBagReceivedDialog(String.valueOf(msg.getContent()));
                }
            }
            onNotifyMessage(msg);
        }
    }

    /** Hides the soft keyboard. */
    protected void closeInputMethod() {
        ScreenUtils.hideSoftInput(this);
    }

    /**
     * Empty hook; subclasses override it to see every NotifyMsgEntity, whether or not this screen
     * is on top.
     */
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
    }


    /**
     * 显示 去商城 提示对话框
     */
    public void showMallTipDialog(final String tips) {
        // Does nothing on a finishing screen; each call replaces the field, so onDestroy dismisses
        // only the newest dialog.
        if (isFinishing()) {
            return;
        }
        shareLoginTipDialog = new ShareLoginTipDialog(BaseActivity.this);
        shareLoginTipDialog.setCanceledOnTouchOutside(false);
        shareLoginTipDialog.setMessage(tips);
        shareLoginTipDialog.setPostiveButton("去商城");
        shareLoginTipDialog.setNagativeButton("取消");
        shareLoginTipDialog.setOnDialogListener(new ShareLoginTipDialog.OnDialogListener() {
            @Override
            public void OnLogin() {
                if (shareLoginTipDialog != null) {
                    shareLoginTipDialog.dismiss();
                }

                // Goes through this class's startActivity override, so the slide-in transition
                // applies.
                Intent intent = new Intent(context, MallAndHuodongActivity.class);
                intent.putExtra("from", "mainPage");
                startActivity(intent);
            }

            @Override
            public void OnCancel() {
                if (shareLoginTipDialog != null) {
                    shareLoginTipDialog.dismiss();
                }
            }
        });
        shareLoginTipDialog.show();
    }

    /**
     * 显示 Push对话框
     */
    public void showPushDialog(final NewsPushInfo pushInfo) {
        PushDialog.Builder builder = new PushDialog.Builder(this);
        builder.setPushInfo(pushInfo);

        // The listener reads the pushDialog field when clicked, so it acts on the dialog assigned
        // below; a button other than btn_ok only dismisses it.
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok://查看详情
                        openPushNews(pushInfo, pushDialog);
                        break;
                }

                // 隐藏对话框
                pushDialog.dismiss();
            }
        });
        // Closes a push dialog still showing before the field is replaced, so one is on screen at
        // a time.
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        pushDialog = builder.create();
        pushDialog.show();
    }

    /**
     * Saves the push URL under PUSH_URL_KEY and copies the push fields into a TopNewsInfo. A video
     * link opens the detail with preload 2 and east set by whether a dfh uid exists. Otherwise a
     * dfh uid with push type 0 opens the video screen, type 1 a topic, type 3 nothing, and any
     * other type the news detail.
     */
    protected void openPushNews(NewsPushInfo pushInfo, PushDialog pushDialog) {
        SpUtils.put(ResourceUtils.getContext(), PrefKeys.PUSH_URL_KEY, pushInfo.getUrl());
        TopNewsInfo topNewsInfo = new TopNewsInfo();
        topNewsInfo.setUrl(pushInfo.getUrl());
        topNewsInfo.setTopic(pushInfo.getV_topic());
        topNewsInfo.setPreload(pushInfo.getPreload());
        topNewsInfo.setVideo_link(pushInfo.getV_link());
        topNewsInfo.setDate(pushInfo.getV_date());
        topNewsInfo.setSource(pushInfo.getV_source());
        topNewsInfo.setDfh_uid(pushInfo.getD_uid());
        topNewsInfo.setDfh_headpic(pushInfo.getD_img());
        topNewsInfo.setDfh_nickname(pushInfo.getD_nick());
        // Stays "-1" unless the top screen name contains NewsDetailHardwareActivity,
        // EastMarkDetailActivity or NewsTopicActivity; the video, topic and plain-detail openers
        // get it, but the video-link opener does not.
        String topActivityName = "-1";
        currentActivityName = UserManager.getInstance().getTopActivityName();
        if (currentActivityName != null && (
                currentActivityName.contains("NewsDetailHardwareActivity") ||
                        currentActivityName.contains("EastMarkDetailActivity") ||
                        currentActivityName.contains("NewsTopicActivity"))
                ) {
            topActivityName = "from_push_dialog";
        }
        // Example: a push with v_link set and an empty d_uid gives preload 2 and east 0, then
        // opens the detail whatever the push type.
        if (!StringUtils2.isEmpty(topNewsInfo.getVideo_link())) {
            topNewsInfo.setPreload(2);
            if (StringUtils2.isEmpty(topNewsInfo.getDfh_uid())) {
                topNewsInfo.setEast(0);
            } else {
                topNewsInfo.setEast(1);
            }
            NewsJumpUtils.openNewsDetail(this, topNewsInfo, true, "null", "notify", "notify", false);
            if (pushDialog != null) {
                if (pushDialog.isShowing())
                    pushDialog.dismiss();
            }
        } else {
            // A dfh uid with push type 1 fails this test and reaches the topic branch below.
            if (!StringUtils2.isEmpty(topNewsInfo.getDfh_uid()) && pushInfo.getPush_type() == 0) {
                NewsJumpUtils.openNewsVideo(this, topNewsInfo, "-1", "notify", "notify", topActivityName);
                if (pushDialog != null) {
                    if (pushDialog.isShowing())
                        pushDialog.dismiss();
                }
            } else {
                if (pushInfo.getPush_type() == 1) {
                    //专题
                    NewsJumpUtils.openNewsTopic(this, topNewsInfo, "-1", "notify", "notify", topActivityName);
                } else if (pushInfo.getPush_type() == 3) {
                    // 此类型不跳转
                } else {
                    NewsJumpUtils.openNewsDetail(this, topNewsInfo, "-1", "notify", "notify", topActivityName);
                }
            }
        }
    }

    /**
     * Every launch through this method slides the new screen in from the right, including the mall
     * and task center screens opened from dialogs.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The reverse slide of startActivity, used whenever the screen closes through finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns the ResourceUtils context's resources, forced to the Taiwan locale on every call; if
     * any step throws, it falls back to this activity's own resources without that change.
     */
    @Override
    public Resources getResources() {
        Resources resources = null;
        try {
            resources = ResourceUtils.getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = Locale.TAIWAN;//默认中文
            resources.updateConfiguration(config, dm);
        } catch (Exception e) {
            e.printStackTrace();
            resources = super.getResources();
        }
        return resources;
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    /**
     * Returning true skips the MobclickAgent onResume and onPause calls for this screen.
     */
    protected boolean isUmengTrackingDisabled() {
        return false;
    }

    /**
     * Returning false skips the whole return-from-background block in onResume, including the
     * reset of isAppOnForeground.
     */
    protected boolean shouldShowAd() {
        return true;
    }

    /**
     * Returning false keeps this screen from running NotifyHelper.init; a later screen that
     * returns true still runs it.
     */
    protected boolean shouldInitStartup() {
        return true;
    }

    /**
     * Read in onCreate, onPause and onDestroy; it has to give the same answer each time so that
     * registration and unregistration match.
     */
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    protected void dismissPushDialog() {
        if (pushDialog != null) {
            if (pushDialog.isShowing())
                pushDialog.dismiss();
        }
    }

    /**
     * 上报在线时长
     */
    protected void reportOnlineTime() {
        // Sends a record only when logging is on, the page has a name and the screen stayed
        // resumed at least 1 s. For example, a resume at 100 000 ms and a pause at 163 400 ms give
        // 63, sent with the current epoch seconds, page name and page info, joined by @#.
        AppLogHelper helper = AppLogHelper.getInstance(this);
        if (!helper.isEnabled())
            return;
        String pageName = getPageName();
        if (TextUtils.isEmpty(pageName)) return;
        if (getLastResumeTime() <= 0) return;

        final long currentTimeMillis = System.currentTimeMillis();
        final long resumeTime = getLastResumeTime();

        final long elapsedTimeMillis = currentTimeMillis - resumeTime;
        if (elapsedTimeMillis < 1000) return;
        if (getLastResumeTime() <= 0) return;

        // Integer division drops the fraction, so 1 999 ms counts as 1 s.
        final long elapsedTime = elapsedTimeMillis / 1000;
        final long currentTime = System.currentTimeMillis() / 1000;
        final String onlineTimeStr = elapsedTime + "@#" + currentTime + "@#" + pageName + "@#" + getPageInfo();

        AppLogHelper.getInstance(this).report("online", onlineTimeStr);
    }

    /**
     * 获取当前页面逻辑名，用于在线时长区分页面
     */
    protected String getPageName() {
        // Maps the simple class name through AppLogHelper; an empty result makes reportOnlineTime
        // send nothing.
        return AppLogHelper.getInstance(this).getPageName(getClass().getSimpleName());
    }

    /**
     * 获取当前页面各个参数，用于点击流上报
     */
    protected String getPageInfo() {
        // String concatenation renders any unset field as the text "null".
        return pageName + "@#" + pageType + "@#" + pageSource + "@#" + pageFrom + "@#" + pageTag + "@#" + pageExtra;
    }

    protected long getLastResumeTime() {
        return lastResumeTime;
    }

    /**
     * A value of 0 or less makes the next reportOnlineTime send nothing.
     */
    protected void setLastResumeTime(long lastResumeTime) {
        this.lastResumeTime = lastResumeTime;
    }

    /**
     * 读取app唤醒时的app type
     */
    private void readWakeAppType() {
        // Clears wakeAppType whenever the intent carries IntentExtraBundle, then sets it from
        // wakes_app_type_key and removes that key from the bundle; a resume without the bundle
        // leaves the previous value.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("IntentExtraBundle");
            if (bundle != null) {
                String wakeInfo = bundle.getString("wakes_app_type_key");
                AppConfig3.wakeAppType = "";
                if (!TextUtils.isEmpty(wakeInfo)) {
                    AppConfig3.wakeAppType = wakeInfo;
                    bundle.remove("wakes_app_type_key");
                }
            }
        }
    }

    /**
     * 展示已领取红包对话框
     */
    private void showRedBagReceivedDialog(String redBagNum) {
        // Shows the passed text; confirming closes the dialog and opens the task center through
        // the sliding startActivity.
        HaveReceivedRedBagTipDialog dialog = new HaveReceivedRedBagTipDialog(context);
        dialog.setOnButtonClickListener(new HaveReceivedRedBagTipDialog.OnButtonClickListener() {
            @Override
            public void confirm() {
                dialog.dismiss();
                Intent intent = new Intent(context, TaskCenterActivity.class);
                startActivity(intent);
            }
        });
        dialog.setText(redBagNum);
        dialog.setTitleText(ResourceUtils.getString(R.string.the_phone_number_has_been_successfully_bound));
        dialog.setConfirmText(ResourceUtils.getString(R.string.check_out_more_ways_to_make_money));
        dialog.show();
    }

}

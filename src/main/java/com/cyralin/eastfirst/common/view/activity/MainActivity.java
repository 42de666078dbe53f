/*
 * Runs the app's main screen: a ViewPager of five pages (news stream, video, search, service,
 * mine) with a bottom bar made of a custom news tab and RadioGroup buttons. onCreate builds the
 * views and pages, registers with EventBus, NotifyCenter and a broadcast receiver, starts the
 * presenter and acts on the launch intent's extras, and onResume re-reads day/night mode and
 * handles any deeplink tag. Integer codes arriving in onNotifyMessage and strings posted to
 * updateRGContentBottom drive theme refreshes, the mine red dot, tab switches and the news tab's
 * refresh state. The fields refreshing and tabStatusCode decide how the news tab looks and what a
 * tap on it does, and currentPageTag chooses which page reports page info and resume time. finish
 * moves the task to the back instead of finishing unless setFinishAllowed(true) was called first.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.easypermission.EasyPermission;
import com.gx.easttv.core_framework.easypermission.PermissionAction;
import com.gx.easttv.core_framework.easypermission.PermissionExecutor;
import com.gx.easttv.core_framework.easypermission.PermissionRationale;
import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.global.ShareInstallHandler;
import com.cyralin.eastfirst.business.ad.AdHelper;
import com.cyralin.eastfirst.business.ad.AdManager2;
import com.cyralin.eastfirst.business.ad.AdShowReporter;
import com.cyralin.eastfirst.business.ad.config.AdConfigLoader;
import com.cyralin.eastfirst.business.ad.layout.ShareDialogAdView;
import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.business.bindingapk.BindingApkUtils;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.eastlive.view.dialog.TipsDialog;
import com.cyralin.eastfirst.business.eastservice.page.EastServicePager;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.newsstream.manager.RefreshChecker;
import com.cyralin.eastfirst.business.newsstream.view.page.NewsStreamState;
import com.cyralin.eastfirst.business.newsstream.view.widget.NewsTabInfo;
import com.cyralin.eastfirst.business.newstopic.view.activity.NewsTopicActivity;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.ota.update.helper.OtaUpdater;
import com.cyralin.eastfirst.business.search.view.page.SearchPager;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.business.video.data.model.VideoConstant;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.view.page.VideoPager;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.business.video.view.widget.VideoTabInfo;
import com.cyralin.eastfirst.business.welcome.helper.StartupInitHelper;
import com.cyralin.eastfirst.business_new.coupon.ui.CouponView;
import com.cyralin.eastfirst.business_new.service.NewsUploadService;
import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.common.data.callback.DataCallback;
import com.cyralin.eastfirst.common.data.local.db.dao.BlacklistStore;
import com.cyralin.eastfirst.common.data.local.db.dao.ChannelDao;
import com.cyralin.eastfirst.common.domain.interactor.TopNewsInfoLoader;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.common.domain.interactor.logic.PollingUtils;
import com.cyralin.eastfirst.common.domain.interactor.sign.SignTaskManager;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.domain.model.TabNewsIcon;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.domain.model.WakeUpPushInfo;
import com.cyralin.eastfirst.common.presentation.adapter.MainPagerAdapter;
import com.cyralin.eastfirst.common.presentation.mvp.MainContract;
import com.cyralin.eastfirst.common.presentation.mvp.impl.DialogPresenter;
import com.cyralin.eastfirst.common.presentation.mvp.impl.MainPresenter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.page.MinePager;
import com.cyralin.eastfirst.common.view.widget.BasePager;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.dialog.RefreshTipDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.StickLoginTipDialog;
import com.cyralin.eastfirst.receiver.NetChangeOrUnlockReceiver;
import com.cyralin.eastfirst.service.BlackService;
import com.cyralin.eastfirst.service.PollingService;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.AppInfoUtils;
import com.cyralin.eastfirst.utils.AppNavigator;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StatusBarUtils;
import com.cyralin.eastfirst.utils.UrlUtils2;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.event.LaunchDialogHelper;
import com.cyralin.eastfirst.utils.event.MineTabTracker;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页类
 */
@SuppressLint({"ShowToast", "ResourceAsColor", "NewApi"})
public class MainActivity extends BaseActivity implements MainContract.MainView {

    // Values read from the "type" extra in onNewIntent. TYPE_DEEPLINK and TYPE_TASK are both 4, so
    // either value takes the TYPE_TASK branch there.
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_MINE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_DEEPLINK = 4;
    public static final int TYPE_TASK = 4;
    protected static final int REQUEST_CODE_LOGIN = 0x0065;
    // onActivityResult checks this request code on its own, after and apart from its other
    // request-code branches, and opens the share dialog's native page.
    public static final int REQUEST_CODE_SHARE = 0x7;
    public static final String TYPE_LIVE = "type_live";
    public static final String WAKE_UP_PUSH_INFO_KEY = "param_wake_up_push_info";
    public static final String UPLOAD_WAKE_UP_LOG_KEY = "param_upload_wake_up_log";

    // TAB_INDEX_NEWS and TAB_INDEX_VIDEO match pager items 0 and 1. The service and mine pages are
    // selected elsewhere with the literal items 3 and 4, because the search page sits at item 2 of
    // pages.
    public static final int TAB_INDEX_NEWS = 0;
    public static final int TAB_INDEX_VIDEO = 1;
    public static final int TAB_INDEX_SERVICE = 2;
    public static final int TAB_INDEX_MINE = 3;
    // Actions added to the filter in registerNetReceiver, together with
    // Intent.ACTION_CLOSE_SYSTEM_DIALOGS.
    private static final String ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT";
    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    // Passed as the status code to the first updateNewsIcon call. Any value other than 1 selects
    // the pressed news icon rather than the refresh hint.
    private static final int DEFAULT_TYPE = 0;
    // Statistics values shared through static fields and written by the tab click handlers. The
    // news and video handlers store the tab info's CHANNEL_NAME here and its CHANNEL_CODE in
    // selectedTabName.
    public static String selectedTabId = EventStatistics.DEFAULT_VALUE;
    public static String selectedTabName = EventStatistics.DEFAULT_VALUE;
    // Suffixes only until onCreate puts the class's simple name in front of them. After the first
    // onCreate, for example, pageTagNews is "MainActivity_0". These tags are compared against
    // currentPageTag in the tracking methods.
    private static String pageTagNews = "_0";
    private static String pageTagVideo = "_1";
    private static String pageTagService = "_2";
    private static String pageTagMine = "_3";
    // Created and started in onCreate. setPresenter does not assign it.
    MainContract.Presenter presenter;
    private ViewPager contentPager;
    private RadioGroup bottomRadioGroup;
    private RadioButton bottomVideoButton, bottomServiceButton, bottomMineButton;
    private RadioButton bottomSubscribeButton;
    private RadioButton bottomCouponButton;
    private RelativeLayout contentPagerLayout, channelSyncLayout;
    private ImageView newMsgDot, newMsgDotOne, syncCancelImage;
    private RelativeLayout radioGroupLayout;
    private View lineView, statusBarView;
    private View rootView;
    private RefreshTipDialog refreshTipDialog;
    private FrameLayout fullScreenContainer;
    // Pager content in a fixed order: 0 news stream, 1 video, 2 search, 3 service, 4 mine. Pager
    // items and the position-based switches below all rely on this order.
    private ArrayList<BasePager> pages;
    private MainPagerAdapter pagerAdapter;
    private NewsStreamState newsStreamFragment;
    private SearchPager searchFragment;
    private VideoPager videoFragment;
    private EastServicePager eastServiceFragment;
    private MinePager mineFragment;
    private CouponView couponView;
    private TextView syncEnsureText, syncUnsureText;
    private final String pageName2 = "MainActivity";
    private CacheUtils statusHelper;
    // Set to true by notify code 0 when "has_select_channel" is stored, and cleared when the user
    // answers the channel sync prompt.
    private boolean needSyncChannel;
    private boolean mineSelected;
    // True after updateNewsIcon and false after resetBottomTabs. It decides whether a tap on the
    // news tab switches to the news page or refreshes it, and what onRestart does.
    private boolean refreshing;
    private DialogPresenter dialogHelper;
    // Set by notify code 169 when it hides the mine red dot. While it is true, the red-dot branch
    // does not hide the dot again. Codes 68, 0 and 2 clear it.
    private boolean redPointHidden;
    private LinearLayout newsBottomLayout;
    private ImageView newsIcon;
    private TextView newsText;
    private Animation newsIconAnim;
    private Animation newsIconSecondAnim;
    private Animation refreshRotateAnim;
    private TranslateAnimation bounceAnim;
    // onStop sets wasStopped and stopTime2, and onResume uses them once to tell the pages they are
    // back from the background, then clears the flag.
    private boolean wasStopped;
    private long stopTime2 = 0;
    private long resumeTime = 0;
    private Drawable tabDrawable;
    // Last value read from the launch bundle's "deeplinkIntentTag" in handleDeepLink.
    private int deeplinkTag = 0;

    // Last values from notify code 149, kept so a theme change (codes 17 and 11) can replay the
    // same news icon state while the tab is refreshing.
    private int tabStatusCode;
    private boolean changeIconAnim;
    private boolean refreshIconAnim;
    private SignTaskManager pollingInteractor;
    private Handler handler = new Handler();
    private int iconSize;
    // Step of the first-run guide overlay: 0, 1 or 2 for the three images, then -1. No switch case
    // matches -1, so clicks after the last image do nothing.
    private int guideStep = 0;

    private boolean radioChecked;
    // Set to true by BottomTabCheckListener on every check change and cleared by the video
    // button's click handler. The video click handler reads it to tell whether this click just
    // selected the tab.
    private boolean videoTabChecked;
    // Read by finish. Only when it is true does finish really end the activity.
    private boolean finishAllowed;
    // Set to true when the service tab is tapped while logged out, so the LOGIN_SUCCESS event can
    // open the service page afterwards. Each check change resets it first.
    private boolean pendingLoginTab = false;

    // Time of the last back press that showed the exit toast, used to build the 2000 ms
    // double-press window in showExitHint.
    private long lastBackPressTime;
    private NetChangeOrUnlockReceiver netChangeReceiver;
    private Intent blackServiceIntent;
    private String currentPageTag;
    private SignCallback signCallback;

    private TipsDialog wakeUpDialog;
    private StickLoginTipDialog loginTipDialog;
    // Listener that opens the task center with the "hongbaoDialog" source extra.
    private View.OnClickListener taskCenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openTaskCenter();
        }
    };

    // Handles all three controls of the channel sync prompt. Each one stores "has_show_sync" so
    // the prompt counts as shown, clears needSyncChannel and hides the layout before acting on its
    // own choice.
    View.OnClickListener syncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            SpUtils.putBoolean(ResourceUtils.getContext(), "has_show_sync", Boolean.valueOf(true));
            MainActivity.this.needSyncChannel = false;
            channelSyncLayout.setVisibility(View.GONE);
            switch (id) {
                case R.id.img_sync_cancel:
                case R.id.tv_channel_sync_unsure:
                    //不需同步
                    ChannelDataManager2.getInstance().setNeedSync(false);
                    break;
                case R.id.tv_channel_sync_ensure:
                    //需要同步
                    List<TitleInfo> channelsList = ChannelDao.getInstance(ResourceUtils.getContext()).queryChannels("server");
                    // With no stored server channels, nothing is synced, but the prompt has still
                    // been marked as shown above.
                    if (!channelsList.isEmpty()) {
                        List<TitleInfo> channels = new ArrayList<>();
                        for (int i = 0; i < channelsList.size(); i++) {
                            if (channelsList.get(i).getIsup() == 1) {
                                channels.add(channelsList.get(i));
                            }
                        }
                        ChannelDataManager2.getInstance().syncChannelList(channels);
                        channels.clear();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        // bindPresenter has an empty body, so the presenter passed here is cast but not kept. The
        // presenter field is set in onCreate instead.
        bindPresenter((MainContract.Presenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the framework from restoring saved
        // fragment and view state, so every page is rebuilt from scratch.
        super.onCreate(null);
        AdManager2.getInstance(this).preload();
        setContentView(R.layout.activity_main);
        // Runs before the views are built. Startup initialization is started from each permission
        // callback, not from here.
        initPermissions(getIntent());
        ResourceUtils.setStatusBar(this);
        StatusBarUtils.setStatusBarTransparent(this);
        // Required for the @Subscribe method updateRGContentBottom to get events. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        updateCarouselHint();
        ResourceUtils.initDisplay();
        wasStopped = false;
        signCallback = new SignCallback();
        pollingInteractor = SignTaskManager.getInstance();
        // Icons on the bottom tabs are sized to half the title bar height, for example a 96 px
        // title bar gives 48 px icons. refreshTheme and updateMineTab use this value as the icons'
        // bounds.
        iconSize = getResources().getDimensionPixelSize(R.dimen.title_bar_height) / 2;

        pageTagNews = this.getClass().getSimpleName() + pageTagNews;
        pageTagVideo = this.getClass().getSimpleName() + pageTagVideo;
        pageTagService = this.getClass().getSimpleName() + pageTagService;
        pageTagMine = this.getClass().getSimpleName() + pageTagMine;
        // The news page counts as the current page for tracking until changeTrackPage picks
        // another one.
        currentPageTag = pageTagNews;

        // Must run before initView, because initView calls refreshTheme, which reads
        // AppConfig.isNightMode.
        loadModeSetting();
        initView();
        // Despite its name, this builds the pages, sets the pager adapter and wires the bottom tab
        // listeners. It needs the views that initView has just looked up.
        unregisterEventBusOnce();
        // The guide overlay is shown at most once: the flag is stored as soon as the overlay has
        // been added.
        if (!SpUtils.getBoolean(ResourceUtils.getContext(), "has_show_guide", Boolean.valueOf(false))) {
            showGuide();
            SpUtils.putBoolean(ResourceUtils.getContext(), "has_show_guide", Boolean.valueOf(true));
        }
        registerNetReceiver();
        NotifyCenter.getInstance().addObserver(MainActivity.this);

        // The launch dialog is shown only when the refresh tip dialog is absent or not showing, so
        // two dialogs do not stack.
        if (refreshTipDialog == null || !refreshTipDialog.isShowing()) {
            new LaunchDialogHelper(this).show();
        }
        radioChecked = false;
        videoTabChecked = false;
        // Created after the views exist, because the presenter gets this activity as its view.
        presenter = new MainPresenter(this);
        presenter.start();
        // Acts on an "IntentTag" extra in the launch intent, which may start another activity over
        // this one.
        handleIntentTag();
        String bindingTag = ResourceUtils.getString(R.string.banding_app_tag);
        // The binding mode comes from the string resource banding_app_tag. Binding is posted 100
        // ms later so that it runs after the rest of onCreate.
        if ("binding_one_apk".equals(bindingTag)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BindingApkUtils.bindOneApk(MainActivity.this.context);
                }
            }, 100);
        } else if ("binding_two_apk".equals(bindingTag)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BindingApkUtils.bindTwoApk(MainActivity.this.context);
                }
            }, 100);
        }
        AppNavigator navigator = AppNavigator.getInstance();
        // The navigator is shown only when statistics are enabled and it reports that it should be
        // shown.
        if (EventStatistics.isEnabled() && navigator.shouldShow(this)) {
            navigator.show(this);
        }
        initOtaUpdate();

        AdConfigLoader.getInstance(context).load();
        AdShowReporter.getInstance(context).report();
        blackServiceIntent = new Intent(MainActivity.this, BlackService.class);
        // Detects an app version change. For a stored code of 120 and a current code of 121, the
        // resource-copy success flag is reset to false. On first run the stored code is 0 and the
        // flag is left as it is. The current code is then always stored.
        int lastVersion = SpUtils.getInt(this, "app_version_code", 0);
        if (lastVersion != 0 && lastVersion != AppInfoUtils.getVersionCode(this)) {
            SpUtils.putBoolean(this, "copyResAndTmplAndJqueryIsSucessed", Boolean.valueOf(false));
        }
        SpUtils.putInt(this, "app_version_code", AppInfoUtils.getVersionCode(this));
        // Passes the launch intent to the share-install library. onNewIntent repeats this for
        // intents with no recognized type.
        initShareInstall(getIntent());
        BonusRedirector.check(this);
    }

    /**
     * 权限申请处理
     *
     * @param intent
     */
    private void initPermissions(Intent intent) {
        // Requests location and storage permissions. All three callbacks (granted, denied,
        // rationale) run the same StartupInitHelper.init(), so startup initialization happens
        // whatever the user decides.
        EasyPermission.with(this).runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> ps) {
                        StartupInitHelper.getInstance(ResourceUtils.getContext()).init();
                    }
                })
                .onDenied(new PermissionAction<List<String>>() {
                    @Override
                    public void onAction(List<String> ps) {
                        StartupInitHelper.getInstance(ResourceUtils.getContext()).init();
                    }
                })
                .rationale(new PermissionRationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> ds, PermissionExecutor request) {
                        StartupInitHelper.getInstance(ResourceUtils.getContext()).init();
                    }
                })
                .start();
    }

    // 引导层
    private void showGuide() {
        // The guide layout is added on top of the window's content frame, so it covers the whole
        // activity, including the bottom bar.
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(LayoutInflater.from(this).inflate(R.layout.view_guide, null));
        final ImageView guideOne = (ImageView) frameLayout.findViewById(R.id.guide1);
        final ImageView guideTwo = (ImageView) frameLayout.findViewById(R.id.guide2);
        final ImageView guideThree = (ImageView) frameLayout.findViewById(R.id.guide3);
        final RelativeLayout guideLayout = (RelativeLayout) frameLayout.findViewById(R.id.rl_guide);
        // Each tap on the overlay hides the current guide image and shows the next. On the third
        // tap the whole overlay is hidden.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (guideStep) {
                    case 0:
                        guideOne.setVisibility(View.GONE);
                        guideTwo.setVisibility(View.VISIBLE);
                        guideStep++;
                        break;
                    case 1:
                        guideTwo.setVisibility(View.GONE);
                        guideThree.setVisibility(View.VISIBLE);
                        guideStep++;
                        break;
                    case 2:
                        guideThree.setVisibility(View.GONE);
                        guideLayout.setVisibility(View.GONE);
                        guideStep = -1;
                        break;
                }
            }
        });
    }

    private void openTaskCenter() {
        Intent intent = new Intent();
        intent.setClass(this, TaskCenterActivity.class);//任务页面
        intent.putExtra("from", "hongbaoDialog");
        startActivity(intent);
    }

    public void initOtaUpdate() {
        // The OtaUpdater is kept in a field so that notify code -7 can cancel it.
        otaUpdater = new OtaUpdater(this, 0);
        otaUpdater.checkUpdate();
    }

    /**
     * 注册网络的状态
     */
    private void registerNetReceiver() {
        // The receiver is kept in a field so onDestroy can unregister it, and it is set to null
        // there so it is not unregistered twice.
        netChangeReceiver = new NetChangeOrUnlockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECTIVITY_CHANGE);
        filter.addAction(ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(netChangeReceiver, filter);
    }

    @Override
    public void finish() {
        // The flag is cleared on every call, even when the activity only moves to the back.
        AppConfig.mainRunning = false;
        if (!finishAllowed) {
            moveToBackOrExit();
        } else {
            super.finish();
        }
    }

    private void moveToBackOrExit() {
        // moveTaskToBack(true) returns false if the task could not be moved. In that case the
        // whole process exits with status 0.
        if (!moveTaskToBack(true)) {
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "type" extra defaults to -200, which matches no constant and so takes the
        // final else branch.
        int type = intent.getIntExtra("type", -200);
        if (type == TYPE_NEWS) {
            selectNewsTab();
        } else if (type == TYPE_MINE) {
            // Checking the mine button fires BottomTabCheckListener, which moves the pager to the
            // mine page.
            bottomRadioGroup.check(R.id.rb_bottom_mine);
        } else if (type == TYPE_TASK) {
            // setIntent comes first because handleIntentTag reads getIntent(), not the intent
            // passed to this method.
            setIntent(intent);
            handleIntentTag();
        } else {
            setIntent(intent);
            initShareInstall(getIntent());
        }
    }

    private void initShareInstall(Intent intent) {
        // Returns without contacting the share-install library when DeviceUtils.isNull returns
        // true for the application context.
        if (DeviceUtils.isNull(ResourceUtils.getContext())) {
            return;
        }
        try {
            // Any exception thrown by the share-install library is caught and only logged, so a
            // failure there does not stop onCreate or onNewIntent.
            com.sh.sdk.shareinstall.b_2.a().b();
            com.sh.sdk.shareinstall.b_2.a().a(intent, new com.sh.sdk.shareinstall.e.b_2() {
                @Override
                public void a(String info) {
                    // The string the library returns through its callback is handed to
                    // ShareInstallHandler with this activity, then logged.
                    ShareInstallHandler.handle(MainActivity.this, info);
                    Logger.e("ShareInstall--info = " + info);
                }
            });
        } catch (Exception ex) {
            Logger.e("ShareInstall>>" + ex);
        }
    }

    @Override
    public void initView() {
        statusBarView = findViewById(R.id.status_bar);
        // The status bar placeholder view is sized to the full screen width and the system status
        // bar height, because the window's status bar is made transparent in onCreate.
        final ViewGroup.LayoutParams layoutParams2 = statusBarView.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth(this);
        layoutParams2.height = ScreenUtils.getStatusBarHeight(this);
        lineView = findViewById(R.id.view_line);
        fullScreenContainer = (FrameLayout) findViewById(R.id.layout_video_full_container);
        contentPager = (ViewPager) findViewById(R.id.vp_content_pager);
        radioGroupLayout = (RelativeLayout) findViewById(R.id.rl_radiogroup);
        bottomRadioGroup = (RadioGroup) findViewById(R.id.rg_content_bottom);
        bottomVideoButton = (RadioButton) findViewById(R.id.rb_bottom_video);
        bottomCouponButton = (RadioButton) findViewById(R.id.rb_bottom_coupon);
        couponView = (CouponView) findViewById(R.id.couponView);
        // The coupon tab button is shown or hidden whenever the coupon view reports a change in
        // its visibility.
        couponView.setConfigCallBack(new CouponView.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                bottomCouponButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
        bottomServiceButton = (RadioButton) findViewById(R.id.rb_bottom_service);
        bottomMineButton = (RadioButton) findViewById(R.id.rb_bottom_mine);
        rootView = findViewById(R.id.root_view);
        newMsgDot = (ImageView) findViewById(R.id.img_newmsg);
        contentPagerLayout = (RelativeLayout) findViewById(R.id.layout_content_pager);
        newMsgDotOne = (ImageView) findViewById(R.id.img_newmsg_one);
        channelSyncLayout = (RelativeLayout) findViewById(R.id.rl_channel_sync);
        syncCancelImage = (ImageView) findViewById(R.id.img_sync_cancel);
        syncEnsureText = (TextView) findViewById(R.id.tv_channel_sync_ensure);
        syncUnsureText = (TextView) findViewById(R.id.tv_channel_sync_unsure);

        // The channel sync prompt starts hidden. Nothing in this class makes it visible again.
        channelSyncLayout.setVisibility(View.GONE);

        syncCancelImage.setOnClickListener(syncClickListener);
        syncEnsureText.setOnClickListener(syncClickListener);
        syncUnsureText.setOnClickListener(syncClickListener);

        // The custom news tab has to exist before refreshTheme runs.
        initBottomNews();
        refreshTheme();

        new ApiSubscriber<Void>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public boolean doInBackground(Void param) {
                boolean hasContent = LocalMessageStore.getInstance(getApplicationContext()).getUnreadCount() > 0 ||
                        OffLineDownloadManager.getInstance().isDownloading();
                setResult(hasContent);
                return hasContent;
            }
        }.notifyCompeleted(null);
    }

    /**
     * 初始化底部新闻TAB
     */
    private void initBottomNews() {
        newsBottomLayout = (LinearLayout) findViewById(R.id.ll_news_bottom);
        // Both branches set a transparent background, so day and night mode look the same here.
        if (AppConfig.isNightMode) {
            newsBottomLayout.setBackgroundResource(R.color.transparent);
        } else {
            newsBottomLayout.setBackgroundResource(R.color.transparent);
        }
        newsIcon = (ImageView) findViewById(R.id.iv_news_two);
        newsText = (TextView) findViewById(R.id.tv_news);
        // The news tab is a LinearLayout outside the RadioGroup. A tap records the news channel
        // for statistics and then calls selectNewsTab.
        newsBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.saveChannelState(NewsTabInfo.CHANNEL_NAME, NewsTabInfo.CHANNEL_CODE);
                MainActivity.selectedTabId = NewsTabInfo.CHANNEL_NAME;
                MainActivity.selectedTabName = NewsTabInfo.CHANNEL_CODE;
                MainActivity.this.selectNewsTab();
            }
        });
    }

    private void resetVideoState() {
        // Releases the shared video player when the user leaves for the service or mine tab, or
        // comes back to news.
        VideoPlayerManager.getInstance(this).release();
    }

    /**
     * 选择新闻类别
     */
    private void selectNewsTab() {
        // Clears the radio selection first, because the news tab is not a RadioButton and would
        // otherwise appear selected next to the previous tab.
        bottomRadioGroup.clearCheck();
        // Posting to a new Handler defers the work to a later pass of the main looper, after the
        // clearCheck callbacks have run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.contentPager.setCurrentItem(0, false);
                VideoConstant.currentPosition = 1;
                MainActivity.this.onChannelSwitched();
                // A tap coming from another tab finds refreshing false (resetBottomTabs cleared
                // it). The pager is switched, and updateNewsIcon then sets refreshing to true. A
                // second tap therefore takes the else branch and refreshes the feed, at most as
                // often as ClickUtils.canClick allows.
                if (!MainActivity.this.refreshing) {
                    if (AppConfig.isNightMode) {
                        MainActivity.this.newsBottomLayout.setBackgroundResource(R.color.transparent);
                    } else {
                        MainActivity.this.newsBottomLayout.setBackgroundResource(R.color.transparent);
                    }
                    MainActivity.this.updateNewsIcon(MainActivity.this.tabStatusCode, false, false);
                    MainActivity.this.resetVideoState();
                    AppConfig.isNewsTab = true;
                    MainActivity.this.newsStreamFragment.onTabReselected();
                    if (MainActivity.this.newsStreamFragment != null) {
                        MainActivity.this.newsStreamFragment.onResume();
                    }
                    MainActivity.this.newsStreamFragment.checkRefresh();
                } else if (ClickUtils.canClick()) {
                    // Reports button "8" through ActionReporter before a repeat tap refreshes the
                    // news feed.
                    String btnNum = "8";
                    ActionReporter.report(btnNum, null);
                    //已在首页时再次点击则刷新
                    MainActivity.this.refreshNews();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back while the news tab is active asks the news page whether it needs to refresh.
        // Otherwise the news tab is put back into its unselected look.
        if (refreshing) {
            newsStreamFragment.checkRefresh();
        } else {
            resetBottomTabs();
        }
    }

    private void resetBottomTabs() {
        // Returns the custom news tab to its unselected look and clears refreshing, so the next
        // news tap switches pages instead of refreshing.
        refreshing = false;
        newMsgDotOne.setVisibility(View.INVISIBLE);
        // Animations are cleared only if any of them has been created, that is, once
        // updateNewsIcon has run.
        if (newsIconSecondAnim != null || refreshRotateAnim != null) {
            newsIcon.clearAnimation();
        }
        if (bounceAnim != null) {
            newMsgDotOne.clearAnimation();
        }
        if (AppConfig.isNightMode) {
            newsBottomLayout.setBackgroundResource(R.color.transparent);
            newsIcon.setImageResource(R.drawable.news_night);
            newsText.setText(ResourceUtils.getString(R.string.title_news));
            newsText.setTextColor(ResourceUtils.getColorStateList(R.color.uncheaked_night));
        } else {
            newsBottomLayout.setBackgroundResource(R.color.transparent);
            newsIcon.setImageResource(R.drawable.news);
            newsText.setText(ResourceUtils.getString(R.string.title_news));
            newsText.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color));
        }
    }

    /**
     * 更新新闻按钮图标
     *
     * @param tabStatusCode
     * @param changeIconAnim
     * @param refreshAnim
     */
    private void updateNewsIcon(int tabStatusCode, boolean changeIconAnim, boolean refreshAnim) {
        // New animation objects are built on every call. The bounce animation drops 20 px over
        // 1000 ms with a BounceInterpolator.
        newsIconAnim = AnimationUtils.loadAnimation(this, R.anim.anim_news_icon);
        bounceAnim = new TranslateAnimation(0, 0, -20, 0);
        bounceAnim.setRepeatCount(0);
        bounceAnim.setDuration(1000);
        bounceAnim.setRepeatMode(Animation.REVERSE);
        bounceAnim.setInterpolator(new BounceInterpolator());

        refreshRotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_refresh_rotate_news_icon);
        LinearInterpolator lin = new LinearInterpolator();
        refreshRotateAnim.setInterpolator(lin);

        // Calling this method marks the news tab as active, so any caller turns later news taps
        // into refreshes.
        refreshing = true;
        if (AppConfig.isNightMode) {
            // Status code 1 shows the refresh hint icon and the "title_refresh" label. Any other
            // code shows the pressed news icon and the normal news label.
            if (1 == tabStatusCode) {
                newsIcon.setImageResource(R.drawable.news_refresh_hint_night);
                newsText.setText(ResourceUtils.getString(R.string.title_refresh));
            } else {
                newsIcon.setImageResource(R.drawable.news_press_night);
                newsText.setText(ResourceUtils.getString(R.string.title_news));
            }
            newsText.setTextColor(ResourceUtils.getColorStateList(R.color.tab_title_night));
        } else {
            if (1 == tabStatusCode) {
                newsIcon.setImageResource(R.drawable.news_refresh_hint_day);
                newsText.setText(ResourceUtils.getString(R.string.title_refresh));
            } else {
                newsIcon.setImageResource(R.drawable.news_press);
                newsText.setText(ResourceUtils.getString(R.string.title_news));
            }
            newsText.setTextColor(ResourceUtils.getColorStateList(R.color.color_0f467c));
        }
        // Only with status code 1 can the icon animate: changeIconAnim plays the icon animation
        // and refreshAnim starts the linear rotation. Other codes stop any icon animation.
        if (1 == tabStatusCode) {
            newMsgDotOne.setVisibility(View.INVISIBLE);
            if (changeIconAnim) {
                newsIcon.startAnimation(newsIconAnim);
            }
            if (refreshAnim) {
                newMsgDotOne.setVisibility(View.INVISIBLE);
                newsIcon.startAnimation(refreshRotateAnim);
            } else {
                if (newsIcon.getAnimation() == refreshRotateAnim) {
                    newsIcon.clearAnimation();
                }
            }
        } else {
            newMsgDotOne.setVisibility(View.INVISIBLE);
            newsIcon.clearAnimation();
            if (bounceAnim != null) {
                newMsgDotOne.clearAnimation();
            }
        }
    }

    public boolean isRefreshing() {
        // Derived from the news tab's label rather than the refreshing field. It is true only
        // while the label equals "title_refresh", which updateNewsIcon sets only for status code
        // 1.
        if (newsText != null && newsText.getText() != null) {
            return newsText.getText().toString().equals(ResourceUtils.getString(R.string.title_refresh));
        }
        return false;
    }

    @Override
    public void refreshTheme() {
        // Re-applies day or night resources to the bottom bar. The message dot image is only
        // swapped in night mode, and only the day branch sets the service button's label.
        if (AppConfig.isNightMode) {
            newMsgDot.setImageResource(R.drawable.sharp_red_oval_night);
            lineView.setBackgroundResource(R.drawable.night_line_backgroud);
            bottomRadioGroup.setBackgroundResource(R.color.bg_radiogroup_night);
            radioGroupLayout.setBackgroundResource(R.color.bg_radiogroup_night);
            Drawable newsBottom = ResourceUtils.getDrawable(R.drawable.bottom_news_selector_night);
            Drawable subscribeBottom = ResourceUtils.getDrawable(R.drawable.bottom_subscribe_selector_night);
            Drawable videoBottom = ResourceUtils.getDrawable(R.drawable.bottom_video_selector_night);
            Drawable serviceBottom = ResourceUtils.getDrawable(R.drawable.bottom_service_selector_night);
            newsBottom.setBounds(0, 0, iconSize, iconSize);
            subscribeBottom.setBounds(0, 0, iconSize, iconSize);
            videoBottom.setBounds(0, 0, iconSize, iconSize);
            serviceBottom.setBounds(0, 0, iconSize, iconSize);
            bottomVideoButton.setCompoundDrawables(null, videoBottom, null, null);
            bottomServiceButton.setCompoundDrawables(null, serviceBottom, null, null);
            bottomVideoButton.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color_night));
            bottomServiceButton.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color_night));
            bottomMineButton.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color_night));
            bottomVideoButton.setBackgroundResource(R.color.transparent);
            bottomServiceButton.setBackgroundResource(R.color.transparent);
            bottomMineButton.setBackgroundResource(R.color.transparent);
        } else {
            lineView.setBackgroundResource(R.drawable.line_backgroud);
            bottomRadioGroup.setBackgroundResource(R.color.bg_radiogroup);
            radioGroupLayout.setBackgroundResource(R.color.bg_radiogroup);

            Drawable newsBottom = ResourceUtils.getDrawable(R.drawable.bottom_news_selector);
            Drawable subscribeBottom = ResourceUtils.getDrawable(R.drawable.bottom_subscribe_selector);
            Drawable videoBottom = ResourceUtils.getDrawable(R.drawable.bottom_video_selector);
            Drawable serviceBottom = ResourceUtils.getDrawable(R.drawable.bottom_task_selector);
            newsBottom.setBounds(0, 0, iconSize, iconSize);
            subscribeBottom.setBounds(0, 0, iconSize, iconSize);
            videoBottom.setBounds(0, 0, iconSize, iconSize);
            serviceBottom.setBounds(0, 0, iconSize, iconSize);
            bottomVideoButton.setCompoundDrawables(null, videoBottom, null, null);
            bottomServiceButton.setText(R.string.active);
            bottomServiceButton.setCompoundDrawables(null, serviceBottom, null, null);
            bottomVideoButton.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color));
            bottomServiceButton.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color));
            bottomMineButton.setTextColor(ResourceUtils.getColorStateList(R.drawable.bottom_text_color));
            bottomVideoButton.setBackgroundResource(R.color.transparent);
            bottomServiceButton.setBackgroundResource(R.color.transparent);
            bottomMineButton.setBackgroundResource(R.color.transparent);
        }

        // The mine tab is restyled separately because notify codes 0 and 2 also refresh it without
        // a full theme change.
        updateMineTab();

        // Every page that exists is told about the mode change. Each one is null-checked because
        // refreshTheme first runs from initView, before the pages are created.
        if (newsStreamFragment != null) {
            newsStreamFragment.updateNightMode();
        }
        if (searchFragment != null) {
            searchFragment.updateNightMode();
        }
        if (videoFragment != null) {
            videoFragment.updateNightMode();
        }
        if (eastServiceFragment != null) {
            eastServiceFragment.updateNightMode();
        }
        if (mineFragment != null) {
            mineFragment.updateNightMode();
        }
        updateStatusBar();
    }

    public void updateStatusBar() {
        //修改状态栏颜色，4.4以上版本有效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.isNightMode) {
                statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));
            } else {
                statusBarView.setBackgroundColor(ResourceUtils.getColor(android.R.color.black));
            }
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unregisterEventBusOnce() {
        // Starts NewsUploadService on every call, before the pages are built.
        startNewsUploadService();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            // Empties the list that the support FragmentManager returns before the pages are
            // rebuilt.
            fragmentManager.getFragments().clear();
        }

        // Pages are created only if they do not exist yet, so a second call reuses the same page
        // objects and only rebuilds the list order.
        if (pages == null) {
            pages = new ArrayList<>();
        }
        if (newsStreamFragment == null) {
            newsStreamFragment = new NewsStreamState(this);
            newsStreamFragment.setStartTime(System.currentTimeMillis());
        }
        if (eastServiceFragment == null) {
            eastServiceFragment = new EastServicePager(this);
        }
        if (mineFragment == null) {
            mineFragment = new MinePager(this);
        }
        if (searchFragment == null) {
            searchFragment = new SearchPager(this);
        }
        if (videoFragment == null) {
            videoFragment = new VideoPager(this);
        }
        pages.clear();
        pages.add(newsStreamFragment);
        pages.add(videoFragment);
        pages.add(searchFragment);
        pages.add(eastServiceFragment);
        pages.add(mineFragment);
        // The adapter keeps a reference to pages, which is why the list is cleared and refilled
        // instead of replaced.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(this, pages);
        }
        contentPager.setAdapter(pagerAdapter);

        //默认第一个选中
        updateNewsIcon(DEFAULT_TYPE, false, false);
        // Only the news and video pages load data up front. The other pages load when
        // onPageSelected calls initData for them.
        pages.get(0).initData();
        pages.get(1).initData();

        contentPager.addOnPageChangeListener(new PageChangeListener());

        bottomRadioGroup.setOnCheckedChangeListener(new BottomTabCheckListener());

        //点击小视频
        bottomVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.saveChannelState(VideoTabInfo.CHANNEL_NAME, VideoTabInfo.CHANNEL_CODE);
                MainActivity.selectedTabId = VideoTabInfo.CHANNEL_NAME;
                MainActivity.selectedTabName = VideoTabInfo.CHANNEL_CODE;
                // CompoundButton checks itself before it calls its click listener, so a tap that
                // newly selects the video tab has already set videoTabChecked through
                // BottomTabCheckListener and calls onTabReclick. A tap on the already-selected
                // video tab causes no check change, finds the flag false and refreshes the video
                // page.
                if (!videoTabChecked) {
                    MainActivity.this.refreshVideo();
                } else {
                    videoFragment.onTabReclick();
                }
                videoTabChecked = false;
            }
        });

        // The service button only releases the video player on click. Switching pages happens in
        // BottomTabCheckListener.
        bottomServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetVideoState();
            }
        });

        //点击个人
        bottomMineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the mine channel for statistics and releases the video player before the
                // mine page handles the tap.
                MainActivity.this.saveChannelState(EventStatistics.DEFAULT_VALUE, EventStatistics.MINE_CHANNEL_CODE);
                MainActivity.selectedTabId = EventStatistics.DEFAULT_VALUE;
                MainActivity.selectedTabName = EventStatistics.MINE_CHANNEL_CODE;
                resetVideoState();
                MineTabTracker.getInstance().onClick();
                if (MainActivity.this.mineFragment != null) {
                    MainActivity.this.mineFragment.onTabClick();
                }
            }
        });
    }

    private void startNewsUploadService() {
        Intent intent = new Intent(this, NewsUploadService.class);
        startService(intent);
    }

    @Override
    public void refreshNews() {
        // Refreshes only when the pager's current item is a valid index into pages. An exception
        // thrown by the refresh is printed and not passed on.
        int currentIndex = contentPager.getCurrentItem();
        if (currentIndex >= 0 && currentIndex < pages.size()) {
            try {
                if (newsStreamFragment != null) {
                    newsStreamFragment.refresh();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void refreshVideo() {
        // Same guard as refreshNews, applied to the video page.
        int currentIndex = contentPager.getCurrentItem();
        if (currentIndex >= 0 && currentIndex < pages.size()) {
            try {
                if (videoFragment != null) {
                    videoFragment.refresh();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the app as in the foreground and re-reads the mode, since the setting may have
        // changed in another activity.
        AppConfig.setForeground(true);
        loadModeSetting();
        presenter.onResume();
        AdHelper.check(ResourceUtils.getContext());
        if (mineFragment != null) {
            mineFragment.onResume();
        }

        if (newsStreamFragment != null) {
            newsStreamFragment.onResume();
        }

        // onShow is called on the news page only when the pager is on item 0.
        if (contentPager.getCurrentItem() == 0 && newsStreamFragment != null) {
            newsStreamFragment.onShow();
        }
        // Runs only after a real onStop, not after a plain pause. The elapsed seconds are worked
        // out from stopTime2, for example 90,500 ms gives 90. Both pages are then told they are
        // back from the background, and the flag is cleared so this happens once per stop.
        if (wasStopped && stopTime2 != 0) {
            resumeTime = System.currentTimeMillis();
            long differenceValue = (resumeTime - stopTime2) / (1000);
            String time = "";
            try {
                time = String.valueOf(differenceValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newsStreamFragment != null) {
                newsStreamFragment.onBackFromBackground();
            }
            if (videoFragment != null) {
                videoFragment.onBackFromBackground();
            }
            wasStopped = false;
        }
        new RefreshChecker().check(this);
        // Checked on every resume, so a deeplink tag in the current intent's bundle can switch to
        // the mine page even after onNewIntent.
        handleDeepLink();
        // Restarts the tracking clock of the current page so that background time is not counted.
        refreshPageStartTime();
    }

    private void loadModeSetting() {
        // Any stored value other than "day" turns night mode on. A missing value counts as "day".
        String mode = SpUtils.getString(MainActivity.this, "mode", "day");
        if ("day".equals(mode)) {
            AppConfig.isNightMode = false;
        } else {
            AppConfig.isNightMode = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        if (mineFragment != null) {
            mineFragment.onPause();
        }
    }

    /**
     * 显示退出提示
     */
    public void showExitHint() {
        long currentTime = System.currentTimeMillis();
        // A back press more than 2000 ms after the last one shows the toast and restarts the
        // window. Within the window the activity calls finish. For example, presses at 0 ms and
        // 1500 ms finish, while presses at 0 ms and 2500 ms only show the toast twice.
        if (currentTime - lastBackPressTime > 2000) {
            MToast.makeText(getApplicationContext(), "再按一次退出程序", 0).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    // The body is empty, so setPresenter has no effect.
    public void bindPresenter(MainContract.Presenter presenter) {
    }


    private void setChannelIndex(int position) {
        // Stores the pager position in ActivityUtils2.channelIndex, where other code can read it.
        ActivityUtils2.channelIndex = position;
    }


    private void onTabSelected(int position) {
        switch (position) {
            case TAB_INDEX_NEWS:
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotifyMessage(NotifyMsgEntity notifyMsg) {
        // Dispatches on the message code. Codes not listed in any branch are ignored.
        int code = notifyMsg.getCode();
        // After a theme change, the news tab is either reset or redrawn from the cached status
        // code and animation flags, depending on whether it is active.
        if (code == 17 || code == 11) {
            refreshTheme();
            if (!refreshing) {
                resetBottomTabs();
            } else {
                updateNewsIcon(tabStatusCode, changeIconAnim, refreshIconAnim);
            }
        } else if (code == -3) {
            if (newsStreamFragment != null) {
                newsStreamFragment.reloadChannels();
            }
        } else if (code == 14) {
            if (mineFragment != null) {
                mineFragment.initData();
            }
        } else if (code == 50 || code == 51 || code == 52
                || code == 53 || code == 54 || code == -100
                || code == 169) {
            // The mine red dot is shown when there is unread content, a download or a mine red
            // point. redPointHidden only decides whether the first branch hides it.
            if (LocalMessageStore.getInstance(this).getUnreadCount() <= 0 && !OffLineDownloadManager.getInstance().isDownloading()) {
                if (mineFragment == null || !mineFragment.hasRedPoint()) {
                    if (!redPointHidden) {
                        newMsgDot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    newMsgDot.setVisibility(View.VISIBLE);
                }
            } else {
                newMsgDot.setVisibility(View.VISIBLE);
            }
            // With code 169, the content "first_enter_show_red_point" hides the dot only when
            // "lucklybag_out" is stored as true and the current user has not yet clicked the
            // online task red point. A logged-out user counts as having clicked. Any exception
            // while reading the content is printed and ignored.
            if (code == 169) {
                try {
                    String result = (String) notifyMsg.getContent();
                    boolean lucky
                            = SpUtils.getBoolean(ResourceUtils.getContext(), "lucklybag_out", Boolean.valueOf(false));
                    boolean clicked = true;
                    LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
                    if (loginHelper.isLogin()) {//登录
                        String userId = loginHelper.getAccid();
                        clicked = SpUtils.getBoolean(ResourceUtils.getContext(), "online_task_red_point_click-" + userId,
                                Boolean.valueOf(false));
                    }
                    if ("first_enter_show_red_point".equals(result) && lucky && !clicked) {
                        newMsgDot.setVisibility(View.INVISIBLE);
                        redPointHidden = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (code == 68) {
            redPointHidden = false;
        } else if (code == 0) {
            // Code 0 marks channels for sync only if the user has selected channels before,
            // refreshes the mine tab, requests sign data and starts PollingService polling with
            // 3600 as its time argument.
            if (SpUtils.getBoolean(ResourceUtils.getContext(), "has_select_channel", Boolean.valueOf(false))) {
                needSyncChannel = true;
            }
            redPointHidden = false;
            updateMineTab();
            pollingInteractor.requestSign(this, true, signCallback);
            PollingUtils.startPolling(this, 3600, PollingService.class,
                    "com.sample.service.PollingService");
        } else if (code == 2) {
            redPointHidden = false;
            updateMineTab();
            pollingInteractor.requestSign(this, true, signCallback);
            PollingUtils.stopPolling(this, PollingService.class,
                    "com.sample.service.PollingService");
        } else if (code == 167) {
            selectNewsTab();
        } else if (code == 197) {
            // Checking the service button fires BottomTabCheckListener, which requires login
            // before it switches pages.
            bottomServiceButton.setChecked(true);
        } else if (code == 18 || code == 19) {
            if (newsStreamFragment != null) {
                newsStreamFragment.setHomeTabRefresh(true);
            }
        } else if (code == 25) {
            // The data is cast straight to Boolean, so code 25 must always carry a non-null
            // Boolean, or unboxing throws.
            boolean isHomeTabRefresh = (Boolean) notifyMsg.getData();
            if (newsStreamFragment != null) {
                newsStreamFragment.setHomeTabRefresh(isHomeTabRefresh);
            }
        } else if (code == 66) {
            refreshVideo();
        } else if (code == 149) {
            // News icon updates are ignored unless the pager shows the news page. Otherwise the
            // cached status would not be updated either.
            if (contentPager.getCurrentItem() != 0) {
                return;
            }
            TabNewsIcon tabNewsIcon = (TabNewsIcon) notifyMsg.getData();
            tabStatusCode = tabNewsIcon.getStatusCode();
            changeIconAnim = tabNewsIcon.isChangsIconAnim();
            refreshIconAnim = tabNewsIcon.isRefreshAnim();
            updateNewsIcon(tabStatusCode, changeIconAnim, refreshIconAnim);
        } else if (code == 156) {
            // The DialogPresenter is created on first use and reused afterwards.
            if (dialogHelper == null) {
                dialogHelper = new DialogPresenter(this);
            }
            dialogHelper.show();
        } else if (code == 157) {
            if (mineFragment != null) {
                mineFragment.refreshMessages();
            }
        } else if (code == -7) {
            // Code -7 releases the news and video pages and cancels the OTA update.
            if (newsStreamFragment != null) {
                newsStreamFragment.release();
            }
            if (videoFragment != null) {
                videoFragment.release();
            }
            if (otaUpdater != null) {
                otaUpdater.cancel();
            }
        }
    }

    public void setFinishAllowed(boolean allowed) {
        // Must be set to true before finish for the activity to really finish rather than move to
        // the back.
        finishAllowed = allowed;
    }

    /**
     * 根据事件更新底部菜单及当前显示的页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRGContentBottom(String type) {
        if (type != null && EventConstants.LOGIN_SUCCESS.equals(type)) {
            Logger.d("login:");
            if (mineFragment != null) {
                mineFragment.refreshUser();
            }
            // Finishes a service-tab tap that was sent to login: the service button is checked and
            // the pager jumps straight to item 3. The page's onShow is called here because
            // BottomTabCheckListener has already returned early for the earlier tap.
            if (pendingLoginTab && contentPager != null) {
                resetBottomTabs();
                bottomRadioGroup.clearCheck();
                bottomRadioGroup.check(R.id.rb_bottom_service);
                bottomServiceButton.setChecked(true);
                contentPager.setCurrentItem(3, false);
                if (eastServiceFragment != null) {
                    eastServiceFragment.onShow();
                }
            }
        } else if (type != null && EventConstants.BACK_TO_HOME.equals(type)) {
            // Goes back to the news page without the refresh logic of selectNewsTab and asks the
            // news page to check for a refresh.
            bottomRadioGroup.clearCheck();
            contentPager.setCurrentItem(TAB_INDEX_NEWS, false);
            newsStreamFragment.checkRefresh();
            if (AppConfig.isNightMode) {
                newsBottomLayout.setBackgroundResource(R.color.transparent);
            } else {
                newsBottomLayout.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is always handled here and never passed to the superclass. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {//横屏状态
                // In landscape, back leaves player full screen if it is active, posts event 158
                // and forces portrait. The key is consumed in either case.
                if (VideoPlayerManager.getInstance(this).isFullScreen()) {
                    VideoPlayerManager.getInstance(this).setFullScreen(false);
                    NotifyCenter.getInstance().postEvent(158);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // In portrait, back reaches the exit hint only when this activity is on top, and
                // then returns false. Otherwise it returns true and nothing happens.
                if (isTopActivity()) {
                    showExitHint();
                    ret = false;
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout changes only when this activity is on top and the player is not already marked as
        // full screen.
        if (this != UserManager.getInstance().getTopActivity() || VideoPlayerManager.getInstance(this).isFullScreen()) {
            return;
        }
        // Portrait restores the normal chrome and pager. The coupon view comes back only if it
        // reports that it should be shown.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (couponView.isShow()) {
                couponView.setVisibility(View.VISIBLE);
            }
            statusBarView.setVisibility(View.VISIBLE);
            radioGroupLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            contentPagerLayout.setVisibility(View.VISIBLE);
            fullScreenContainer.setVisibility(View.GONE);
        } else {
            if (couponView.isShow()) {
                couponView.setVisibility(View.GONE);
            }
            statusBarView.setVisibility(View.GONE);
            radioGroupLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            contentPagerLayout.setVisibility(View.GONE);
            fullScreenContainer.setVisibility(View.VISIBLE);
            VideoPlayerView mVideoPlayer = VideoPlayerManager.
                    getInstance(this).getPlayerView();
            // The player view is detached from its current parent before it is added to the
            // full-screen container, because a view with a parent cannot be added to another one.
            // removeAllViews also removes any siblings it had in that parent.
            ViewParent viewParent = mVideoPlayer.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeAllViews();
            }
            fullScreenContainer.removeAllViews();
            fullScreenContainer.addView(mVideoPlayer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate: EventBus, NotifyCenter and the broadcast
        // receiver.
        EventBus.getDefault().unregister(this);
        NotifyCenter.getInstance().deleteObserver(this);
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        presenter.onDestroy();
        if (mineFragment != null) {
            mineFragment.onDestroy();
        }
        // Stops the BlackService using the intent built in onCreate and closes the blacklist
        // store.
        stopService(blackServiceIntent);
        BlacklistStore.getInstance(this).close();
    }


    /**
     * 处理IntentTag处理页面跳转
     */
    private void handleIntentTag() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing or zero "IntentTag" does nothing. Every case except 13 also needs the
        // "IntentExtraBundle" bundle and skips silently without it.
        int tag = intent.getIntExtra("IntentTag", 0);
        if (tag != 0) {
            Bundle bundle = getIntent().getBundleExtra("IntentExtraBundle");
            switch (tag) {
                case 1:
                    if (bundle != null) {
                        NewsJumpUtils.openWebPage(this, bundle);
                    }
                    break;
                case 2://话题
                    if (bundle != null) {
                        Intent topicIntent = new Intent(context, NewsTopicActivity.class);
                        topicIntent.putExtras(bundle);
                        context.startActivity(topicIntent);
                    }
                    break;
                case 3://商城
                    if (bundle != null) {
                        Intent mallIntent = new Intent(context, MallAndHuodongActivity.class);
                        mallIntent.putExtras(bundle);
                        context.startActivity(mallIntent);
                    }
                    break;
                case 5:
                case 8://详情
                    if (bundle != null) {
                        openTopNewsDetail(bundle);
                    }
                    break;
                case 6:
                case 9:
                    if (bundle != null) {
                        NewsJumpUtils.openVideoDetail(this, bundle);
                    }
                    break;
                case 7:
                    if (null != bundle) {
                        NewsJumpUtils.openMicroVideo(this, bundle);
                    }
                    break;
                case 10:
                    if (bundle != null) {
                        NewsJumpUtils.openNewsDetail(this, bundle);
                    }
                    break;
                case 11://唤醒
                    // The wake-up case runs only when the bundle also carries
                    // UPLOAD_WAKE_UP_LOG_KEY set to true.
                    if (null != bundle && bundle.getBoolean(UPLOAD_WAKE_UP_LOG_KEY, false)) {
                        handleWakeUp(bundle);
                    }
                    break;
                case 12:
                    if (bundle != null) {
                        NewsJumpUtils.openWebPage(this, bundle);
                    }
                    break;
                case 13://任务
                    Intent intent2 = new Intent(this, TaskCenterActivity.class);//任务页面
                    startActivity(intent2);
                    // The task center slides in from the right, with this activity sliding out to
                    // the left.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case 14:
                    if (bundle != null) {
                        NewsJumpUtils.openActivityPage(this, bundle);
                    }
                    break;
                case 15:
                    if (bundle != null) {
                        // An empty or missing "url" in the bundle is ignored.
                        String url = bundle.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            H5JumpUtils.openUrl(this, url);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 打开新闻详情页
     *
     * @param bundle
     */
    private void openTopNewsDetail(Bundle bundle) {
        // Anything other than a TopNewsInfo under "topNewsInfo" is ignored.
        Object object = bundle.getSerializable("topNewsInfo");
        if (object instanceof TopNewsInfo) {
            final TopNewsInfo topNews = (TopNewsInfo) object;
            String url = topNews.getUrl();
            TopNewsInfoLoader topNewsInfoLoader
                    = new TopNewsInfoLoader(context);
            // The detail page opens only after the loader succeeds. The fetched info is merged
            // into the original object, which is put back into the same bundle. On failure nothing
            // opens.
            topNewsInfoLoader.setCallback(new TopNewsInfoLoader.LoadCallback() {
                @Override
                public void onSuccess(TopNewsInfo info2) {
                    H5JumpUtils.mergeNewsInfo(topNews, info2);
                    //跳转到详情页
                    bundle.putSerializable("topNewsInfo", topNews);
                    NewsJumpUtils.openNewsDetail(context, bundle);
                }

                @Override
                public void onFailure() {

                }
            });
            topNewsInfoLoader.load(url);
        }
    }

    private void saveChannelState(String channelName, String channelCode) {
        // Stores the values for statistics through EventStatistics.
        EventStatistics.setChannelName(channelName);
        EventStatistics.setChannelCode(channelCode);
    }

    public void updateCarouselHint() {//轮换登录提示的显示计数
        // Advances a stored counter through 0, 1, 2, 3 and back to 0 on each launch. A missing
        // value (-1) or any value outside 0 to 3 restarts at 0. For example, a stored 2 becomes 3
        // and a stored 3 becomes 0.
        int carouselHint = SpUtils.getInt(context, "carousel_login_hint", -1);
        if (carouselHint == 0) {
            SpUtils.putInt(context, "carousel_login_hint", 1);
        } else if (carouselHint == 1) {
            SpUtils.putInt(context, "carousel_login_hint", 2);
        } else if (carouselHint == 2) {
            SpUtils.putInt(context, "carousel_login_hint", 3);
        } else if (carouselHint == 3) {
            SpUtils.putInt(context, "carousel_login_hint", 0);
        } else {
            SpUtils.putInt(context, "carousel_login_hint", 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop time is kept both here and in AppConfig3.lastStopTime. The local copy is what
        // onResume uses.
        stopTime2 = System.currentTimeMillis();
        AppConfig3.lastStopTime = stopTime2;
        wasStopped = true;
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected String getPageName() {
        // The page name comes from AppLogHelper, keyed by the current page tag.
        return AppLogHelper.getInstance(this).getPageName(currentPageTag);
    }

    @Override
    protected String getPageInfo() {
        // The service page reports an empty string. An unknown tag falls back to the news page.
        if (pageTagNews.equals(currentPageTag)) {
            return newsStreamFragment.getPageInfo();
        } else if (pageTagVideo.equals(currentPageTag)) {
            return videoFragment.getPageInfo();
        } else if (pageTagService.equals(currentPageTag)) {
            return "";
        } else if (pageTagMine.equals(currentPageTag)) {
            return mineFragment.getPageInfo();
        }
        return newsStreamFragment.getPageInfo();
    }

    @Override
    protected long getLastResumeTime() {
        // The service page reports 0. An unknown tag falls back to the news page's start time.
        if (pageTagNews.equals(currentPageTag)) {
            return newsStreamFragment.getStartTime();
        } else if (pageTagVideo.equals(currentPageTag)) {
            return videoFragment.getStartTime();
        } else if (pageTagService.equals(currentPageTag)) {
            return 0L;
        } else if (pageTagMine.equals(currentPageTag)) {
            return mineFragment.getStartTime();
        }
        return newsStreamFragment.getStartTime();
    }

    public void switchPageTrack(int position) {
        // The online time is reported before the new page's start time is reset, so the time spent
        // on the page being left is not lost.
        reportOnlineTime();
        switch (position) {
            case 0:
                newsStreamFragment.setStartTime(System.currentTimeMillis());
                break;
            case 1:
                videoFragment.setStartTime(System.currentTimeMillis());
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    private void refreshPageStartTime() {
        // Called from onResume. The service tag has no start time to reset.
        if (pageTagNews.equals(currentPageTag)) {
            newsStreamFragment.setStartTime(System.currentTimeMillis());
        } else if (pageTagVideo.equals(currentPageTag)) {
            videoFragment.setStartTime(System.currentTimeMillis());
        } else if (pageTagService.equals(currentPageTag)) {
        } else if (pageTagMine.equals(currentPageTag)) {
            mineFragment.setStartTime(System.currentTimeMillis());
        }
    }

    private void changeTrackPage(int position) {
        // Called from onPageSelected. It reports online time first, then switches the tag and
        // resets the start time. Positions 0 to 3 map to the news, video, service and mine tags in
        // that order. Any other position, including 4, leaves the tag and start times unchanged.
        reportOnlineTime();
        switch (position) {
            case 0:
                currentPageTag = pageTagNews;
                newsStreamFragment.setStartTime(System.currentTimeMillis());
                break;
            case 1:
                currentPageTag = pageTagVideo;
                videoFragment.setStartTime(System.currentTimeMillis());
                break;
            case 2:
                currentPageTag = pageTagService;
                break;
            case 3:
                currentPageTag = pageTagMine;
                mineFragment.setStartTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    /**
     * 更新“我的”Tab UI
     */
    private void updateMineTab() {
        // Rebuilds the mine tab's label and icon for the current mode, with the icon bounds set to
        // iconSize.
        bottomMineButton.setText(ResourceUtils.getString(R.string.mine));
        Drawable mineBottom;
        if (AppConfig.isNightMode) {
            mineBottom = ResourceUtils.getDrawable(R.drawable.bottom_mine_selector_night);
        } else {
            mineBottom = ResourceUtils.getDrawable(R.drawable.bottom_mine_selector);
        }
        mineBottom.setBounds(0, 0, iconSize, iconSize);
        bottomMineButton.setCompoundDrawables(null, mineBottom, null, null);
    }

    @Override
    protected boolean isUmengTrackingDisabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 110 and 111, the result's "activity" bundle is used only if the user
        // is now logged in. A "gowhere" value of "1" opens the mall page through its start helper,
        // "2" opens it with an explicit intent marked as coming from an activity, and any other
        // value does nothing.
        if ((requestCode == 110 || requestCode == 111)
                && data != null) {
            Bundle bundle = data.getBundleExtra("activity");
            LoginHelper loginHelper = LoginHelper.getInstance(this);
            if (loginHelper.isLogin() && bundle != null) {
                String go = bundle.getString("my_activity_one_gowhere");
                if ("1".equals(go)) {
                    Bundle bundle_ = new Bundle();
                    bundle_.putString("url", bundle.getString("my_activity_one_url"));
                    MallAndHuodongActivity.start(context, bundle_);
                } else if ("2".equals(go)) {
                    Intent intent = new Intent(context, MallAndHuodongActivity.class);
                    intent.putExtra("url", bundle.getString("my_activity_one_url"));
                    intent.putExtra("from", "activity");
                    startActivity(intent);
                }
            }
        } else if (requestCode == 0) {
            Bundle bundle = getIntent().getBundleExtra("IntentExtraBundle");
            if (bundle == null) {
                return;
            }
            if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                //登录返回后上传唤醒数据
                WakeUpPushInfo pushInfoTM = (WakeUpPushInfo) bundle
                        .getSerializable(WAKE_UP_PUSH_INFO_KEY);
                if (pushInfoTM != null && !TextUtils.isEmpty(pushInfoTM.getPushaccid())
                        && !TextUtils.isEmpty(pushInfoTM.getPushts())) {
                    new WakeUpFriendsModel().uploadMyWaken(pushInfoTM.getPushaccid(),
                            pushInfoTM.getPushts(), pushInfoTM.getUrl());
                }
            }
        }
        if (requestCode == REQUEST_CODE_SHARE) {
            ShareDialogAdView.openNativePage(this);
        }
    }

    private void onChannelSwitched() {
    }


    private void handleWakeUp(Bundle bundle) {
        // Logged-in users upload the wake-up info at once. Logged-out users get a dialog whose
        // button starts login for result, and onActivityResult uploads the info afterwards.
        if (null == bundle) {
            return;
        }
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            WakeUpPushInfo pushInfo = (WakeUpPushInfo) bundle
                    .getSerializable(WAKE_UP_PUSH_INFO_KEY);
            if (null == pushInfo || TextUtils.isEmpty(pushInfo.getPushaccid())
                    || TextUtils.isEmpty(pushInfo.getPushts())) {
                return;
            }
            new WakeUpFriendsModel().uploadMyWaken(pushInfo.getPushaccid(),
                    pushInfo.getPushts(), pushInfo.getUrl());
        } else {
            closeInputMethod();
            if (null == wakeUpDialog) {
                wakeUpDialog = new TipsDialog(this);
            }
            // The dialog is created once and reused. Its message is set after it is shown.
            wakeUpDialog.getBuilder().setCancelable(true).setCanceledOnTouchOutside(false).setOnButtonClickListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(int buttonPosition) {
                    openLoginForResult();
                    wakeUpDialog.dismiss();
                }
            }).create().show();
            wakeUpDialog.setMessage(ResourceUtils.getString(R.string.wake_up_login_tips));
        }
    }

    /**
     * 签到结果回调
     */
    class SignCallback implements DataCallback<SignEntity> {
        @Override
        public void onResult(SignEntity data) {
        }
    }

    /**
     * 登录
     */
    private void openLoginForResult() {
        // Request code 0 ties this login to the wake-up upload branch in onActivityResult.
        startActivityForResult(new Intent(context, LoginActivity.class), 0);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 处理启动参数中的deeplink标记
     */
    private void handleDeepLink() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("IntentExtraBundle");
            if (bundle != null) {
                // The key is removed from the bundle after it is read, so a later onResume reading
                // the same bundle gets the default 0.
                deeplinkTag = bundle.getInt("deeplinkIntentTag", 0);
                bundle.remove("deeplinkIntentTag");
                // A deeplink tag of 3 checks the mine button and moves the pager to item 4, the
                // mine page.
                if (3 == deeplinkTag && contentPager != null) {
                    resetBottomTabs();
                    bottomRadioGroup.check(R.id.rb_bottom_mine);
                    contentPager.setCurrentItem(4, false);
                    if (mineFragment != null) {
                        mineFragment.onShow();
                    }
                }
            }
        }
    }


    /**
     * 底部tab监听
     */
    class BottomTabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Runs for every check change, including clearCheck, which reports -1 and takes the
            // default branch. The flags are set before the switch.
            radioChecked = true;
            videoTabChecked = true;
            pendingLoginTab = false;
            switch (checkId) {
                // The service page needs login. A logged-out user is sent to login, the button is
                // unchecked and pendingLoginTab is set, so updateRGContentBottom can open pager
                // item 3 after LOGIN_SUCCESS.
                case R.id.rb_bottom_service:
                    // Reports button "158" through ActionReporter each time the service tab is
                    // checked, whether or not the user is logged in.
                    String btnNum = "158";
                    ActionReporter.report(btnNum, null);
                    LoginHelper loginHelper = LoginHelper.getInstance();
                    if (!loginHelper.isLogin()) {
                        BonusRedirector.openLogin(context, 1);
                        pendingLoginTab = true;
                        bottomServiceButton.setChecked(false);
                        return;
                    }
                    contentPager.setCurrentItem(3, false);
                    if (MainActivity.this.eastServiceFragment != null) {
                        MainActivity.this.eastServiceFragment.onShow();
                    }
                    AppConfig.isNewsTab = false;
                    presenter.onTabLeave();
                    resetBottomTabs();
                    break;
                // Moves the pager to item 4, where the mine page sits in pages. The user info is
                // refreshed only while the mine button is still checked.
                case R.id.rb_bottom_mine:
                    VideoConstant.currentPosition = 4;
                    mineSelected = true;
                    contentPager.setCurrentItem(4, false);
                    if (mineFragment != null) {
                        if (bottomMineButton.isChecked()) {
                            mineFragment.refreshUser();
                        }
                        mineFragment.onShow();
                    }
                    AppConfig.isNewsTab = false;
                    presenter.onTabLeave();
                    resetBottomTabs();
                    break;
                // The video page is shown and playback started before the pager switches to item
                // 1.
                case R.id.rb_bottom_video:
                    VideoConstant.currentPosition = 2;
                    if (videoFragment != null) {
                        videoFragment.onShow();
                        videoFragment.startPlay();
                    }
                    contentPager.setCurrentItem(TAB_INDEX_VIDEO, false);
                    presenter.onTabLeave();
                    AppConfig.isNewsTab = false;
                    resetBottomTabs();
                    onChannelSwitched();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ViewPager滑动监听
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Records the selected position in UrlUtils2.currentPage.
            UrlUtils2.currentPage = position;
            // Calls initData on every selection, not only the first, so each page's initData is
            // called again whenever it is selected.
            pages.get(position).initData();
            // Only pager item 4 counts as the mine page being visible. Any other selection pauses
            // it and marks it hidden.
            if (position != 4) {
                if (mineFragment != null) {
                    mineFragment.onPause();
                    mineFragment.setVisibleToUser(false);
                }
            } else {
                if (mineFragment != null) {
                    mineFragment.onResume();
                    mineFragment.setVisibleToUser(true);
                }
            }
            setChannelIndex(position);
            onTabSelected(position);
            // Posts event 173 when the news page is selected and NotifyCenter.needNotifyNewsTab is
            // set.
            if (position == 0 && NotifyCenter.needNotifyNewsTab) {
                NotifyCenter.getInstance().postEvent(173);
            }
            changeTrackPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

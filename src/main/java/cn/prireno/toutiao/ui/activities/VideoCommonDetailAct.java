package cn.prireno.toutiao.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.AddNum;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.db.Collect;
import cn.prireno.toutiao.db.CollectDaoUtil;
import cn.prireno.toutiao.db.HistoryDaoUtil;
import cn.prireno.toutiao.db.LoginedCollect;
import cn.prireno.toutiao.db.LoginedCollectDaoUtil;
import cn.prireno.toutiao.db.LoginedHistoryDaoUtil;
import cn.prireno.toutiao.event.CloseActivityEvent;
import cn.prireno.toutiao.event.RefreshCollect;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.event.RefreshFont;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.SinglePlayer;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;
import cn.prireno.toutiao.videolist.VideoPlayView;
import cn.prireno.toutiao.videolist.VideoSizeUtil;
import cn.sharesdk.onekeyshare.SharePop;
import cn.sharesdk.onekeyshare.WordSetPop;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the reply listener for both CollectDaoUtil and HistoryDaoUtil posts, so one
 * onNextListener handles the server answer for collect, uncollect and history requests alike.
 */
public class VideoCommonDetailAct extends BaseActivity implements CollectDaoUtil.OnNextListener, HistoryDaoUtil.OnNextListener {

    /**
     * Static, so every instance of this activity shares it. The back handlers take coutnt == 1
     * together with a null ActivityCollector.getActivity() to mean this is the only open detail
     * page, and then open SplashAct instead of only finishing.
     */
    public static int coutnt;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar2)
    ProgressBar mProgressBar2;
    @BindView(R.id.rl_next_video)
    RelativeLayout mRlNextVideo;
    @BindView(R.id.web_layout)
    FrameLayout mWebLayout;
    @BindView(R.id.rl_video_common_detail)
    RelativeLayout rl_video_common_detail;
    @BindView(R.id.full_screen)
    FrameLayout mFullScreen;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_no_net)
    LinearLayout mLlNoNet;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.rl_no_net_tip)
    RelativeLayout mRlNoNetTip;
    @BindView(R.id.rl_full_share_video)
    RelativeLayout mRlFullShareVideo;
    @BindView(R.id.rl_share_video)
    RelativeLayout mRlShareVideo;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    /**
     * True while an HTML5 custom view from onShowCustomView has taken the WebView's place in its
     * parent. myView and myCallback hold that view and its callback until hideCustomView swaps the
     * WebView back.
     */
    private boolean isShowFlag = false;
    private String mUrl;
    private int position;
    /**
     * Set by onConfigurationChanged when the player moves into mFullScreen for landscape. While it
     * is true, onPause leaves the player running, onRestart restarts it, and onBackPressed first
     * returns to portrait.
     */
    private boolean isFullFlag;
    private Bundle bundle;
    /**
     * Milliseconds added by the TimerTask on the Timer's own thread and read on the main thread by
     * postPv, which is why it is volatile. onResume and onPause both set it back to 0, so each
     * report covers one visible stretch.
     */
    volatile double browerTime = 0;
    /**
     * One Timer serves the activity's whole life. onDestroy cancels it and sets it to null, which
     * ends every task scheduled on it.
     */
    Timer timer = new Timer();
    TimerTask timerTask;
    /**
     * isError is raised by the main-frame error handlers and read by onPageFinished, which then
     * resets it, so one failed load does not mark the next one as failed. isSuccess records the
     * outcome of the last finished load.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    private boolean isCollect;
    /**
     * newsId of the stored collect record that matched this item, filled in by getIsCollect and
     * setCollect.
     */
    private Long collectId;
    TextView mTvMoreReply;
    private View.OnClickListener clickCollectListener;
    /**
     * Touch-down position inside the push popup, used to measure the horizontal drag that
     * dismisses it.
     */
    float x;
    float y;
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallback = null;
    private String pinglunid = "0";
    private String mFollowid;

    /**
     * The shared player view from SinglePlayer. It is moved between mWebLayout and mFullScreen,
     * and onDestroy releases it and clears it from SinglePlayer.
     */
    private VideoPlayView videoItemView;
    private ProgressDialog mProgressDialog;
    private ListBean.VideolistBean videolistBean;
    private TextView tv_tip_duration;
    private TextView tvSize;
    private WordSetPop wordSetPop;
    /**
     * Playback position copied from the bean in initData and set to 0 when playback completes.
     */
    private int playposition;
    private JpushPopUtil popUtil;
    ActivityManager activityManager = null;
    /**
     * Shows a push popup for an incoming item. Any popup still showing is dismissed first, and a
     * new one is built only while the activity is in the foreground. A CountDownTimer with
     * one-second ticks shows it at the top of rl_video_common_detail on every tick while that
     * layout is visible, and dismisses it when the time runs out. The timer is kept in the
     * countDownTimer field, which onResume cancels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean pushbean) {
        if (null != popUtil && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, pushbean, 2);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {

                @Override
                public void onTick(long arg0) {
                    // Because this runs on every tick while popUtil is set, a popup dismissed in
                    // between is shown again on the next tick. onPause sets popUtil to null, which
                    // stops that.
                    if (null != popUtil && null != rl_video_common_detail && rl_video_common_detail.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(rl_video_common_detail, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                    }
                }

                @Override
                public void onFinish() {
                    if (null != popUtil) {
                        popUtil.dismiss();
                    }
                }
            }.start();
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A drag of 15 pixels or more along x from the touch-down point cancels the
                    // countdown and dismisses the popup; vertical movement is ignored. For
                    // example, a press at x=100 that moves to x=116 (16 pixels) closes it, while
                    // one that moves to x=110 does not. Returning false lets the popup handle the
                    // touch as usual.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(event.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (null != popUtil) {
                                    popUtil.dismiss();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Handles the server reply to a collect or history post. Code 5 opens the login-lost dialog,
     * code 1 counts as success and stays silent, and any other code is shown as a toast such as
     * "code=3".
     */
    @Override
    public void onNextListener(SuperBean s) {
        LogUtils.info("收藏历史发送", new Gson().toJson(s));
        if (s.getCode() == 5) {
            LoginLostView.showLoginLostDialog(this);
            return;
        }
        if (s.getCode() == 1) {
            return;
        }
        ZgToast.showZgToast("code=" + s.getCode());

    }

    private ListBean.VideolistBean newlistBean;
    private boolean isLoadUrl;

    /**
     * Flips isCollect and mirrors the change in local storage: an empty "token" preference selects
     * the anonymous collect table, otherwise the logged-in one. Deletion keys on newsId parsed as
     * an int and widened to Long, so an id that is not numeric or exceeds int range throws
     * NumberFormatException. It posts nothing to the server; callers read isCollect before calling
     * it to choose COLLECTADD or COLLECTDEL. Afterwards it rebuilds the title bar icon and posts
     * RefreshCollectOrHis.
     */
    private void clickCollecter() {
        if (TextUtils.isEmpty(SpUtils.getString(VideoCommonDetailAct.this, "token", ""))) {
            if (!isCollect) {
                isCollect = true;
                LogUtils.info("收藏时间", videolistBean.getTime());
                CollectDaoUtil.saveCollect(videolistBean);
            } else {
                isCollect = false;
                LogUtils.info("收藏删除id", videolistBean.getNewsId());
                CollectDaoUtil.deleteCollect(new Long(Integer.parseInt(videolistBean.getNewsId())));
            }
        } else {
            if (!isCollect) {
                isCollect = true;
                LoginedCollectDaoUtil.saveCollect(videolistBean);
            } else {
                isCollect = false;
                LoginedCollectDaoUtil.deleteCollect(new Long(Integer.parseInt(videolistBean.getNewsId())));
            }
        }
        titleBuilder.setColllectShow(clickCollectListener, isCollect);
        titleBuilder.build();
        EventBus.getDefault().post(new RefreshCollectOrHis());
    }

    /**
     * Recomputes isCollect from scratch by scanning every record of the current collect table for
     * one whose newsId, turned into a string, equals the bean's newsId. For example, a bean id
     * "123" matches a record with newsId 123L because "" + 123L is "123". An empty bean id never
     * matches, so isCollect stays false.
     */
    private void getIsCollect() {

        isCollect = false;
        LogUtils.info("页面newsid", videolistBean.getNewsId());
        if (TextUtils.isEmpty(SpUtils.getString(this, "token", ""))) {
            List<Collect> listCollect = CollectDaoUtil.queryAll();
            for (int i = 0; i < listCollect.size(); i++) {
                if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals("" + listCollect.get(i).getNewsId())) {
                    isCollect = true;
                    collectId = listCollect.get(i).getNewsId();
                    break;
                }
            }
        } else {
            List<LoginedCollect> listCollect = LoginedCollectDaoUtil.queryAll();
            for (int i = 0; i < listCollect.size(); i++) {
                if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals("" + listCollect.get(i).getNewsId())) {
                    isCollect = true;
                    collectId = listCollect.get(i).getNewsId();
                    break;
                }
            }
        }
        // The collect icon is refreshed only while it is visible, so page types whose initHeadView
        // removed it keep it hidden.
        if (titleBuilder.getCollect().getVisibility() == View.VISIBLE) {
            titleBuilder.setColllectShow(clickCollectListener, isCollect);
            titleBuilder.build();
        }

        // Only video items (newsType 2) tell the page. The built string has a space after the
        // opening quote, so the page receives n_callback_collection(" 1") or
        // n_callback_collection(" 0").
        if (videolistBean.getNewsType() == 2) {
            if (isCollect) {
                if (null != mWebView) {
                    mWebView.loadUrl("javascript:n_callback_collection(\" " + 1 + "\")");
                }
                LogUtils.info("加收藏");
            } else {
                if (null != mWebView) {
                    mWebView.loadUrl("javascript:n_callback_collection(\" " + 0 + "\")");
                }
                LogUtils.info("取消收藏");
            }

        }

    }

    private TitleBuilder titleBuilder;

    /**
     * Order matters here. initTitleBar creates titleBuilder before initHeadView configures it, and
     * videolistBean must be read from the extras before the player, the head view and
     * initVideoView use it. Because the player is shared, its media controller is pointed at this
     * activity and its title text is cleared.
     */
    @Override
    protected void initView() {
        Log.e("Videocommon", "==initView==");
        Log.e("协议", "initView");
        // This is incremented here. A retry via tv_refresh steps it back first, so the single
        // decrement in onDestroy balances it.
        coutnt++;
        setBrowerTimer();

        initProgressDailog();
        initSwipeRefresh();

        initTitleBar();


        initHardwareAccelerate();
        bundle = getIntent().getExtras();
        // position defaults to 0 when the extra is missing. It is handed to the player and passed
        // on unchanged to detail pages opened from toDetail.
        position = bundle.getInt("position");
        videolistBean = (ListBean.VideolistBean) bundle.getSerializable("DETAIL");
        videoItemView = SinglePlayer.getPlayer(this);
        videoItemView.getMediaController().setContext(this);
        videoItemView.setPositonBean(position, videolistBean);
        videoItemView.tv_title2.setText("");
        LogUtils.info("新闻id", "" + videolistBean.getNewsId());
        initHeadView();
        initEventBus();
        initVideoView();
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVideoHight();
        setwebClose();
        ActivityCollector.addActivity(this);
    }

    /**
     * Schedules a fresh one-second counting task on the shared Timer, starting immediately. Each
     * call cancels any previous task before adding its own, and the task is cancelled in onPause
     * and onDestroy.
     */
    private void setBrowerTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                browerTime += 1000;
            }
        };
        // With a delay of 0 the first run happens at once, so browerTime reaches 1000 right after
        // scheduling. Leaving after 4.5 seconds gives runs at 0, 1, 2, 3 and 4 seconds, 5000 in
        // all.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Builds the title bar. The collect listener checks isCollect before clickCollecter flips it,
     * so an item that is not collected is saved and posted with COLLECTADD, and a collected one is
     * removed and posted with COLLECTDEL. The text and image back callbacks share one rule: open
     * SplashAct when this is the only detail page; otherwise step back in WebView history and show
     * the close icon, or finish when there is no history.
     */
    private void initTitleBar() {

        clickCollectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCollect) {
                    LogUtils.info("加收藏");
                    clickCollecter();
                    CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTADD, videolistBean, VideoCommonDetailAct.this, VideoCommonDetailAct.this);
                } else {
                    clickCollecter();
                    LogUtils.info("取消收藏");
                    CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTDEL, videolistBean, VideoCommonDetailAct.this, VideoCommonDetailAct.this);
                }

            }
        };
        titleBuilder = new TitleBuilder(this)
                .setLeftBackText(new TitleBuilder.CloseCallback() {
                    @Override
                    public void onClick() {
                        Log.e("testback11", "00000");
                        if (ActivityCollector.getActivity() == null && coutnt == 1) {
                            Log.e("testback11", "1111");
                            startActivity(new Intent(VideoCommonDetailAct.this, SplashAct.class));
                            VideoCommonDetailAct.this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
                            finish();
                        } else {
                            Log.e("testback11", "222");
                            if (mWebView.canGoBack()) {
                                titleBuilder.getIv_close().setVisibility(View.VISIBLE);
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                })
                .setLeftImageBack(new TitleBuilder.CloseCallback() {
                    @Override
                    public void onClick() {
                        Log.e("testback11", "-----00000");
                        if (ActivityCollector.getActivity() == null && coutnt == 1) {

                            Log.e("testback11", "1111");
                            startActivity(new Intent(VideoCommonDetailAct.this, SplashAct.class));
                            VideoCommonDetailAct.this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
                            finish();
                        } else {
                            Log.e("testback11", "1111");
                            if (mWebView.canGoBack()) {
                                titleBuilder.getIv_close().setVisibility(View.VISIBLE);
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                })
                .setFontShow(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new WordSetPop is made on every tap. Font sizes reach the page through
                        // getFont, which the RefreshFont subscriber calls.
                        wordSetPop = new WordSetPop();
                        wordSetPop.showPopwindow(VideoCommonDetailAct.this);
                    }
                })
                .setColllectShow(clickCollectListener, isCollect)
                .setShareShow(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePop sharePop = new SharePop();
                        sharePop.showPopwindow(VideoCommonDetailAct.this, videolistBean, 2, false);
                    }
                });
    }



    /**
     * Adjusts the chrome by newsType. Types 0 and 32 hide the loading image and remove the
     * collect, font and share buttons. Type 1 shows the title bar and hides the floating back
     * button. Type 4 sets a middle title, removes collect and font but keeps share, and shows the
     * title bar. Type 2 hides the progress bar and title bar and shows the floating back button
     * mRlBack. Any other type hides the loading image and removes collect and font. Types 1, 2 and
     * 4 also record a MobclickAgent page event.
     */
    private void initHeadView() {
        Log.e("Videocommon", "==initHeadView==");

        if (videolistBean.getNewsType() == 0 || videolistBean.getNewsType() == 32) {
            Log.e("协议", "外act");
            ((ImageView) findViewById(R.id.iv_loading)).setVisibility(View.GONE);
            titleBuilder.setColllectShow(null, false)
                    .setFontShow(null).setShareShow(null).build();
        } else if (1 == videolistBean.getNewsType()) {
            Log.e("协议", "act--1");
            mTitleBar.setVisibility(View.VISIBLE);
            mRlBack.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "NewsDetailPages");
        } else if (4 == videolistBean.getNewsType()) {
            Log.e("协议", "act--4");
            titleBuilder.setMiddleTitleText("專題")
                    .setColllectShow(null, false)
                    .setFontShow(null).build();

            mTitleBar.setVisibility(View.VISIBLE);
            mRlBack.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "ThematicDetailsPage");
        } else if (2 == videolistBean.getNewsType()) {
            Log.e("协议", "act--2");
            mProgressBar2.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            mRlBack.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "VideoDetailPage");

        } else {
            Log.e("协议", "act--其");
            ((ImageView) findViewById(R.id.iv_loading)).setVisibility(View.GONE);

            titleBuilder.setColllectShow(null, false)
                    .setFontShow(null).build();

        }
    }

    /**
     * Build.VERSION.SDK is a string. Any exception from parsing it or from setting the flag is
     * swallowed, which leaves the window as it was.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Gives the video area a 16:9 height from App.screenWidth using integer arithmetic, so a width
     * of 1080 gives 1080 * 9 / 16 = 607, with the .5 dropped. The cast assumes mRlVideo's layout
     * params are RelativeLayout.LayoutParams.
     */
    private void setVideoHight() {
        ViewGroup.LayoutParams layoutParams = mRlVideo.getLayoutParams();
        LogUtils.info("screenWidth", App.screenWidth + "");
        int videoHeight = App.screenWidth * 9 / 16;
        LogUtils.info("videoHeight", videoHeight + "");
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layoutParams;
        linearParams.height = videoHeight;
        mRlVideo.setLayoutParams(linearParams);
    }


    /**
     * Asks the loaded page to run its share() function.
     */
    private void getShareParam() {
        mWebView.loadUrl("javascript:share()");
    }


    /**
     * mUrl is set only when the bean has a url. Otherwise it keeps its previous value, null on the
     * first run, and initWebview loads that.
     */
    private void initData() {
        if (!TextUtils.isEmpty(videolistBean.getUrl())) {
            mUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            LogUtils.info("newsurl" + mUrl);
        } else if (!TextUtils.isEmpty(videolistBean.getUrl())) {
            mUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
        }
        playposition = videolistBean.getPlayposition();
        LogUtils.info("playposition", playposition + "");
        afterGetBotttData();
    }

    /**
     * Playback starts at once only when the bean carries a videoUrl. The empty argument makes
     * startPlay use the bean's address.
     */
    private void afterGetBotttData() {
        if (!TextUtils.isEmpty(videolistBean.getVideoUrl())) {
            startPlay("");
        }
    }

    /**
     * initView can run again from the tv_refresh button, and EventBus throws when the same
     * subscriber is registered twice, hence the isRegistered check.
     */
    public void initEventBus() {
        Log.e("Videocommon", "==initEventBus==");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * On completion the keep-screen-on flag is cleared, and the player is stopped, released and
     * destroyed with its controller shown. If getScreenOrientation reports landscape, reverse
     * landscape or reverse portrait (ActivityInfo values 0, 8 and 9), only portrait is requested
     * here, and onConfigurationChanged then moves the player back. Otherwise the player is taken
     * off its parent and mWebLayout is emptied here.
     */
    private void initVideoView() {
        Log.e("Videocommon", "==initVideoView==");

        videoItemView.setPositonBean(position, videolistBean);
        videoItemView.setCompletionListener(new VideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer mp) {

                playposition = 0;

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                LogUtils.info("播放完成" + getScreenOrientation(VideoCommonDetailAct.this));
                if (getScreenOrientation(VideoCommonDetailAct.this) == 0 || getScreenOrientation(VideoCommonDetailAct.this) == 9 || getScreenOrientation(VideoCommonDetailAct.this) == 8) {
                    LogUtils.info("全屏播放完成");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                } else {
                    LogUtils.info("竖屏播放完成");
                    {
                        if (null != videoItemView) {
                            ViewGroup parent = (ViewGroup) videoItemView.getParent();
                            if (null != parent) {
                                parent.removeView(videoItemView);
                            }
                            if (null != mWebLayout) {
                                mWebLayout.removeAllViews();
                            }

                        }
                    }
                }

                if (null != videoItemView) {
                    videoItemView.setShowContoller(true);
                    videoItemView.stop();
                    videoItemView.release();
                    videoItemView.onDestroy();
                }
            }
        });
    }


    /**
     * Works out the screen orientation from the display rotation and size. If rotation 0 or 180
     * comes with a taller-than-wide display, or 90 or 270 with a wider-than-tall one, the device
     * counts as naturally portrait, and rotations 0, 90, 180 and 270 map to portrait, landscape,
     * reverse portrait and reverse landscape. For example, 1080x1920 at rotation 0 gives portrait.
     */
    public int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    private void initWebview() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new Object(), "android");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setFocusable(false);
        // GBK is the encoding the WebView uses for pages that declare no charset.
        mWebView.getSettings().setDefaultTextEncodingName("GBK");
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            mWebView.clearCache(true);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                LogUtils.info("H5全屏");
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                    Log.e("Media", "myCallback.onCustomViewHidden()...");
                } else {
                    long ID = Thread.currentThread().getId();

                    ViewGroup parent = (ViewGroup) mWebView.getParent();
                    Log.v("WidgetChromeClient", "dev debug Ex: " + parent.getClass().getName());
                    parent.removeView(mWebView);
                    parent.addView(view);
                    myView = view;
                    myCallback = callback;
                    isShowFlag = true;
                }
            }

            @Override
            public void onHideCustomView() {
                // Acts only when a custom view was installed, so a hide request with nothing shown
                // is ignored.
                if (isShowFlag) {
                    hideCustomView();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                boolean result1 = super.onJsAlert(view, url, message, result);

                return result1;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.info("webview进度" + newProgress);
                // The bar is hidden once loading reaches 70 percent (72 hides it, 65 keeps it),
                // and nothing here shows it again.
                if (newProgress >= 70) {
                    if (null != mProgressBar2) {
                        mProgressBar2.setVisibility(View.GONE);
                    }
                }
            }
        });


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(VideoCommonDetailAct.this);
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    default:
                        message = "A generic error occurred";
                        break;
                }
                message += " The page will not be loaded.";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                if (VideoCommonDetailAct.this.isFinishing() || VideoCommonDetailAct.this.isDestroyed())
                    return;
                dialog.show();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("action://")) {
                    return false;
                }
                if (url.startsWith("action://play")) {
                    startPlay(url);
                } else if (url.startsWith("action://test1111")) {
                } else if (url.startsWith("action://onclickfollow")) {
                } else if (url.startsWith("action://getwordsize")) {
                    getFont();
                } else if (url.startsWith("action://waplink")) {
                    LogUtils.info("action://waplink", url);
                    toDetail(url);
                } else if (url.startsWith("action://getcollection")) {
                    setCollect(url);
                } else if (url.startsWith("action://onclickcollection")) {
                    clickCollect();
                } else if (url.startsWith("action://hfpinglun")) {
                } else if (url.startsWith("action://zanpinglun")) {

                } else if (url.startsWith("action://listlink")) {
                    LogUtils.info("action://listlink", url);
                } else if (url.startsWith("action://onclickenterprise")) {
                    LogUtils.info("onclickenterprise", url);
                } else if (url.startsWith("action://share")) {
                    LogUtils.info("action://share", url);
                    toMoreShare(url);
                } else if (url.startsWith("action://getinfo")) {
                    LogUtils.info("details", url);

                    LogUtils.info("action://getinfo", url);
                    saveInfo(url);
                } else if (url.startsWith("action://searchlink")) {
                    LogUtils.info("action://searchlink", url);
                    toSearchAct(url);
                } else if (url.startsWith("action://gotoclumnlink")) {
                    LogUtils.info("action://gotoclumnlink", url);
                    toChannelDetail(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (null != mProgressBar2) {
                    mProgressBar2.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                LogUtils.info("onReceivedError1", description);
                LogUtils.info("onReceivedError1", errorCode + "");
                if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME && errorCode != WebViewClient.ERROR_CONNECT && errorCode != WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                    isError = true;
                    isSuccess = false;
                    if (null != mLlNoNet && mLlNoNet.getVisibility() != View.VISIBLE) {
                        mLlNoNet.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        titleBuilder.hideError();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (null != mProgressBar2) {
                    mProgressBar2.setVisibility(View.GONE);
                }
                LogUtils.info("onReceivedError2", error.getDescription().toString());
                LogUtils.info("onReceivedError2", error.getErrorCode() + "");
                // Errors for sub-resources such as images or scripts only hide the progress bar.
                // The no-net layout appears only for the main document, with the same ignored
                // codes.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (error.getErrorCode() != WebViewClient.ERROR_UNSUPPORTED_SCHEME && error.getErrorCode() != WebViewClient.ERROR_CONNECT && error.getErrorCode() != WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                    isError = true;
                    isSuccess = false;
                    if (null != mLlNoNet && mLlNoNet.getVisibility() != View.VISIBLE) {
                        mLlNoNet.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        titleBuilder.hideError();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != mIvBack) {
                    mIvBack.setVisibility(View.VISIBLE);
                }

                if (isError == false) {
                    isSuccess = true;
                    if (null != mLlNoNet && mLlNoNet.getVisibility() != View.GONE) {
                        mLlNoNet.setVisibility(View.GONE);
                    }
                }
                isError = false;
            }


        });
        LogUtils.info("loadUrl", mUrl);
        if (null != mWebView) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Reverses onShowCustomView: it ends the page's fullscreen view through its callback, takes
     * that view out of its parent and puts the WebView back there. It does nothing when no custom
     * view is held.
     */
    private void hideCustomView() {

        LogUtils.info("H5竖屏");
        if (myView != null) {
            isShowFlag = false;
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
            }

            ViewGroup parent = (ViewGroup) myView.getParent();
            parent.removeView(myView);
            parent.addView(mWebView);
            myView = null;
        }
    }

    private void initSwipeRefresh() {

    }

    private void initProgressDailog() {

    }

    /**
     * Posts a page-view record with the channel id, the article id and the browse time in seconds.
     * browerTime is a double, so 5000 ms goes out as "5.0". The reply is only logged.
     */
    private void postPv() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "pv");
        map.put("channelId", videolistBean.getChannelId());
        map.put("articleId", videolistBean.getNewsId());
        map.put("browseTime", browerTime / 1000 + "");
        Subscriber<AddNum> subscriber = new Subscriber<AddNum>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("onerror", "e: " + e.toString() + "======");

            }

            @Override
            public void onNext(AddNum addNum) {
                LogUtils.info("jsonnum=" + new Gson().toJson(addNum));
                addNum.getCode();
            }
        };

        LogUtils.info("confurl", "http://stats.example/api/Stat/BaseStat");
        RetrofitClient.getInstance(VideoCommonDetailAct.this).createBaseApi().postAdverNum(Urls.STATISTICSAPI, map, subscriber);
    }


    /**
     * Opens ChannelDetailAct with values from the link's query. nodetype and channelIds are joined
     * to an empty string, so a missing parameter arrives as the text "null", while a missing
     * channelname or nodeurl stays null.
     */
    private void toChannelDetail(String url) {
        Uri uri = Uri.parse(url);
        String channelIds = uri.getQueryParameter("channelId");
        String title = uri.getQueryParameter("channelTitle");
        String channelurl = uri.getQueryParameter("url");
        String nodetype = uri.getQueryParameter("nodetype");

        Bundle bundle = new Bundle();
        bundle.putString("channelname", title);
        bundle.putString("nodeurl", channelurl);
        bundle.putString("nodetype", "" + nodetype);
        bundle.putString("channelIds", "" + channelIds);
        LaunchPageUtil.launch(ChannelDetailAct.class, bundle, VideoCommonDetailAct.this);
    }

    private void toSearchAct(String url) {
        Uri uri = Uri.parse(url);
        String key = uri.getQueryParameter("key");
        Bundle bundle = new Bundle();
        bundle.putString("channelname", key);
    }

    private void saveInfo(String url) {
        Uri uri = Uri.parse(url);

        String title = uri.getQueryParameter("title");
        String newsId = uri.getQueryParameter("newsId");
        String time = uri.getQueryParameter("time");
        String imgUrl = uri.getQueryParameter("imgUrl");
        String url2 = uri.getQueryParameter("url");
        String videoUrl = uri.getQueryParameter("videoUrl");
        String top = uri.getQueryParameter("top");
        String infoSource = uri.getQueryParameter("infoSource");
        String abstracts = uri.getQueryParameter("abstract");
        String icon = uri.getQueryParameter("icon");
        String newsType = uri.getQueryParameter("newsType");
        String nodeType = uri.getQueryParameter("nodeType");
        String styleType = uri.getQueryParameter("styleType");
        String pubTime = uri.getQueryParameter("pubTime");
        String duration = uri.getQueryParameter("duration");
        String videoSize = uri.getQueryParameter("videoSize");
        videolistBean.setTitle(title);
        videolistBean.setNewsId(newsId);
        videolistBean.setTime(pubTime);
        videolistBean.setImgUrl(imgUrl);
        videolistBean.setUrl(url2);
        videolistBean.setVideoUrl(videoUrl);
        videolistBean.setTop(top);
        videolistBean.setInfoSource(infoSource);
        videolistBean.setAbstracts(abstracts);
        videolistBean.setIcon(icon);
        if (!TextUtils.isEmpty(videoSize)) {
            videolistBean.setVideoSize(videoSize);
        }
        if (!TextUtils.isEmpty(duration)) {
            videolistBean.setDuration(duration);
        }
        getIsCollect();

        if (null != tv_tip_duration && !TextUtils.isEmpty(videolistBean.getDuration())) {
            // A duration that already contains ":" is shown as it is. Otherwise it is taken as
            // seconds, and a non-numeric value would throw here. A missing value is skipped.
            if(videolistBean.getDuration().contains(":")){
                tv_tip_duration.setText("影片時長" + videolistBean.getDuration());
            }else {
                tv_tip_duration.setText("影片時長" + DateUtils.secToTime(Integer.parseInt(videolistBean.getDuration())));
            }

        }
        if (null != tvSize && !TextUtils.isEmpty(videolistBean.getVideoSize())) {
            // Long.parseLong throws if videoSize is not numeric. An empty or unset size is skipped.
            tvSize.setText("流量約" + VideoSizeUtil.getPrintSize(Long.parseLong(videolistBean.getVideoSize())));
        }
        if (TextUtils.isEmpty(SpUtils.getString(VideoCommonDetailAct.this, "token", ""))) {
            HistoryDaoUtil.saveHistory(videolistBean);
        } else {
            LoginedHistoryDaoUtil.saveHistory(videolistBean);
        }
        HistoryDaoUtil.postLookHis(Urls.HISTORYADD, videolistBean, VideoCommonDetailAct.this, VideoCommonDetailAct.this);
    }

    /**
     * Handles the page's collect button. The page is told the new state first (1 when the item was
     * not collected, 0 when it was), then clickCollecter flips isCollect, and the matching add or
     * delete request is posted.
     */
    private void clickCollect() {
        if (!isCollect) {
            if (null != mWebView) {
                mWebView.loadUrl("javascript:n_callback_collection(\" " + 1 + "\")");
            }
            LogUtils.info("加收藏");
            clickCollecter();
            CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTADD, videolistBean, VideoCommonDetailAct.this, VideoCommonDetailAct.this);
        } else {
            if (null != mWebView) {
                mWebView.loadUrl("javascript:n_callback_collection(\" " + 0 + "\")");
            }
            LogUtils.info("取消收藏");
            clickCollecter();
            CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTDEL, videolistBean, VideoCommonDetailAct.this, VideoCommonDetailAct.this);
        }
    }

    /**
     * Sends the stored font size to the page whenever a RefreshFont event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFont refreshFont) {
        getFont();
    }

    /**
     * Re-reads the collect state so the title icon and the page follow changes made elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshCollect refreshCollect) {
        getIsCollect();
    }

    /**
     * EventBus delivers this to every registered instance, so each open detail page finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityEvent closeActivityEvent) {
        finish();
    }

    /**
     * Sends the stored "font" preference to the page, using 2 when it is unset; with that default
     * the call is n_callback_wordsize(" 2").
     */
    protected void getFont() {
        if (null != mWebView) {
            mWebView.loadUrl("javascript:n_callback_wordsize(\" " + SpUtils.getInt(VideoCommonDetailAct.this, "font", 2) + "\")");
        }
    }

    /**
     * Answers the page's query for the collect state with 1 or 0, using the same newsId scan as
     * getIsCollect, but leaves isCollect and the title icon untouched.
     */
    private void setCollect(String url) {
        LogUtils.info("action://getcollection", url);
        Uri uri = Uri.parse(url);
        int isCollects = 0;
        if (TextUtils.isEmpty(SpUtils.getString(this, "token", ""))) {
            List<Collect> listCollect = CollectDaoUtil.queryAll();
            for (int i = 0; i < listCollect.size(); i++) {
                if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals("" + listCollect.get(i).getNewsId())) {
                    collectId = listCollect.get(i).getNewsId();
                    isCollects = 1;
                    break;
                }
            }
        } else {
            List<LoginedCollect> listCollect = LoginedCollectDaoUtil.queryAll();
            for (int i = 0; i < listCollect.size(); i++) {
                if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals("" + listCollect.get(i).getNewsId())) {
                    collectId = listCollect.get(i).getNewsId();
                    isCollects = 1;
                    break;
                }
            }
        }
        if (null != mWebView) {
            mWebView.loadUrl("javascript:n_callback_collection(\" " + isCollects + "\")");
        }
    }

    /**
     * Maps the link's type to a share target. Values "1" to "5" share straight to one platform
     * key, "100" opens the share popup only for video items, and other values do nothing.
     */
    private void toMoreShare(String url) {
        Uri uri = Uri.parse(url);
        String type = uri.getQueryParameter("type");
        switch (type) {
            case "1":
                new SharePop().shareOnePlam("FACEBOOK", this, videolistBean);

                break;
            case "2":

                new SharePop().shareOnePlam("WHATAPP", this, videolistBean);
                break;
            case "3":
                new SharePop().shareOnePlam("WX", this, videolistBean);
                break;
            case "4":
                new SharePop().shareOnePlam("WXFRIEND", this, videolistBean);
                break;
            case "5":
                new SharePop().shareOnePlam("LINE", this, videolistBean);
                break;
            case "100":
                if (videolistBean.getNewsType() == 2) {
                    new SharePop().showPopwindow(this, videolistBean, 3, false);
                }
                break;
        }
    }

    /**
     * Opens another instance of this activity for a related item from the link. newsType is parsed
     * only when present, and a non-numeric value throws; otherwise the new bean keeps its default.
     * type only chooses an analytics event, and the current position is passed along unchanged.
     */
    private void toDetail(String url) {
        Uri uri = Uri.parse(url);
        LogUtils.info("todetail", url);
        String url2 = uri.getQueryParameter("url");
        String newsId = uri.getQueryParameter("newsId");
        String title = uri.getQueryParameter("title");
        String imgUrl = uri.getQueryParameter("imgUrl");
        String nodeType = uri.getQueryParameter("nodeType");
        String newsType = uri.getQueryParameter("newsType");
        String type = uri.getQueryParameter("type");
        String videoUrl = uri.getQueryParameter("videoUrl");


        newlistBean = new ListBean.VideolistBean();
        newlistBean.setUrl(url2);
        newlistBean.setNewsId(newsId);
        newlistBean.setTitle(title);
        newlistBean.setVideoUrl(videoUrl);
        newlistBean.setImgUrl(imgUrl);
        if (!TextUtils.isEmpty(newsType)) {
            newlistBean.setNewsType(Integer.parseInt(newsType));
        }
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    MobclickAgent.onEvent(this, "NewsDetailRelatedNews");
                    break;
                case "2":
                    MobclickAgent.onEvent(this, "NewsDetailRecommendNews");
                    break;
                case "3":
                    MobclickAgent.onEvent(this, "VideoDetailRelatedVideo");
                    break;

            }
        }


        Bundle bundle = new Bundle();
        bundle.putSerializable("DETAIL", newlistBean);
        bundle.putInt("position", position);
        LaunchPageUtil.launch(VideoCommonDetailAct.class, bundle, this);

    }

    /**
     * Without a connection it shows a toast and returns. The PlayVideo event is recorded whichever
     * branch below runs.
     */
    private void startPlay(String url) {
        if (!NetworkUtil.isConn(this)) {
            ZgToast.showZgToast("网络连接异常");
            return;
        }

        // Playback goes ahead when NetworkUtil.checkWifi returns false or the "isfirstplay4g"
        // preference is set. Otherwise the tip mRlNoNetTip is shown and its duration and size
        // labels are looked up for saveInfo; tapping tv_play sets the preference and calls this
        // method again.
        if (!NetworkUtil.checkWifi(this) || SpUtils.getBoolean(this, "isfirstplay4g", false)) {
            mRlNoNetTip.setVisibility(View.GONE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Unspecified orientation lets the device rotate, which drives onConfigurationChanged
            // into and out of full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            String videoUrl = "";
            // A link from the page carries its address in the lowercase "videourl" parameter. An
            // empty url argument, or a link without that parameter, falls back to the bean's
            // videoUrl.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                videoUrl = uri.getQueryParameter("videourl");
                LogUtils.info("uri", videoUrl);
            }
            videoItemView.setPositonBean(position, videolistBean);
            videoItemView.initShowView();
            // A view can have only one parent, so the shared player is taken off its previous
            // parent before mWebLayout is emptied and the player is added there.
            ViewGroup parent = (ViewGroup) videoItemView.getParent();
            if (null != parent) {
                parent.removeView(videoItemView);
            }
            mWebLayout.removeAllViews();
            mWebLayout.setVisibility(View.VISIBLE);
            mWebLayout.addView(videoItemView);

            if (!TextUtils.isEmpty(videoUrl)) {
                LogUtils.info("交互播放地址", UrlTranferUtil.getFinalUrl(videoUrl));
                videoItemView.start(UrlTranferUtil.getFinalUrl(videoUrl));
            } else {

                LogUtils.info("详情播放地址", UrlTranferUtil.getFinalUrl(videolistBean.getVideoUrl()));
                videoItemView.start(UrlTranferUtil.getFinalUrl(videolistBean.getVideoUrl()));
            }

        } else {
            mRlNoNetTip.setVisibility(View.VISIBLE);
            tv_tip_duration = (TextView) mRlNoNetTip.findViewById(R.id.tv_tip_duration);

            tvSize = (TextView) mRlNoNetTip.findViewById(R.id.tv_size);
        }
        MobclickAgent.onEvent(this, "PlayVideo");
    }


    /**
     * initData must run first, since initWebview loads the mUrl it sets.
     */
    @Override
    protected void getData() {
        initData();
        initWebview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_common_detail;
    }



    /**
     * The title image and text back buttons leave a page fullscreen view before they finish.
     * tv_refresh reruns the whole setup and reload; the timer task and the EventBus registration
     * are guarded against doubling. tv_play sets isfirstplay4g, so from then on startPlay plays
     * past the network check.
     */
    @OnClick({R.id.iv_back, R.id.tv_refresh, R.id.tv_play, R.id.rl_back, R.id.tv_back, R.id.title_left_imageview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_left_imageview:
            case R.id.tv_back:
                if (isShowFlag) {
                    hideCustomView();
                } else {
                    finish();
                }
                break;
            case R.id.tv_refresh:
                coutnt--;
                initView();
                getData();
                break;
            case R.id.tv_play:
                SpUtils.putBoolean(VideoCommonDetailAct.this, "isfirstplay4g", true);
                startPlay("");

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != videoItemView) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoItemView.onChanged(newConfig);
                videoItemView.tv_title2.setVisibility(View.GONE);
                mFullScreen.setVisibility(View.GONE);
                mFullScreen.removeAllViews();
                FrameLayout web_layout = (FrameLayout) findViewById(R.id.web_layout);
                web_layout.removeAllViews();
                web_layout.addView(videoItemView);
                videoItemView.setShowContoller(true);
                videoItemView.setContorllerVisiable();
                LogUtils.info("进竖屏");
                isFullFlag = false;
            } else {
                isFullFlag = true;
                videoItemView.onChanged(newConfig);
                videoItemView.tv_title2.setText(videolistBean.getTitle());
                videoItemView.tv_title2.setVisibility(View.VISIBLE);
                LogUtils.info("进横屏");
                ViewGroup parent = (ViewGroup) videoItemView.getParent();
                // If the player has no parent, there is nothing to move: isFullFlag is already
                // true, but mFullScreen stays hidden.
                if (null == parent) {
                    return;
                }
                // removeAllViews clears every child of the player's parent, not only the player,
                // before the player joins mFullScreen.
                parent.removeAllViews();
                mFullScreen.addView(videoItemView);
                mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                mFullScreen.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtils.info("videoItemViewnull");
            mFullScreen.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers to this activity's views.
        ButterKnife.bind(this);

    }


    /**
     * Outside full screen, the page is locked to portrait and the player is taken out of
     * mWebLayout and torn down. In full screen the player is kept for onRestart. The push popup is
     * always dismissed and dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != popUtil) {
            popUtil.dismiss();
            popUtil = null;
        }
        if (!isFullFlag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mWebLayout.removeAllViews();
            if (null != videoItemView) {
                Log.e("详情页移除onPause", "1");
                videoItemView.setShowContoller(true);
                videoItemView.stop();
                videoItemView.release();
                videoItemView.onDestroy();
            }
            Log.e("详情页移除onPause", "2");
        }

        // postPv runs before browerTime is zeroed; the reverse order would always report 0. The
        // counting task is then cancelled and nulled until onResume schedules a new one.
        postPv();
        browerTime = 0;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != mWebView) {
            mWebView.onPause();
        }
        Log.e("Videocommon", "==onPause");
    }


    /**
     * Only a full-screen player survives onPause, so only then is it restarted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isFullFlag) {
            if (videoItemView != null) {
                videoItemView.restart();
            }
        }


    }

    /**
     * Countdown of the current push popup, created in the push handler and cancelled in onResume.
     */
    public CountDownTimer countDownTimer;

    /**
     * Cancels any push countdown and open popup, then restarts browse counting from zero, so the
     * next postPv covers only this visible stretch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        if (null != popUtil && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        Log.e("Videocommon", "==onResume");

        browerTime = 0;
        setBrowerTimer();



        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    /**
     * The decrement balances the increment in initView. Cancelling the Timer stops its thread. The
     * WebView is destroyed and nulled, so later null checks skip it. The player is detached,
     * stopped, released and destroyed, and SinglePlayer's stored view is cleared. Orientation is
     * reset to portrait, and EventBus is unregistered last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        coutnt--;
        Log.e("Videocommon", "==onDestroy");

        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != popUtil) {
            popUtil.dismiss();
        }

        if (null != mWebView) {
            mWebView.destroy();
            mWebView = null;
        }
        if (null != videoItemView) {
            ViewGroup parent = (ViewGroup) videoItemView.getParent();
            if (null != parent) {
                parent.removeView(videoItemView);
                Log.e("详情页移除", "1");
            }
            Log.e("详情页移除", "2");
            videoItemView.setShowContoller(true);
            videoItemView.stop();
            videoItemView.release();
            videoItemView.onDestroy();
            SinglePlayer.setmVideoPlayView(null);
        }
        LogUtils.info("onDestroy");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().unregister(this);

    }

    /**
     * While the page has history, the back key goes back in it and is consumed here. Otherwise it
     * goes to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps are tried in order: the only-page case opens SplashAct; then WebView history; then
     * leaving the full-screen player by requesting portrait and emptying mFullScreen; then closing
     * an HTML5 custom view; and only then finish. For example, in landscape full screen on a page
     * with no history, the first back returns to portrait and the second finishes.
     */
    @Override
    public void onBackPressed() {
        if (ActivityCollector.getActivity() == null && coutnt == 1) {
            startActivity(new Intent(this, SplashAct.class));
            VideoCommonDetailAct.this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            finish();
        } else {
            if (mWebView.canGoBack()) {
                titleBuilder.getIv_close().setVisibility(View.VISIBLE);
                mWebView.goBack();
            } else {
                if (isFullFlag) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isFullFlag = false;
                    LogUtils.info("suo");
                    mFullScreen.setVisibility(View.GONE);
                    mFullScreen.removeAllViews();
                } else if (isShowFlag) {
                    hideCustomView();
                } else {
                    finish();
                }
            }
        }


    }

    /**
     * Touch-down point and time for the swipe-to-close gesture on the WebView.
     */
    private float downX = 0;
    private float downY;
    private long downTime;

    // A quick, mostly horizontal swipe to the right closes the page
    private void setwebClose() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        float upx = event.getX();
                        float upy = event.getY();
                        long upTime = event.getEventTime();

                        float xSpace = Math.abs(downX - upx);
                        float ySpace = Math.abs(downY - upy);
                        long timeSpace = upTime - downTime;
                        // For example, down at (100, 500) at 0 ms and up at (400, 560) at 300 ms
                        // gives ySpace 60 < 200, movement to the right, 300 - 60 = 240 > 20 and
                        // 300 < 1000, so the page finishes. A left swipe, a drag of a second or
                        // more, or one with 200 or more pixels of vertical travel never closes it.
                        if ((ySpace < 200) && ((downX < upx) && ((xSpace - ySpace) > 20)) && timeSpace < 1000) {
                            finish();
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downTime = event.getEventTime();
                        break;
                }
                // Returning false leaves every other gesture, such as scrolling, to the WebView.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_play, R.id.rl_back})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Scans up to 100 running tasks for one whose top and base activities both belong to the
     * package name written here.
     */
    private boolean isRunningApp() {
        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo a : runningTaskList) {
            if (a.topActivity.getPackageName().equals("cn.prireno.toutiao") && a.baseActivity.getPackageName().equals("cn.prireno.toutiao")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's own
     * package.
     */
    private boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

}

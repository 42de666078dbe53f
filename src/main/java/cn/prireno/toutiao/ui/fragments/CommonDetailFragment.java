/*
 * Drives one detail page inside CommonDetailAct's pager. A JsBridge web view shows the article,
 * and for newsType 2 items a VideoPlayView plays above it in a box whose height the user can drag.
 * initView reads the "DETAIL" bean and other arguments and builds the title bar, header and
 * player; initData configures the web view, registers the bridge handlers the page calls
 * (collection, trace follow, in-page search, share, images, font size) and loads the URL, after
 * which loadData starts playback and records history once the fragment is both prepared and
 * visible. Native code answers the page either through the callback passed to a handler or by
 * calling page handlers such as n_callback_collection, while EventBus messages from other screens
 * pause, close, search or leave fullscreen. videolistBean is shared mutable state: the page's
 * getinfo message and a chosen next video both replace it, and every later request reads whichever
 * bean is current.
 */
package cn.prireno.toutiao.ui.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.Next_Video_Adater;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.ActionBean;
import cn.prireno.toutiao.beans.AddNum;
import cn.prireno.toutiao.beans.CallBackBean;
import cn.prireno.toutiao.beans.CallBackWordLikeBean;
import cn.prireno.toutiao.beans.ChangeChannel;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.PageSearchBean;
import cn.prireno.toutiao.beans.PageSearchDirection;
import cn.prireno.toutiao.beans.PageSearchRsq;
import cn.prireno.toutiao.beans.PicBean;
import cn.prireno.toutiao.beans.ShareBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.beans.VideoSize;
import cn.prireno.toutiao.beans.WapLinkBean;
import cn.prireno.toutiao.db.CollectDaoUtil;
import cn.prireno.toutiao.db.HistoryDaoUtil;
import cn.prireno.toutiao.db.LoginedHistoryDaoUtil;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.event.BackEvent;
import cn.prireno.toutiao.event.CloseActivityEvent;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.event.NewsSearchEvent;
import cn.prireno.toutiao.event.RefreshCollect;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.event.RefreshFont;
import cn.prireno.toutiao.event.WebViewVideoFullEvent;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.ReportErrorActivity;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.activities.WebPicAct;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.ui.views.ScrollWebView;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.ui.views.VideoScrollView;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.DeviceUtil;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.ScreenUtils;
import cn.prireno.toutiao.utils.SinglePlayer;
import cn.prireno.toutiao.utils.SizeUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;
import cn.prireno.toutiao.videolist.VideoPlayView;
import cn.prireno.toutiao.videolist.VideoSizeUtil;
import cn.sharesdk.onekeyshare.SharePop;
import cn.sharesdk.onekeyshare.WordSetPop;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 详情Fragment（视频和网页）
 */
public class CommonDetailFragment extends BaseFragment implements CollectDaoUtil.OnNextListener, HistoryDaoUtil.OnNextListener {
    /**
     * Touch-down snapshot (time and position) taken by the listener installed in setwebClose and
     * compared at ACTION_UP to recognise a quick left-to-right swipe.
     */
    private long downTime;
    private float downX;
    private float downY;
    /**
     * A ScrollWebView with JsBridge's registerHandler and callHandler; onDestroy destroys it and
     * sets it to null, which is why several methods check it for null first.
     */
    @BindView(R.id.webView)
    ScrollWebView mWebView;
    @BindView(R.id.rl_big)
    RelativeLayout rlBig;
    @BindView(R.id.title_left_imageview)
    ImageView titleLeftImageview;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.progressBar2)
    ProgressBar mProgressBar2;
    @BindView(R.id.full_screen)
    FrameLayout mFullScreen;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_cover_play)
    ImageView ivCoverPlay;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.rl_no_net_tip)
    RelativeLayout mRlNoNetTip;
    TextView mTvMoreReply;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.ll_no_net)
    LinearLayout mLlNoNet;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_next_title)
    TextView mTvNextTitle;
    @BindView(R.id.next_iv_cover)
    ImageView mNextIvCover;
    @BindView(R.id.iv_next_pic)
    ImageView mIvNextPic;
    @BindView(R.id.next_recycler_view)
    RecyclerView mNextRecyclerView;
    @BindView(R.id.iv_next_big_pic)
    ImageView mIvNextBigPic;
    @BindView(R.id.rl_next_video)
    RelativeLayout mRlNextVideo;
    @BindView(R.id.tv_full_next_title)
    TextView mTvFullNextTitle;
    @BindView(R.id.rl_full_next_video)
    RelativeLayout mRlFullNextVideo;
    @BindView(R.id.rl_full_share_video)
    RelativeLayout mRlFullShareVideo;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_next_duration)
    TextView mTvNextDuration;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.ll_replay)
    LinearLayout mLlReplay;
    @BindView(R.id.tv_full_share_title)
    TextView mTvFullShareTitle;
    @BindView(R.id.full_share_iv_cover)
    ImageView mFullShareIvCover;
    @BindView(R.id.rl_share_video)
    RelativeLayout mRlShareVideo;
    @BindView(R.id.share_iv_cover)
    ImageView mShareIvCover;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_pengyouquan)
    ImageView mIvPengyouquan;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.iv_facebook)
    ImageView mIvFacebook;
    @BindView(R.id.iv_whatApp)
    ImageView mIvWhatApp;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * The fragment's own arguments; startPicAct later adds the image list to this same Bundle and
     * sends it as intent extras, so the picture screen also receives "DETAIL" and "position".
     */
    private Bundle bundle;
    /**
     * Set by setUserVisibleHint; together with isPrepared it decides whether loadData does any
     * work.
     */
    protected boolean isVisable;
    private boolean isLoadUrl;
    /**
     * Item position from the arguments, handed to the player with the bean and copied into the
     * Bundle of any detail page opened from here.
     */
    private int position;
    /**
     * Resume position read from the bean in initData; set back to 0 when playback completes.
     */
    private int playposition;
    private String mNodeId;
    private String pageTitle;
    /**
     * Final URL of the page, produced by UrlTranferUtil.getFinalUrl in initData;
     * onReceivedHttpError compares request URLs with it to tell a failed main page from a failed
     * sub-resource.
     */
    private String mUrl;
    /**
     * Latest document title reported by the WebChromeClient; used as the share title for newsType
     * 32 items.
     */
    private String htmlTitle;
    /**
     * Current collection state shown in the title bar and reported to the page; clickCollecter
     * flips it locally at once, and getIsCollect overwrites it with the server's answer.
     */
    private boolean isCollect;
    private View mView;
    private ListBean.VideolistBean videolistBean;
    private VideoPlayView videoItemView;
    private TitleBuilder titleBuilder;
    private View.OnClickListener clickCollectListener;
    private Long collectId;
    private String sourceChannelId;
    /**
     * Holds the callback of the most recent onclicktrace message from the page.
     */
    private CallBackFunction traceFunction;
    private WordSetPop wordSetPop;
    private ProgressDialog mProgressDialog;
    /**
     * The "Id" value the page sent with its last getcollection message.
     */
    private String mFollowid;
    /**
     * True while the page's HTML5 fullscreen view sits in flVideo in place of the web view;
     * finshBack checks it so that back leaves that view before leaving the page.
     */
    private boolean isShowFlag = false;
    private boolean isJpush = false;
    /**
     * Set by the "pauVideo" message and cleared by "pauseStart"; onPause takes its closeVideo
     * branch while it is true.
     */
    private boolean isHome = false;
    /**
     * True from enterFull until quitFull; finshBack leaves the expanded video first when it is
     * set.
     */
    private boolean mIsFull = false;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Static, so it is shared by every instance: incremented in initView and decremented in
     * onDestroy, it counts detail fragments created and not yet destroyed; finshBack finishes the
     * activity directly when it is 1 and ActivityCollector has no activity.
     */
    public static int coutnt;
    /**
     * The single LayoutParams object of the video box; setVideoHight obtains it and enterFull,
     * quitFull, the VideoSize handler and the drag handler in initAppLayout all change its height
     * in place.
     */
    private RelativeLayout.LayoutParams mRlVideolayoutParams;
    private RelativeLayout.LayoutParams nestedScrollViewLayoutParams;
    private RelativeLayout.LayoutParams nextBigPicLayoutParams;
    private int lastverticalOffset;
    /**
     * True when the video is not wider than it is tall; passed to the media controller so it can
     * pick the fullscreen orientation.
     */
    private boolean fullType = false;
    private String edit = "";
    /**
     * Match count reported by the page and the zero-based current match; the page's
     * pagesearchcount message resets the index and onStop clears both.
     */
    public int pagesearchcount = 0;
    public int pagesearindex = 0;
    private int FlAG_IS_OPEN = -1;
    /**
     * Title carried by the last BackEvent that had a non-empty title.
     */
    private String ActTitle = "";
    float x;
    float y;

    /**
     * Static flag raised when the page enters an HTML5 fullscreen view and lowered by
     * WebViewVideoFullEvent, so code outside this fragment can read it.
     */
    public static boolean isWebViewVideoFull = false;

    /**
     * Timestamp in ms set in initView and again in each onResume; postPv measures viewing time
     * from it.
     */
    long enterTime;

    /**
     * Viewing time in ms; postPv computes it and postUserAction reports it, so onPause must call
     * postPv first, and the value is reset to 0 afterwards.
     */
    int browerTime = 0;

    /**
     * Consumes only the ACTION_DOWN of the back key, so one press triggers finshBack once; the
     * matching ACTION_UP returns false and passes on. initOnkeyDown attaches it to the root view.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                //监听到返回按钮点击事件
                Log.e("commontBakc", "ddddddddd");
                finshBack();
                return true;
            }
            return false;
        }

    };
    /**
     * Set once initData has configured and loaded the web view, cleared in onDestroy; loadData
     * does nothing until it is true.
     */
    public boolean isPrepared = false;
    private boolean isCreate = false;
    /**
     * The parent that onShowCustomView removed the web view from; hideCustomView adds the web view
     * back to it.
     */
    private ViewGroup mWebViewparent;
    @BindView(R.id.rl_video_common_detail)
    RelativeLayout rl_video_common_detail;
    @BindView(R.id.nestedScrollView)
    VideoScrollView nestedScrollView;
    @BindView(R.id.web_layout)
    FrameLayout mWebLayout;
    /**
     * Target height of the video box worked out from the video's size; the drag handler will not
     * enlarge the box past it.
     */
    private int needHeight = 0;
    /**
     * Makes the snap to normalHeight in the drag handler happen at most once per gesture; reset on
     * ACTION_DOWN and ACTION_UP.
     */
    private boolean isEnter = false;
    /**
     * Raw Y of the previous ACTION_MOVE in the current drag, with 0 meaning no move has been seen
     * yet, so the first move only records a position.
     */
    private int preVideoDownY;
    /**
     * Default 16:9 video box height plus 2 px, computed from App.screenWidth when the fragment
     * object is built; for a 1080 px wide screen, 1080 * 9 / 16 = 607 and 607 + 2 = 609.
     * setVideoHight gives the same value.
     */
    private int normalHeight = App.screenWidth * 9 / 16 + 2;
    private float videoDownX;
    private float videoDownY;
    private ListBean.VideolistBean newlistBean;
    /**
     * First related item from the last setPorNextData call; the next-play buttons open it through
     * toDetail.
     */
    private ListBean.VideolistBean nextVideolistBean;
    /**
     * Load outcome flags set by the web client's error callbacks; onPageFinished clears isError.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    /**
     * The HTML5 fullscreen view and its callback from onShowCustomView, kept until hideCustomView
     * puts the web view back.
     */
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallback = null;
    private String pinglunid = "0";
    /**
     * Static, so one clock is shared by every instance; the waplink handler ignores messages
     * within 500 ms of the last accepted one.
     */
    private static long lastClickTime;

    /**
     * Called when the player reports the video's pixel size. The branches set isVertical, which
     * gates the drag handler; the height itself is then computed as screenWidth * videoHeight /
     * videoWidth and capped at screenWidth. On a 1080 px wide screen a 1920x1080 video gives 607,
     * while 720x1280 gives 1920, capped to 1080. The result is also kept in xxx for enterFull and
     * given to the swipe-back layout as the video's touch area. A video width of 0 would throw
     * ArithmeticException in the integer division.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoSize videoSize) {
        LogUtils.info("发送收到：宽==" + videoSize.getmVideoWidth() + "；高==" + videoSize.getmVideoHeight());
        LogUtils.info("screenWidth", App.screenWidth + "");
        if (videoSize.getmVideoWidth() > videoSize.getmVideoHeight()) {
            fullType = false;
        } else {
            fullType = true;
        }
        videoItemView.getMediaController().setVideoOrintation(fullType);
        if (videoSize.getmVideoWidth() < App.screenWidth) {
            isVertical = true;
            needHeight = App.screenWidth;
        } else if (videoSize.getmVideoHeight() > App.screenWidth) {
            isVertical = true;
            needHeight = App.screenWidth;
        } else if (videoSize.getmVideoHeight() > videoSize.getmVideoWidth()) {
            isVertical = true;
            needHeight = videoSize.getmVideoHeight();
        } else {
            isVertical = false;
            needHeight = App.screenWidth * 9 / 16;
        }
        needHeight = App.screenWidth * videoSize.getmVideoHeight() / videoSize.getmVideoWidth();
        if (needHeight >= App.screenWidth) {
            needHeight = App.screenWidth;
        }
        LogUtils.info("needHeight:" + needHeight);
        mRlVideolayoutParams.height = needHeight;
        xxx = needHeight;
        ((CommonDetailAct) mActivity).getSwipeBackLayout().setVideoTouch(needHeight, true);
    }

    /**
     * Plain string commands posted over EventBus: close the player, pause or resume while
     * recording the isHome state that onPause reads, or expand and shrink the video box for
     * vertical videos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("closeVideo".equals(event)) {
            closeVideo();
        } else if ("pauVideo".equals(event)) {
            isHome = true;
            if (videoItemView.isPlay()) {
                videoItemView.pause();
            }
        } else if ("pauseStart".equals(event)) {
            isHome = false;
            if (!videoItemView.isPlay()) {
                videoItemView.pauseStart();
            }
        } else if ("verticalFull".equals(event)) {
            enterFull();
        } else if ("verticalQuitFull".equals(event)) {
            quitFull();
        }
    }

    /**
     * Lets other screens trigger the same back sequence as the back key, optionally passing a
     * title first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackEvent event) {
        Log.e("testzou", "BackEvent");
        if (event != null && !TextUtils.isEmpty(event.getTitle())) {
            ActTitle = event.getTitle();
            Log.e("testzou", "标题:" + ActTitle);
        }
        finshBack();
    }

    /**
     * 页内搜索事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsSearchEvent event) {
        // getMsg() must be non-null here or equals throws; "Search" is ignored when it carries no
        // key.
        if (event.getMsg().equals("Search_prev")) {
            Search_prev();
        } else if (event.getMsg().equals("Search_next")) {
            Search_next();
        } else if (event.getMsg().equals("Search")) {
            Log.e("Psearch", "接广播-->Search");
            if (event.getKey() != null) {
                Search(event.getKey());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewVideoFullEvent event) {
        // Clears the static flag and restores the web view; hideCustomView returns at once when no
        // fullscreen view is showing.
        Log.e("testzou", "BackEvent");
        if (event != null) {
            isWebViewVideoFull = false;
            hideCustomView();
        }
    }

    //  开始查找
    public void Search(String search) {
        // Wraps the keyword in a CallBackBean envelope via sendData and sends it to the page's
        // "pagesearch" handler; the page answers later through the native "pagesearchcount"
        // handler, which stores the count and resets the index to 0.
        Log.e("Psearch", "--Search--");
        PageSearchBean bean = new PageSearchBean();
        bean.setKeyword(search);
        n_callback_saerch(sendData(bean));
        Log.e("Psearch", "pagesearch:" + sendData(bean));
    }

    //  上一个搜索结果
    public void Search_prev() {
        // Steps back one match but never below 0, and the direction field carries the absolute
        // index rather than a step. The page is told even when the index is already 0, and the
        // counter in the top bar is refreshed.
        Log.e("Psearch", "上一个");
        if (pagesearindex > 0) {
            --pagesearindex;
            Log.e("Psearch", "Count:" + pagesearindex);
        }
        PageSearchDirection search1 = new PageSearchDirection();
        search1.setDirection(pagesearindex);
        n_callback_prev(sendData(search1));
        Log.e("Psearch", "pageDirection:" + sendData(search1));

        ChangeIndex(pagesearchcount, pagesearindex);
    }

    //  下一个搜索结果
    public void Search_next() {
        // Steps forward while the index is below the count, and only tells the page and refreshes
        // the counter when the new index is still a valid match. With 3 matches at index 1 the
        // index becomes 2, 2 + 1 <= 3 holds, and the counter reads 3/3.
        Log.e("Psearch", "下一个");

        if (pagesearindex < pagesearchcount) {
            ++pagesearindex;
            Log.e("Psearch", "Count:" + pagesearindex);
        }
        if ((pagesearindex + 1) <= pagesearchcount) {
            PageSearchDirection search1 = new PageSearchDirection();
            search1.setDirection(pagesearindex);
            n_callback_next(sendData(search1));
            Log.e("Psearch", "pageDirection:" + sendData(search1));
            ChangeIndex(pagesearchcount, pagesearindex);
        }
    }

    //广播去刷新顶部信息
    public void TellMainRefesh(String key, String f_title, String url) {
        // The top bar listens for NewsSearchEvent tagged "TellMainRefesh"; key holds the counter
        // text, and onStop sends an empty key to clear it.
        NewsSearchEvent txtrefesh = new NewsSearchEvent("TellMainRefesh", key, f_title, url);
        EventBus.getDefault().post(txtrefesh);
    }


    /***
     * 搜索接口回调
     *
     * @param data
     */
    private void n_callback_saerch(String data) {
        // Calls the page's "pagesearch" handler; the page's reply is only logged, and match counts
        // come back separately through "pagesearchcount".
        Log.e("Psearch", "--n_callback_saerch--:");

        mWebView.callHandler("pagesearch", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("Psearch", "搜索回调:" + data);
            }
        });
    }

    /**
     * Sends the new match index to the page's "search_prev" handler; the reply is only logged.
     */
    private void n_callback_prev(String data) {
        mWebView.callHandler("search_prev", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("Psearch", "上一个回调:" + data);
            }
        });
    }

    /**
     * Sends the new match index to the page's "search_next" handler; the reply is only logged.
     */
    private void n_callback_next(String data) {
        mWebView.callHandler("search_next", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("Psearch", "下一个回调:" + data);
            }
        });
    }

    /**
     * Grows the video box to cover the whole screen including status and navigation bars. The
     * pager is locked so horizontal drags do not change page, and the starting height is saved for
     * quitFull. The runnable first fires after 100 ms and then re-posts itself with no delay,
     * adding a tenth of (screen + bars - xxx) each pass; with a 1920 px screen, 60 px status bar,
     * 120 px navigation bar and xxx 607 the step is 149 px. Once the height exceeds the screen
     * height it is set to the full 2100 px and the bars are hidden.
     */
    private void enterFull() {
        ((CommonDetailAct) mActivity).mViewPager.setNoScroll(true);
        enterHeight = mRlVideolayoutParams.height;
        mIsFull = true;
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRlVideolayoutParams.height <= App.screenHeight) {
                    mRlVideolayoutParams.height += ((App.screenHeight + ScreenUtils.getStatusHeight(mContext) + ScreenUtils.getNavigationBarHeight(mContext) - xxx) / 10);
                    if (mRlVideo != null) {
                        mRlVideo.setLayoutParams(mRlVideolayoutParams);
                    }
                    App.mainHandler.post(this);
                } else {
                    if (mRlVideo != null) {
                        mRlVideolayoutParams.height = App.screenHeight + ScreenUtils.getStatusHeight(mContext) + ScreenUtils.getNavigationBarHeight(mContext);
                        mRlVideo.setLayoutParams(mRlVideolayoutParams);
                    }
                    ScreenUtils.hideNavigationBarStatusBar(mActivity, true);
                    App.mainHandler.removeCallbacks(this);
                }
            }
        }, 100);
    }

    /**
     * Reverses enterFull: bars are shown again, the pager is unlocked and the player leaves its
     * full mode before the box shrinks. Each pass removes a tenth of (screenHeight - enterHeight),
     * e.g. (1920 - 609) / 10 = 131 px, and the loop stops at the first height below normalHeight
     * without setting the height back to it.
     */
    private void quitFull() {
        ((CommonDetailAct) mActivity).mViewPager.setNoScroll(false);
        ScreenUtils.showNavigationBarStatusBar(mActivity, true);
        videoItemView.quitFull();
        mIsFull = false;
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRlVideolayoutParams.height >= normalHeight) {
                    mRlVideolayoutParams.height -= ((App.screenHeight - enterHeight) / 10);
                    if (mRlVideo != null) {
                        mRlVideo.setLayoutParams(mRlVideolayoutParams);
                    }
                    App.mainHandler.post(this);
                } else {
                    ScreenUtils.showNavigationBarStatusBar(mActivity, true);
                    App.mainHandler.removeCallbacks(this);
                }
            }
        }, 100);
    }

    /**
     * Result of the collection and history requests made through CollectDaoUtil and
     * HistoryDaoUtil; code 1 tells other screens to reload their collection and history lists, and
     * any other code is shown as a toast.
     */
    @Override
    public void onNextListener(SuperBean superBean) {
        LogUtils.info("收藏历史发送", new Gson().toJson(superBean));
        if (superBean.getCode() == 1) {
            EventBus.getDefault().post(new RefreshCollectOrHis());
        } else {
            ZgToast.showZgToast("code=" + superBean.getCode());
        }
    }

    /**
     * 点击添加和删除收藏
     */
    private void clickCollecter() {
        // Flips isCollect locally with a toast and redraws the title bar icon; the network request
        // is made separately by the caller. Both token branches flip the same way. An empty title
        // leaves the state untouched.
        if (TextUtils.isEmpty(videolistBean.getTitle())) {
            ZgToast.showZgToast("收藏失敗，請稍後重試");
            return;
        }
        if (TextUtils.isEmpty(SpUtils.getString(mActivity, "token", ""))) {
            if (!isCollect) {
                isCollect = true;
                LogUtils.info("收藏时间", videolistBean.getTime());
                ZgToast.showZgToast("收藏成功");
            } else {
                isCollect = false;
                LogUtils.info("收藏删除id", videolistBean.getNewsId());
                ZgToast.showZgToast("取消收藏成功");
            }
        } else {
            if (!isCollect) {
                isCollect = true;
                ZgToast.showZgToast("收藏成功");
            } else {
                isCollect = false;
                LogUtils.info("收藏删除id", videolistBean.getNewsId());
                ZgToast.showZgToast("取消收藏成功");
            }
        }
        titleBuilder.setColllectShow(clickCollectListener, isCollect);
        titleBuilder.build();
    }

    /**
     * 请求是否收藏
     */
    private void getIsCollect() {
        // Asks the server whether the current article is collected, sending uid and token as "0"
        // when the user is not logged in. In the response code 0 means collected and anything else
        // means not collected, while code 5 also shows the login-lost dialog. The answer is copied
        // to kaishiisCollect, drawn in the title bar only if the collect icon is visible, and for
        // video items (newsType 2) also pushed to the page.
        HashMap<String, String> map = new HashMap<>();
        String uid = TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", "");
        String token = TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? "0" : SpUtils.getString(mContext, "token", "");
        map.put("uid", uid);
        map.put("token", token);
        map.put("serial", Constants.SERIAL);
        map.put("newsId", videolistBean.getNewsId());
        map.put("newsType", videolistBean.getNewsType() + "");
        RetrofitClient.getInstance(mContext).createBaseApi().postHisAndCollectData(Urls.collectionCheckApi, map, new Subscriber<SuperBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("onerror", "CommonListFragment " + e.toString() + "======");
            }

            @Override
            public void onNext(SuperBean superBean) {
                LogUtils.info("collectionCheckApi=" + GsonUtil.getJson(superBean));
                isCollect = false;
                if (superBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(mContext);
                }
                if (superBean.getCode() == 0) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }

                kaishiisCollect = isCollect;

                if (titleBuilder.getCollect().getVisibility() == View.VISIBLE) {
                    titleBuilder.setColllectShow(clickCollectListener, isCollect);
                    titleBuilder.build();
                }

                if (videolistBean.getNewsType() == 2) {
                    if (isCollect) {
                        if (mWebView != null) {
                            sendCollectData(1);
                        }
                        LogUtils.info("加收藏");
                    } else {
                        if (mWebView != null) {
                            sendCollectData(0);
                        }
                        LogUtils.info("取消收藏");
                    }
                }
            }
        });
        LogUtils.info("页面newsid", videolistBean.getNewsId());
    }

    //  刷新顶部信息
    private void ChangeIndex(int max, int index) {
        // Builds the one-based counter text for the top bar, e.g. index 0 of 5 matches gives
        // "1/5"; with no matches it sends "0/0".
        if (max != 0) {
            Log.e("Psearch", "非零");
            TellMainRefesh((index + 1) + "/" + max, title, Url);
        } else {
            Log.e("Psearch", "无无");
            TellMainRefesh("0/0", title, Url);
        }
    }

    /**
     * 注册需要调用网页的方法的名称以及回调处理
     */
    private void registerHandler() {

        // Handler names must match those the page's script calls. "getinfo" delivers the article's
        // metadata as JSON, which saveInfo turns into the new videolistBean.
        mWebView.registerHandler("getinfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                saveInfo(data);
            }
        });

        //跳转h5嵌套跳转
        mWebView.registerHandler("waplink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAG", "waplink：" + data);
                long time = System.currentTimeMillis();
                if (time - lastClickTime > 500) {
                    lastClickTime = time;
                    //防止多次点击
                    toDetail(data);
                }
            }
        });

        // The page reports how many matches a search found; unparsable data counts as 0 matches,
        // and the index goes back to the first match.
        mWebView.registerHandler("pagesearchcount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("Psearch", "pagesearchcount：" + data);
                PageSearchRsq rsq = GsonUtil.parseJsonToBean(data, PageSearchRsq.class);
                if (rsq != null) {
                    pagesearchcount = rsq.getMatchcount();
                } else {
                    pagesearchcount = 0;
                }
                pagesearindex = 0;
                ChangeIndex(pagesearchcount, pagesearindex);
            }
        });

        //字体大小
        mWebView.registerHandler("getwordsize", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAG", "getwordsize：" + data);
                getFont(function);
            }
        });

        //活动
        mWebView.registerHandler("activitylink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAG", "activitylink：" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    //网址
                    String url = json.getString("url");
                    Log.e("TAG", "activitylink：" + url);

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent); //启动浏览器
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Passes the page's JSON to toSearchAct, which opens the search screen only when MainAct
        // is in the back stack.
        mWebView.registerHandler("searchlink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAG", "searchlink：" + data);
                toSearchAct(data);
            }
        });

        //图片单独处理
        mWebView.registerHandler("getcontentimg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("TAG", "getcontentimg:" + data);
                startPicAct(data);
            }
        });
        //频道点击
        mWebView.registerHandler("gotoclumnlink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("TAG", "gotoclumnlink：" + data);
                toChannelDetail(data);
            }
        });
        /**
         * 播放视频
         */
        mWebView.registerHandler("play", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("TAG", "play:" + data);
            }
        });

        //获取是否收藏
        mWebView.registerHandler("getcollection", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("TAG", "getcollection:" + data);
                setCollect(function, data);
            }
        });

        //点击收藏
        mWebView.registerHandler("onclickcollection", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("TAG", "onclickcollection:" + data);
                clickCollect(function);
            }
        });

        // The page's share buttons; toMoreShare turns the type code into a share target.
        mWebView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("TAG", "share:" + data);
                toMoreShare(data);
            }
        });

        //新闻纠错
        mWebView.registerHandler("error", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("registerHandlererror", data);
                if (getHasMain()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("newsTitle", videolistBean.getTitle());
                    bundle.putString("newsId", videolistBean.getNewsId());
                    LaunchPageUtil.launch(ReportErrorActivity.class, bundle, mContext);
                }
            }
        });

        //搜索跳转
        mWebView.registerHandler("gotosearch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("gotosearch", data);
            }
        });

        // Opens the trace detail screen for the page's Trace JSON, only when MainAct is in the
        // back stack.
        mWebView.registerHandler("gototracedetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("gototracedetail", data);
                if (getHasMain()) {
                    LaunchPageUtil.launchZhuiZongDetail(GsonUtil.parseJsonToBean(data, Trace.class), mContext);
                }
            }
        });

        //gettrace
        mWebView.registerHandler("gettrace", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("gettrace", data);
                Trace trace = GsonUtil.parseJsonToBean(data, Trace.class);
                sourceChannelId = trace.getSourceChannelId();
                boolean isExit = TraceDaoUtil.containTrace(sourceChannelId);
                int tag = isExit ? 1 : 0;
                sendZhuizongData(function, tag);
            }
        });

        // Toggles following of a trace source. The first stored trace with the same source channel
        // id is deleted, and if none was found the trace is inserted instead; tag 1 in the reply
        // means it is now followed. The server gets the matching add or delete request, the page
        // gets the new state, and other screens get a "refreshzz" MessageEvent.
        mWebView.registerHandler("onclicktrace", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.info("onclicktrace", data);
                traceFunction = function;
                int tag = 0;
                Trace trace = GsonUtil.parseJsonToBean(data, Trace.class);
                List<Trace> traces = TraceDaoUtil.queryAll();
                boolean isContain = false;
                for (int i = 0; i < traces.size(); i++) {
                    if (traces.get(i).getSourceChannelId().equals(trace.getSourceChannelId())) {
                        TraceDaoUtil.deleteTrace(traces.get(i).getId());
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    tag = 1;
                    TraceDaoUtil.insertTrace(trace);
                    LaunchPageUtil.send(trace, mContext, trace.getSourceChannelId(), Urls.cluesAddApi);
                } else {
                    LaunchPageUtil.send(trace, mContext, trace.getSourceChannelId(), Urls.cluesDelApi);
                }
                sendZhuizongData(function, tag);
                EventBus.getDefault().post(new MessageEvent("refreshzz"));
            }
        });
    }

    private void postCallBack() {
        // Sends the trace follow state again after the user returns, e.g. from a screen that may
        // have changed it, using the source id stored by the last gettrace message.
        boolean isExit = TraceDaoUtil.containTrace(sourceChannelId);
        int tag = isExit ? 1 : 0;
        sendZhuizongData(tag);
    }

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        // The collect button first tells the page the new state, then flips isCollect through
        // clickCollecter, then posts COLLECTADD or COLLECTDEL, whose result arrives in
        // onNextListener. The branch is picked from the state before the flip, so tag 1 means "now
        // collected". Because the listener reads videolistBean only when clicked, it can be built
        // before the arguments are read; initHeadView later removes or replaces some of these
        // buttons depending on newsType.
        clickCollectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCollect) {
                    LogUtils.info("加收藏");
                    sendCollectData(1);
                    clickCollecter();
                    CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTADD, videolistBean, mActivity, CommonDetailFragment.this);
                } else {
                    sendCollectData(0);
                    clickCollecter();
                    LogUtils.info("取消收藏");
                    CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTDEL, videolistBean, mActivity, CommonDetailFragment.this);
                }
            }
        };

        titleBuilder = new TitleBuilder(mView)
                .setLeftBackText(new TitleBuilder.CloseCallback() {
                    @Override
                    public void onClick() {
                        finshBack();
                    }
                })
                .setLeftImageBack(new TitleBuilder.CloseCallback() {
                    @Override
                    public void onClick() {
                        finshBack();
                    }
                })
                .setFontShow(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wordSetPop = new WordSetPop();
                        wordSetPop.showPopwindow(mActivity);
                    }
                })
                .setColllectShow(clickCollectListener, isCollect)
                .setShareShow(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharePop sharePop = new SharePop();
                        sharePop.setFragment(CommonDetailFragment.this);
                        sharePop.showPopwindow(mActivity, videolistBean, 2, isCollect);
                    }
                });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Retry from the error panel: rebuilds the title bar and header and reloads mUrl, the
        // value initData already passed through getFinalUrl.
        mLlNoNet.setVisibility(View.GONE);
        initTitleBar();
        initHeadView();
        mWebView.loadUrl(mUrl);
    }

    private void finshBack() {
        // Back handling in order of priority: shrink an expanded video; then close the page's
        // HTML5 fullscreen view; then, if ActivityCollector has no activity and this is the only
        // live detail fragment, finish the activity; otherwise go back in the web view's history,
        // or finish when there is none.
        Log.e("testzou", "=" + mIsFull);
        Log.e("finshBack", "=" + mIsFull);
        if (mIsFull) {
            quitFull();
        } else {
            Log.e("testzou", "00000===" + Constants.isMain + "====");
            if (isShowFlag) { //全屏时判断
                isShowFlag = false;
                hideCustomView();
            } else {
                if (ActivityCollector.getActivity() == null && (coutnt == 1)) {
                    Log.e("testzou", "ActivityCollector.getActivity() == null && coutnt == 1");
                    mActivity.finish();
                } else if (ActivityCollector.getActivity() != null && (Constants.isMain)) {
                    Log.e("testzou", "ActivityCollector.getActivity() != null && Constants.isMain");
                    if (isShowFlag) {
                        Log.e("testzou", "||isShowFlag");
                        hideCustomView();
                    } else {
                        Log.e("testzou", "||NOT isShowFlag");

                        if (mWebView.canGoBack()) {
                            Log.e("testzou", "||NOT isShowFlag && web canGoBack");
                            mWebView.goBack();
                        } else {
                            Log.e("testzou", "||NOT isShowFlag && NOT web canGoBack");
                            mActivity.finish();
                        }
                    }
                } else {
                    Log.e("testzou", "[NOTNOT]ActivityCollector.getActivity() != null && Constants.isMain");
                    if (isShowFlag) {
                        Log.e("testzou", "||isShowFlag");
                        hideCustomView();
                    } else {
                        if (mWebView.canGoBack()) {
                            Log.e("testzou", "||NOT isShowFlag && web canGoBack");
                            mWebView.goBack();
                        } else {
                            Log.e("testzou", "||NOT isShowFlag && NOT web canGoBack");
                            Log.e("testzou", "mActivity--》" + mActivity.toString());
                            Log.e("testzou", "mActivity--title" + videolistBean.getTitle());
                            mActivity.finish();
                        }

                    }
                }
            }
        }
    }


    /**
     * Extends BridgeWebViewClient so JsBridge messages keep being dispatched, and every override
     * calls super for the same reason; it adds error panels and an SSL error dialog.
     */
    private class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(ScrollWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            String message = "A generic error occurred";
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
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });

            final AlertDialog dialog = builder.create();

            if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                dialog.show();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, final WebResourceRequest request, WebResourceResponse errorResponse) {
            // Only a 404 for exactly mUrl counts as a page error; failures of images, scripts and
            // other sub-resources are ignored. The error panel and the title bar are shown once,
            // not again while the panel is already visible.
            super.onReceivedHttpError(view, request, errorResponse);

            LogUtils.info("request=" + request.getUrl().toString());
            if (errorResponse.getStatusCode() == 404 && request.getUrl().toString().equals(mUrl)) {
                ZgToast.showZgToast("页面不存在");
                isError = true;
                isSuccess = false;
                if (mLlNoNet != null) {
                    if (mLlNoNet.getVisibility() != View.VISIBLE) {
                        mLlNoNet.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        titleBuilder.hideError();
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback that has no request object. -2, -6 and -8 are WebViewClient's
            // ERROR_HOST_LOOKUP, ERROR_CONNECT and ERROR_TIMEOUT, which show the network error
            // panel; this variant also hides the floating back button because the title bar
            // provides one.
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.info("onReceivedError1", description);
            LogUtils.info("onReceivedError1", errorCode + "");
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                isError = true;
                isSuccess = false;
                if (mLlNoNet != null) {
                    if (mLlNoNet.getVisibility() != View.VISIBLE) {
                        mLlNoNet.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        mRlBack.setVisibility(View.GONE);
                        titleBuilder.hideError();
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer callback; errors from frames other than the main frame are ignored so a broken
            // embed does not replace the article with the error panel.
            super.onReceivedError(view, request, error);
            LogUtils.info("onReceivedError2", error.getDescription().toString());
            LogUtils.info("onReceivedError2", error.getErrorCode() + "");
            if (!request.isForMainFrame()) {
                return;
            }
            if (error.getErrorCode() == -2 || error.getErrorCode() == -6 || error.getErrorCode() == -8) {
                isError = true;
                isSuccess = false;
                if (mLlNoNet != null) {
                    if (mLlNoNet.getVisibility() != View.VISIBLE) {
                        mLlNoNet.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.VISIBLE);
                        titleBuilder.hideError();
                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Called after error pages as well, so isError only reflects errors that come after
            // the last finished load.
            super.onPageFinished(view, url);
            if (mIvBack != null) {
                mIvBack.setVisibility(View.VISIBLE);
            }
            isError = false;
        }
    }

    private void initHeadView() {
        // The loading image starts 44 dp from the top, below the title bar; the video branch moves
        // it below the 16:9 video area.
        RelativeLayout.LayoutParams headLoadingParam = (RelativeLayout.LayoutParams) ivLoading.getLayoutParams();
        headLoadingParam.setMargins(0, SizeUtils.dp2px(mContext, 44.0f), 0, 0);
        ivLoading.setLayoutParams(headLoadingParam);
        Log.e("协议", "显示哈");

        // Sets up the page by newsType. Types 0 and 32 move the web view under the title bar and
        // keep only share, with type 32 using the page's own title when sharing. Type 1 shows the
        // news loading image and the title bar. Type 4 gets a fixed middle title and the collect
        // button. Type 2 keeps the web view in the scroll view under the video, hides the title
        // bar and shows the floating back button. Any other type loses the collect and font
        // buttons.
        if (videolistBean.getNewsType() == 0 || videolistBean.getNewsType() == 32) {
            changeWebLayout();
            Log.e("协议", "外");
            titleBuilder.setColllectShow(null, false)
                    .setFontShow(null)
                    .setShareShow(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharePop sharePop = new SharePop();
                            sharePop.setFragment(CommonDetailFragment.this);
                            if (videolistBean.getNewsType() == 32) {
                                videolistBean.setTitle(htmlTitle);
                            }
                            sharePop.showPopwindow(mActivity, videolistBean, 2, isCollect);
                        }
                    });
            titleBuilder.build();
        } else if (1 == videolistBean.getNewsType()) {//新闻
            Log.e("协议", "1");
            LogUtils.info("news==head" + videolistBean.getNewsType());
            changeWebLayout();
            Glide.with(mActivity).load(R.mipmap.detail_loading).into(ivLoading);
            mTitleBar.setVisibility(View.VISIBLE);
            mRlBack.setVisibility(View.GONE);
            MobclickAgent.onEvent(mContext, "NewsDetailPages");
        } else if (4 == videolistBean.getNewsType()) {//专题
            Log.e("协议", "4");
            changeWebLayout();
            titleBuilder.setMiddleTitleText("專題")
                    .setColllectShow(clickCollectListener, false)
                    .setFontShow(null);
            titleBuilder.build();
            mTitleBar.setVisibility(View.VISIBLE);
            mRlBack.setVisibility(View.GONE);
            MobclickAgent.onEvent(mContext, "ThematicDetailsPage");
        } else if (2 == videolistBean.getNewsType()) {//视频
            Log.e("协议", "2");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLoading.getLayoutParams();
            layoutParams.setMargins(0, App.screenWidth * 9 / 16, 0, 0);
            ivLoading.setLayoutParams(layoutParams);
            Glide.with(mActivity).load(R.mipmap.video_loading).into(ivLoading);
            mProgressBar2.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            mRlBack.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(mContext, "VideoDetailPage");
        } else {
            Log.e("协议", "其他");
            titleBuilder.setColllectShow(null, false)
                    .setFontShow(null);
            titleBuilder.build();
        }
    }

    private void changeWebLayout() {
        // Takes the web view out of the video scroll layout, hides that layout and places the web
        // view in rlBig below the title bar. The cast holds because addView converts the child's
        // params to RelativeLayout.LayoutParams.
        ViewGroup vp = (ViewGroup) mWebView.getParent();
        if (vp != null) vp.removeView(mWebView);
        nestedScrollView.setVisibility(View.GONE);
        rlBig.addView(mWebView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        mWebView.setLayoutParams(layoutParams);
    }

    private void initHardwareAccelerate() {
        // Sets hardware acceleration on the activity window; any exception is silently ignored,
        // and initWebview sets the same flag again.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    private void setVideoHight() {
        // Sets the box to the default 16:9 height plus 2 px, e.g. 609 px on a 1080 px wide screen,
        // before any video size is known; the VideoSize handler may change it later.
        mRlVideolayoutParams = (RelativeLayout.LayoutParams) mRlVideo.getLayoutParams();
        LogUtils.info("screenWidth", App.screenWidth + "");
        int videoHeight = App.screenWidth * 9 / 16;
        LogUtils.info("videoHeight", videoHeight + "");
        mRlVideolayoutParams.height = videoHeight + 2;
    }

    private void getShareParam() {
        // Runs the page's share() function by loading a javascript: URL.
        mWebView.loadUrl("javascript:share()");
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout root's own layout_ attributes are not applied.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.video_common_detail, null);
        return mView;
    }

    private void initOnkeyDown() {
        // The root must be focusable and focused to receive key events; this is repeated in
        // onResume and after playback starts, because other views can take focus in between.
        mView.setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.setOnKeyListener(backListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by the pager when this page becomes the current one or stops being it, and
        // possibly before initView runs, which is why loadData also checks isPrepared. Becoming
        // visible also releases the audio focus that initView requested.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            Log.e("发发发发", "true");
            isVisable = true;
            loadData();
            if (audioManager != null) {
                audioManager.abandonAudioFocus(listener);
                audioManager = null;
            }
        } else {
            Log.e("发发发发", "false");
            isVisable = false;
        }
    }

    private void loadData() {
        // Runs only once the fragment is both prepared (initData) and visible
        // (setUserVisibleHint), whichever happens last. It starts playback when the bean has a
        // video URL, then records history locally (anonymous or logged-in table, chosen by the
        // stored token) and on the server. Items without a title are not recorded. saveInfo calls
        // it again once the page supplies metadata, so it can run more than once per page.
        if (isPrepared && isVisable) {
            afterGetBotttData();
            if (TextUtils.isEmpty(videolistBean.getTitle())) return;
            if (TextUtils.isEmpty(SpUtils.getString(mActivity, "token", ""))) {
                HistoryDaoUtil.saveHistory(videolistBean);
            } else {
                LoginedHistoryDaoUtil.saveHistory(videolistBean);
            }
            HistoryDaoUtil.postLookHis(Urls.HISTORYADD, videolistBean, mContext, this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pauses the web view while the fragment is hidden and resumes it when shown again.
        if (hidden) {
            if (mWebView != null) {
                LogUtils.info("kejian");
                mWebView.onPause();
            }
        } else {
            if (mWebView != null) {
                LogUtils.info("bukejian");
                mWebView.onResume();
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Call order matters: initTitleBar must come before initHeadView, which changes the title
        // builder, and arguments must be read before the player, title and URL are set up.
        // getArguments() must contain a "DETAIL" bean, or the first use of videolistBean throws.
        // EventBus is registered before playback can start so VideoSize messages are not missed.
        coutnt++;
        enterTime = System.currentTimeMillis();
        initProgressDailog();//dialog
        initSwipeRefresh();//下拉刷新
        initTitleBar();
        initHardwareAccelerate();
        bundle = getArguments();
        position = bundle.getInt("position");
        mNodeId = bundle.getString("nodeId");
        pageTitle = bundle.getString("pageTitle");
        videolistBean = (ListBean.VideolistBean) bundle.getSerializable("DETAIL");
        videoItemView = new VideoPlayView(mActivity);
        videoItemView.getMediaController().setContext(mActivity);

        videoItemView.setPositonBean(position, videolistBean);
        videoItemView.tv_title2.setText("");

        LogUtils.info("新闻json", GsonUtil.getJson(videolistBean));
        if (!TextUtils.isEmpty(videolistBean.getTitle())) {
            setTitle(videolistBean.getTitle());
        } else {
            setTitle("");
        }
        if (!TextUtils.isEmpty(videolistBean.getUrl())) {
            setUrl(videolistBean.getUrl());
        } else {
            setUrl("");
        }
        addPlayView();
        initHeadView();

        initEventBus();
        initVideoView();
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVideoHight();
        boolean canScroll = ((CommonDetailAct) mActivity).mViewPager.isCanScroll;
        isCreate = true;

        // "audio" is the platform's AUDIO_SERVICE name. Transient focus is requested with a
        // listener that ignores changes; it is released in setUserVisibleHint(true) or onDestroy.
        audioManager = (AudioManager) mContext.getSystemService("audio");

        // 申请音频焦点
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {

            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mProgressBar2.setVisibility(View.GONE);
        nextBigPicLayoutParams = (RelativeLayout.LayoutParams) mIvNextBigPic.getLayoutParams();

        initAppLayout();


    }

    private void adapterScreen() {
        // DeviceUtil.isAndroidP returns a DisplayCutout or null. With a cutout its safe insets and
        // bounding rectangles are only logged; without one, the status bar is hidden when
        // DeviceUtil reports no notch.
        DisplayCutout cutout = DeviceUtil.isAndroidP(mActivity);
        if (cutout != null) {
            Log.e("TAG", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + cutout.getSafeInsetLeft());
            Log.e("TAG", "安全区域距离屏幕右部的距离 SafeInsetRight:" + cutout.getSafeInsetRight());
            Log.e("TAG", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + cutout.getSafeInsetTop());
            Log.e("TAG", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + cutout.getSafeInsetBottom());

            List<Rect> rects = cutout.getBoundingRects();
            if (rects == null || rects.size() == 0) {
                Log.e("TAG", "不是刘海屏");
            } else {
                Log.e("TAG", "刘海屏数量:" + rects.size());
                for (Rect rect : rects) {
                    Log.e("TAG", "刘海屏区域：" + rect);
                }
            }
        } else {
            boolean hasNotchScreen = DeviceUtil.hasNotchScreen(mActivity);
            if (!hasNotchScreen) {//是否是刘海屏
                ScreenUtils.hideStatusBar(mActivity, true);
            }
        }
    }

    /**
     * Height of the video box set by the last VideoSize message; enterFull computes its step from
     * it.
     */
    private int xxx;

    private void initAppLayout() {
        // For video items, page scrolling is switched off and a touch listener on the web view
        // drags the video box taller or shorter; the listener always returns false so the web view
        // still gets every event. Other types keep normal scrolling.
        if (videolistBean.getNewsType() == 2) {
            nestedScrollView.setCanTouch(false);
            LogUtils.info("视频滑动====");
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            videoDownX = event.getX();
                            videoDownY = event.getY();
                            isEnter = false;
                            preVideoDownY = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Uses raw Y because the web view moves as the box resizes; delta =
                            // preVideoDownY - Y is positive when the finger moves up. Finger up
                            // shrinks a box taller than normalHeight by delta, e.g. previous 800,
                            // now 780, height 900 becomes 880; finger down grows a box not taller
                            // than needHeight. Nothing changes for videos that are not vertical,
                            // when scrolled at normal height while moving down, or when at or
                            // above screen width while moving down. The next-video image follows
                            // the box height while that overlay is visible.
                            float x = event.getX();
                            float Y = event.getRawY();
                            int moveY = (int) Y;
                            int scrollY = nestedScrollView.getScrollY();
                            LogUtils.info("moveY=" + Y + ";preVideoDownY=" + preVideoDownY + ";height=" + mRlVideolayoutParams.height + ";App.screenWidth * 9 / 16+2=" + normalHeight + ";scrollY=" + scrollY);

                            if (!isVertical) {
                                return false;
                            }
                            if (scrollY != 0 && mRlVideolayoutParams.height <= normalHeight && preVideoDownY - Y < 0) {
                                preVideoDownY = moveY;
                                return false;
                            } else if (preVideoDownY != 0 && mRlVideolayoutParams.height >= App.screenWidth && preVideoDownY - Y < 0) {
                                preVideoDownY = moveY;
                                return false;

                            } else if (preVideoDownY != 0 && mRlVideolayoutParams.height <= normalHeight && preVideoDownY - Y > 0) {
                                preVideoDownY = moveY;
                                return false;

                            } else if (preVideoDownY != 0 && mRlVideolayoutParams.height > normalHeight && preVideoDownY - Y > 0) {
                                mRlVideolayoutParams.height -= preVideoDownY - Y;
                                mRlVideo.setLayoutParams(mRlVideolayoutParams);
                                if (mRlNextVideo.getVisibility() == View.VISIBLE) {
                                    nextBigPicLayoutParams.height = mRlVideolayoutParams.height;
                                    mIvNextBigPic.setLayoutParams(nextBigPicLayoutParams);
                                }
                            } else if (!isEnter && preVideoDownY != 0 && mRlVideolayoutParams.height <= normalHeight) {
                                mRlVideolayoutParams.height = normalHeight;
                                isEnter = true;
                            } else if (preVideoDownY != 0 && mRlVideolayoutParams.height <= needHeight && preVideoDownY - Y < 0) {
                                mRlVideolayoutParams.height -= preVideoDownY - Y;
                                mRlVideo.setLayoutParams(mRlVideolayoutParams);
                                if (mRlNextVideo.getVisibility() == View.VISIBLE) {
                                    nextBigPicLayoutParams.height = mRlVideolayoutParams.height;
                                    mIvNextBigPic.setLayoutParams(nextBigPicLayoutParams);
                                }
                            }
                            preVideoDownY = moveY;
                            break;
                        case MotionEvent.ACTION_UP:
                            isEnter = false;
                            preVideoDownY = 0;
                            break;
                    }
                    return false;
                }
            });
        } else {
            nestedScrollView.setCanTouch(true);
            LogUtils.info("不是视频滑动====");
        }
    }


    @Override
    protected void initData() {
        // Both branches test the same condition, so an empty URL leaves mUrl null. initWebview
        // must finish before isPrepared is set, and loadData may then run at once if the page is
        // already visible.
        if (!TextUtils.isEmpty(videolistBean.getUrl())) {
            mUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            LogUtils.info("newsurl" + mUrl);
        } else if (!TextUtils.isEmpty(videolistBean.getUrl())) {
            mUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
        }
        playposition = videolistBean.getPlayposition();
        LogUtils.info("playposition", playposition + "");
        initWebview();
        isPrepared = true;
        loadData();
    }

    private void afterGetBotttData() {
        // The literal string "null" is treated like an empty URL, so no playback starts for it.
        if (!TextUtils.isEmpty(videolistBean.getVideoUrl()) && !"null".equals(videolistBean.getVideoUrl())) {
            startPlay("");
        }

    }

    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initVideoView() {
        // On completion: keep-screen-on from startPlay is cleared, a rotated screen is forced back
        // to portrait, in portrait the player is detached and the expanded box shrunk, and the
        // player is then stopped and released. Both paths call setNext with portrait, so its
        // portrait overlays are the ones shown from here.
        videoItemView.setPositonBean(position, videolistBean);
        videoItemView.setCompletionListener(new VideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer iMediaPlayer) {
                playposition = 0;
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                LogUtils.info("播放完成" + getScreenOrientation(mActivity));
                if (getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                        getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    LogUtils.info("全屏播放完成");
                    if (getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                            getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                            getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    setNext(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    LogUtils.info("竖屏播放完成");
                    if (videoItemView != null) {
                        ViewGroup parent = (ViewGroup) videoItemView.getParent();
                        if (parent != null) {
                            parent.removeView(videoItemView);
                        }
                        if (mWebLayout != null) {
                            mWebLayout.removeAllViews();
                        }
                        if (getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                                getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                                getScreenOrientation(mActivity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    if (mIsFull) {
                        quitFull();
                    }
                    setNext(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
                if (videoItemView != null) {
                    videoItemView.setShowContoller(true);
                    videoItemView.stop();
                    videoItemView.release();
                    videoItemView.onDestroy();
                }
            }
        });
    }

    /**
     * Asks for articles related to the finished video. An error or an empty list shows the
     * share-again overlay, in its fullscreen form as well when the orientation is landscape; a
     * non-empty list shows the next-video overlay, and in landscape also fills the horizontal
     * list.
     */
    private void setNext(int orientation) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", videolistBean.getNewsId());
        map.put("newsType", videolistBean.getNewsType() + "");

        RetrofitClient.getInstance(mContext).createBaseApi().getListData(Urls.RELEVANTARTICLESBYID, map, new Subscriber<ListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mRlFullShareVideo.setVisibility(View.VISIBLE);
                    mTvFullShareTitle.setText(videolistBean.getTitle());
                    Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mFullShareIvCover);
                    Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mShareIvCover);
                    mRlShareVideo.setVisibility(View.VISIBLE);
                } else {
                    mRlNextVideo.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mShareIvCover);
                    mRlShareVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ListBean listBean) {
                LogUtils.info("下一個影片=" + new Gson().toJson(listBean));
                List<ListBean.VideolistBean> list = listBean.getList();
                if (list == null || list.size() == 0) {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mRlFullShareVideo.setVisibility(View.VISIBLE);
                        mTvFullShareTitle.setText(videolistBean.getTitle());
                        Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mFullShareIvCover);
                        Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mShareIvCover);
                        mRlShareVideo.setVisibility(View.VISIBLE);
                    } else {
                        mRlNextVideo.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mShareIvCover);
                        mRlShareVideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mRlNextVideo.setVisibility(View.VISIBLE);
                        mRlFullNextVideo.setVisibility(View.VISIBLE);
                        setLanNextData(list);
                        setPorNextData(list);
                    } else {
                        mRlNextVideo.setVisibility(View.VISIBLE);
                        setPorNextData(list);

                    }
                }
            }
        });
    }

    /**
     * 横屏下的所有数据
     *
     * @param list
     */
    private void setLanNextData(final List<ListBean.VideolistBean> list) {
        // The header shows the finished video. Tapping an item in the horizontal list makes it the
        // current videolistBean, restarts playback with it, loads its page and hides both
        // next-video overlays.
        mTvFullNextTitle.setText(videolistBean.getTitle());
        Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mNextIvCover);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNextRecyclerView.setLayoutManager(layoutManager);
        Next_Video_Adater adater = new Next_Video_Adater(R.layout.item_next_video, list);
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                videolistBean = list.get(position);
                startPlay("");
                mWebView.loadUrl(UrlTranferUtil.getFinalUrl(videolistBean.getUrl()));
                videoItemView.tv_title2.setText(videolistBean.getTitle());
                videoItemView.tv_title2.setVisibility(View.VISIBLE);
                mRlNextVideo.setVisibility(View.GONE);
                mRlFullNextVideo.setVisibility(View.GONE);
            }
        });
        mNextRecyclerView.setAdapter(adater);
    }

    /**
     * 竖屏下的数据
     */
    private void setPorNextData(List<ListBean.VideolistBean> list) {
        // The first related item becomes the next video. A duration that contains ":" is shown as
        // given; otherwise it is taken as whole seconds, e.g. "125" shown through
        // DateUtils.secToTime, and a non-numeric value throws NumberFormatException.
        nextVideolistBean = list.get(0);
        mTvNextTitle.setText(nextVideolistBean.getTitle());
        Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(nextVideolistBean.getImgUrl())).into(mIvNextPic);
        Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(mIvNextBigPic);
        if (!TextUtils.isEmpty(nextVideolistBean.getDuration()) && nextVideolistBean.getDuration().contains(":")) {
            mTvNextDuration.setText(nextVideolistBean.getDuration());
        } else if (!TextUtils.isEmpty(nextVideolistBean.getDuration())) {
            int duration2 = Integer.parseInt(nextVideolistBean.getDuration());
            mTvNextDuration.setText(DateUtils.secToTime(duration2));
        }

    }

    /**
     * Return the current screen orientation.
     *
     * @param activity The activity.
     * @return one of the {@link ActivityInfo} SCREEN_ORIENTATION_* values
     */
    public int getScreenOrientation(Activity activity) {
        // Works out the device's natural orientation from whether the current rotation and the
        // screen shape agree. A portrait-natural phone at ROTATION_90 has width > height, so the
        // first branch gives LANDSCAPE; a landscape-natural tablet at ROTATION_0 also has width >
        // height, fails the first test and gets LANDSCAPE from the second switch. Square screens
        // always take the second branch.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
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
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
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
        // Appends "/dzapp_android/version" and Constants.UAVERSIONCODE to the user agent so the
        // page can tell it runs inside the app. An empty object is exposed as "android", and the
        // platform's legacy search box interface name is removed. Mixed http/https content is
        // allowed from API 21, text defaults to GBK, zoom is fixed at 100 percent, and the cache
        // is cleared on API levels above O. Bridge handlers are registered and the bridge client
        // set before the URL loads, so the page finds them on its first calls.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String ua = webSettings.getUserAgentString();
        LogUtils.info("ua=" + ua);
        webSettings.setUserAgentString(ua + "/dzapp_android/version" + Constants.UAVERSIONCODE);
        LogUtils.info("ua=" + webSettings.getUserAgentString());
        mWebView.addJavascriptInterface(new Object(), "android");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置允许https和http混合模式使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setFocusable(false);
        mWebView.getSettings().setDefaultTextEncodingName("GBK");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setDatabaseEnabled(true);   //开启数据库存储
        webSettings.setDomStorageEnabled(true);  //开启本地DOM存储
        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            mWebView.clearCache(true);
        }
        registerHandler();
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    htmlTitle = title;
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                LogUtils.info("H5全屏");
                isWebViewVideoFull = true;
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                    Log.e("Media", "myCallback.onCustomViewHidden()...");
                    return;
                }
                Thread mThread = Thread.currentThread();
                long mThreadId = mThread.getId();
                mWebViewparent = (ViewGroup) mWebView.getParent();
                Log.v("WidgetChromeClient", "rong debug Ex: " + mWebViewparent.getClass().getName());
                mWebViewparent.removeView(mWebView);
                if (view != null) {
                    flVideo.setVisibility(View.VISIBLE);
                    flVideo.addView(view);
                    myView = view;
                    LogUtils.info("view=bu" + "null");
                } else {
                    LogUtils.info("view=" + "null");
                }
                myCallback = customViewCallback;
                isShowFlag = true;
            }

            @Override
            public void onHideCustomView() {
                if (isShowFlag) {
                    hideCustomView();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
                return super.onJsAlert(view, url, message, jsResult);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.info("webview进度" + newProgress);
                if (newProgress >= 70) {
                    if (mProgressBar2 != null) {
                        mProgressBar2.setVisibility(View.GONE);
                        ivLoading.setVisibility(View.GONE);
                    }
                }
            }
        });


        LogUtils.info("loadUrl", mUrl);

        checkUrl();
    }

    private void checkUrl() {
        // getFinalUrl is applied again here to mUrl, which initData already converted.
        mWebView.loadUrl(UrlTranferUtil.getFinalUrl(mUrl));
    }

    private void startPicAct(String date) {
        // Copies the page's image URLs into an array and passes them with the tapped index (as a
        // string) to WebPicAct, through the fragment's argument Bundle.
        PicBean picBean = GsonUtil.parseJsonToBean(date, PicBean.class);
        String[] imagelist = new String[picBean.getImg().size()];
        for (int i = 0; i < picBean.getImg().size(); i++) {
            imagelist[i] = picBean.getImg().get(i);
        }

        bundle.putStringArray("imagelist", imagelist);
        bundle.putString("index", picBean.getIndex() + "");
        Intent intent = new Intent(mContext, WebPicAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void hideCustomView() {
        // Does nothing unless a fullscreen view exists. The web view is told the view was hidden,
        // the page's view is removed, and the web view goes back into the parent saved by
        // onShowCustomView.
        LogUtils.info("H5竖屏");

        if (myView == null) {
            return;
        }

        isShowFlag = false;

        if (myCallback != null) {
            myCallback.onCustomViewHidden();
            myCallback = null;
        }
        ViewGroup parent = (ViewGroup) myView.getParent();
        parent.removeView(myView);
        mWebViewparent.addView(mWebView);
        myView = null;
    }

    private void postUserAction() {
        // Reports a "readNews" action with the article's ids, entry page and final URL; browerTime
        // must already have been set by postPv, as onPause does, or 0 is sent. uid falls back to
        // "0" when not logged in.
        ActionBean actionBean = new ActionBean();
        actionBean.setBatchId(videolistBean.getBatchId());
        actionBean.setChannelId(videolistBean.getChannelId());
        actionBean.setEnterPage(pageTitle);
        actionBean.setNewsId(videolistBean.getNewsId());
        actionBean.setNewsType(videolistBean.getNewsType() + "");
        actionBean.setPubTime(videolistBean.getTime());
        actionBean.setPvTimeSpan(browerTime);
        actionBean.setUrl(UrlTranferUtil.getFinalUrl(videolistBean.getUrl()));
        actionBean.setCategory(1);
        actionBean.setRecomdSource(videolistBean.getRecomdSource());
        HashMap<String, String> map = new HashMap<>();
        String uid = SpUtils.getString(mContext, "uid", "");
        map.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
        map.put("type", "readNews");
        map.put("Parameters", GsonUtil.getJson(actionBean));
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("postUserAction==onError" + e.getMessage());

            }

            @Override
            public void onNext(Object o) {
                LogUtils.info("postUserAction==" + o.toString());

            }
        };
        RetrofitClient.getInstance(mContext).createBaseApi().postUserAction(Urls.userActionLog, map, subscriber);
    }

    /**
     * 上报pv
     */
    private void postPv() {
        // Reports a page view with browse time in whole seconds, truncated: 12,345 ms since
        // enterTime is sent as "12".
        browerTime = (int) (System.currentTimeMillis() - enterTime);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "pv");
        map.put("channelId", videolistBean.getChannelId());
        map.put("articleId", videolistBean.getNewsId());
        map.put("articleType", videolistBean.getNewsType() + "");
        map.put("browseTime", (browerTime / 1000) + "");
        Subscriber subscriber = new Subscriber<AddNum>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("onerror", "e: " + e.toString() + "======");
            }

            @Override
            public void onNext(AddNum addNum) {
                String json = new Gson().toJson(addNum);
                int code = addNum.getCode();
            }
        };
        RetrofitClient.getInstance(mContext).createBaseApi().postAdverNum(Urls.STATISTICSAPI, map, subscriber);
    }

    private void toChannelDetail(String data) {
        // Broadcasts the channel title to switch to; when MainAct is in the back stack every other
        // activity in ActivityCollector is finished so the main screen comes to the front. Without
        // MainAct nothing is closed.
        boolean hasMain = getHasMain();
        ChangeChannel changeChannel = GsonUtil.parseJsonToBean(data, ChangeChannel.class);
        EventBus.getDefault().post(new ChangeChannel(changeChannel.channelTitle));
        for (int i = 0; i < ActivityCollector.activitys.size(); i++) {
            if (!(ActivityCollector.activitys.get(i) instanceof MainAct) && hasMain) {
                ActivityCollector.activitys.get(i).finish();
            }
        }
    }

    private boolean getHasMain() {
        // True if any activity tracked by ActivityCollector is a MainAct; used to allow navigation
        // that needs the main screen behind this one.
        boolean hasMain = false;
        for (int i = 0; i < ActivityCollector.activitys.size(); i++) {
            if ((ActivityCollector.activitys.get(i) instanceof MainAct)) {
                hasMain = true;
                break;
            }
        }
        return hasMain;
    }

    private void toSearchAct(String data) {
        // Only when MainAct is in the back stack; the page's JSON must contain a string "key", or
        // a JSONException is logged and nothing opens.
        if (getHasMain()) {
            String key = "";
            try {
                JSONObject json = new JSONObject(data);
                key = (String) json.get("key");
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                launch(SearchActivity.class, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveInfo(String data) {
        // Replaces videolistBean with the page's own metadata, which is richer than the list item
        // the page was opened with. The cover is loaded only while the activity exists, then the
        // collect state is queried and loadData retried. Duration and size labels are filled only
        // if startPlay has already found them in the cellular tip; duration uses the same "mm:ss"
        // or seconds rule as setPorNextData, and a non-numeric size throws NumberFormatException.
        Log.e("saveInfo", "getinfo：" + data);
        videolistBean = GsonUtil.parseJsonToBean(data, ListBean.VideolistBean.class);
        if (!mActivity.isDestroyed() && ivCover != null) {
            Glide.with(mActivity).load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).into(ivCover);
        }
        getIsCollect();
        LogUtils.info("videolistBean====" + GsonUtil.getJson(videolistBean));
        loadData();
        if (tv_tip_duration != null && !TextUtils.isEmpty(videolistBean.getDuration())) {
            if (videolistBean.getDuration().contains(":")) {
                tv_tip_duration.setText("影片時長" + videolistBean.getDuration());
            } else {
                tv_tip_duration.setText("影片時長" + DateUtils.secToTime(Integer.parseInt(videolistBean.getDuration())));
            }
        }
        if (tvSize != null && !TextUtils.isEmpty(videolistBean.getVideoSize())) {
            tvSize.setText("流量約" + VideoSizeUtil.getPrintSize(Long.parseLong(videolistBean.getVideoSize())));
        }

    }

    /**
     * Set by the VideoSize handler; only vertical videos can be resized by dragging.
     */
    private boolean isVertical = false;
    /**
     * Box height saved by enterFull; quitFull computes its shrink step from it.
     */
    private int enterHeight = 0;

    /**
     * Server answer from the last getIsCollect call.
     */
    private boolean kaishiisCollect = false;

    private void clickCollect(CallBackFunction function) {
        // Collection toggled from inside the page; tag is computed from the state before
        // clickCollecter flips it, so 1 means "now collected", and it is returned through the
        // page's own callback.
        int tag = 0;
        if (!isCollect) {
            tag = 1;
            LogUtils.info("加收藏");
            clickCollecter();
            CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTADD, videolistBean, mActivity, this);
        } else {
            tag = 0;
            LogUtils.info("取消收藏");
            clickCollecter();
            CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTDEL, videolistBean, mActivity, this);
        }
        sendCollectData(function, tag);
    }

    /**
     * The font dialog changed the size; push the stored level to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFont event) {
        getFont();
    }

    /**
     * Another screen changed collections; ask the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshCollect event) {
        getIsCollect();
    }

    /**
     * Every detail fragment still registered gets this and finishes its activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityEvent event) {
        mActivity.finish();
    }

    /**
     * 获取字体回调
     *
     * @param function
     */
    protected void getFont(CallBackFunction function) {
        // Replies with the stored "font" level, 2 when never set, in the {data, error 0, msg ""}
        // shape the page reads; no reply is sent once the web view is destroyed.
        if (mWebView != null) {
            CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
            callBackWordLikeBean.setData(SpUtils.getInt(mActivity, "font", 2) + "");
            callBackWordLikeBean.setError(0);
            callBackWordLikeBean.setMsg("");
            String data = GsonUtil.getJson(callBackWordLikeBean);
            function.onCallBack(data);
        }
    }

    /**
     * 获取字体回调
     */
    protected void getFont() {
        // Same data as the callback form, but sent on its own by calling the page's
        // "n_callback_wordsize" handler.
        if (mWebView != null) {
            CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
            callBackWordLikeBean.setData(SpUtils.getInt(mActivity, "font", 2) + "");
            callBackWordLikeBean.setError(0);
            callBackWordLikeBean.setMsg("");
            String data = GsonUtil.getJson(callBackWordLikeBean);
            mWebView.callHandler("n_callback_wordsize", data, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("TAG", "n_callback_wordsize:" + data);
                }
            });
        }
    }

    private void setCollect(CallBackFunction function, String data) {
        // Keeps the page's "Id" (a missing key is only logged) and answers with 1 for collected, 0
        // otherwise, unless the web view is gone.
        try {
            JSONObject json = new JSONObject(data);
            mFollowid = json.getString("Id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int tag = 0;
        if (isCollect) {
            tag = 1;
        } else {
            tag = 0;
        }

        if (mWebView != null) {
            sendCollectData(function, tag);
        }
    }

    private void sendCollectData(CallBackFunction function, int tag) {
        // Reply form: sends the collection state through the callback the page supplied.
        CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
        callBackWordLikeBean.setData(tag + "");
        callBackWordLikeBean.setError(0);
        callBackWordLikeBean.setMsg("");
        String data = GsonUtil.getJson(callBackWordLikeBean);
        LogUtils.info("收藏===" + data);
        function.onCallBack(data);
    }

    private void sendZhuizongData(int tag) {
        // Sends the follow state by calling the page's "n_callback_trace" handler; the page's
        // reply is only logged.
        CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
        callBackWordLikeBean.setData(tag + "");
        callBackWordLikeBean.setError(0);
        callBackWordLikeBean.setMsg("");
        String data = GsonUtil.getJson(callBackWordLikeBean);
        mWebView.callHandler("n_callback_trace", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("TAG", "n_callback_trace:" + data);
            }
        });
    }

    private void sendZhuizongData(CallBackFunction function, int tag) {
        // Reply form: sends the follow state through the callback the page supplied.
        CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
        callBackWordLikeBean.setData(tag + "");
        callBackWordLikeBean.setError(0);
        callBackWordLikeBean.setMsg("");
        String data = GsonUtil.getJson(callBackWordLikeBean);
        function.onCallBack(data);
    }


    private String sendData(Object object) {
        // Wraps any object in a CallBackBean so the page gets a nested JSON object under data,
        // unlike the string data of CallBackWordLikeBean.
        CallBackBean callBackBean = new CallBackBean();
        callBackBean.setData(object);
        callBackBean.setError(0);
        callBackBean.setMsg("");
        String data = GsonUtil.getJson(callBackBean);
        return data;
    }

    private void sendCollectData(int tag) {
        // Sends the collection state by calling the page's "n_callback_collection" handler;
        // getIsCollect and the title bar button use this to keep the page's icon in step.
        CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
        callBackWordLikeBean.setData(tag + "");
        callBackWordLikeBean.setError(0);
        callBackWordLikeBean.setMsg("");
        String data = GsonUtil.getJson(callBackWordLikeBean);
        LogUtils.info("收藏===" + data);
        mWebView.callHandler("n_callback_collection", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("TAG", "n_callback_collection:" + data);
            }
        });
    }

    private void onCollectData(int tag) {
        // Calls the page's "onclickcollection" handler with only data set, leaving error and msg
        // at their defaults.
        CallBackWordLikeBean callBackWordLikeBean = new CallBackWordLikeBean();
        callBackWordLikeBean.setData(tag + "");
        String data = GsonUtil.getJson(callBackWordLikeBean);
        mWebView.callHandler("onclickcollection", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("TAG", "onclickcollection:" + data);
            }
        });
    }


    private void toMoreShare(String data) {
        // Maps the page's type code: "1" to "5" select a single share platform key for
        // SharePop.shareOnePlam, and "100" opens the full share panel, but only for video items.
        // Other codes do nothing; a null type throws NullPointerException in the switch.
        ShareBean shareBean = GsonUtil.parseJsonToBean(data, ShareBean.class);

        switch (shareBean.getType()) {
            case "1":
                new SharePop().shareOnePlam("FACEBOOK", mActivity, videolistBean);
                break;
            case "2":
                new SharePop().shareOnePlam("WHATAPP", mActivity, videolistBean);
                break;
            case "3":
                new SharePop().shareOnePlam("WX", mActivity, videolistBean);
                break;
            case "4":
                new SharePop().shareOnePlam("WXFRIEND", mActivity, videolistBean);
                break;
            case "5":
                new SharePop().shareOnePlam("LINE", mActivity, videolistBean);
                break;
            case "100":
                if (videolistBean.getNewsType() == 2) {
                    SharePop sharePop = new SharePop();
                    sharePop.setFragment(CommonDetailFragment.this);
                    sharePop.showPopwindow(mActivity, videolistBean, 2, isCollect);
                }
                break;
        }

    }

    private void toDetail(String data) {
        // Opens a new CommonDetailAct for a link from the page, building a bean with only id, page
        // URL, video URL and type. newsType arrives as a string and must be numeric. The list
        // holds just this item and position is this fragment's.
        Log.e("跳转", " 跳跳");
        WapLinkBean wapLinkBean = GsonUtil.parseJsonToBean(data, WapLinkBean.class);
        ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
        videolistBean.setNewsId(wapLinkBean.getNewsId());
        videolistBean.setUrl(wapLinkBean.getUrl());
        videolistBean.setVideoUrl(wapLinkBean.getVideoUrl());
        videolistBean.setNewsType(Integer.parseInt(wapLinkBean.getNewsType()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("DETAIL", videolistBean);
        bundle.putInt("position", position);
        List<ListBean.VideolistBean> list = new ArrayList<>();
        list.add(videolistBean);
        bundle.putSerializable("list", (Serializable) list);
        LaunchPageUtil.launch(CommonDetailAct.class, bundle, mActivity);
    }

    /**
     * Found in the cellular tip by startPlay; saveInfo writes to them only once they are found.
     */
    private TextView tv_tip_duration;
    private TextView tvSize;

    private void startPlay(String uri) {
        // Without a connection only a toast is shown. On a network that is not Wi-Fi, and before
        // the user has agreed to play on cellular, the tip with duration and size appears instead
        // of playback; the tv_play button stores the agreement and calls this again. Otherwise the
        // player is reattached and started from the "videourl" query parameter of uri if present,
        // else from the bean's video URL. Every call in this file passes an empty string, so the
        // bean's URL is used.
        if (!NetworkUtil.isConn(mContext)) {
            ZgToast.showZgToast("网络连接异常");
            return;
        }

        if (!NetworkUtil.checkWifi(mActivity) && !SpUtils.getBoolean(mActivity, "isfirstplay4g", false)) {
            mRlVideo.setVisibility(View.VISIBLE);
            mRlNoNetTip.setVisibility(View.VISIBLE);
            tv_tip_duration = mRlNoNetTip.findViewById(R.id.tv_tip_duration);
            tvSize = mRlNoNetTip.findViewById(R.id.tv_size);
        } else {
            rlCover.setVisibility(View.GONE);
            mRlNoNetTip.setVisibility(View.GONE);

            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            String videourl = null;
            if (!TextUtils.isEmpty(uri)) {
                Uri uri2 = Uri.parse(uri);
                videourl = uri2.getQueryParameter("videourl");
                LogUtils.info("uri", videourl);
            }
            videoItemView.setPositonBean(position, videolistBean);
            addPlayView();

            if (!TextUtils.isEmpty(videourl)) {
                LogUtils.info("交互播放地址", UrlTranferUtil.getFinalUrl(videourl));
                videoItemView.start(UrlTranferUtil.getFinalUrl(videourl));
            } else {
                if (!TextUtils.isEmpty(videolistBean.getVideoUrl()) && !("null".equals(videolistBean.getVideoUrl()))) {
                    LogUtils.info("详情播放地址", UrlTranferUtil.getFinalUrl(videolistBean.getVideoUrl()));
                    videoItemView.start(UrlTranferUtil.getFinalUrl(videolistBean.getVideoUrl()));
                }
            }
            initOnkeyDown();
        }
        // The play event is counted even when playback was held back by the cellular tip.
        MobclickAgent.onEvent(mActivity, "PlayVideo");
    }


    private void addPlayView() {
        // Detaches the player from wherever it is, then attaches it by mOrientation. In portrait
        // it hides whichever end overlay is visible (next-video first, else share), resets the
        // player view and makes it the only child of mWebLayout; in landscape it goes into
        // mFullScreen.
        ViewGroup parent = (ViewGroup) videoItemView.getParent();
        if (parent != null) {
            parent.removeView(videoItemView);
        }
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mRlNextVideo.getVisibility() == View.VISIBLE) {
                mRlNextVideo.setVisibility(View.GONE);
            } else if (mRlShareVideo.getVisibility() == View.VISIBLE) {
                mRlShareVideo.setVisibility(View.GONE);
            }
            videoItemView.initShowView();
            mWebLayout.removeAllViews();
            mRlVideo.setVisibility(View.VISIBLE);
            mWebLayout.setVisibility(View.VISIBLE);
            mWebLayout.addView(videoItemView);
            LogUtils.info("竖屏添加");
        } else {
            LogUtils.info("横屏添加");
            mFullScreen.addView(videoItemView);
        }
    }

    private boolean isFullFlag;

    /**
     * Last orientation reported to onConfigurationChanged, portrait by default; addPlayView picks
     * the container from it.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait: the pager and swipe-back are enabled again and the player moves from
        // mFullScreen back into web_layout with its controls shown. Landscape: pager and
        // swipe-back are locked, the title overlay shown, and the player moves to mFullScreen in
        // immersive mode. removeAllViews clears the player's old parent completely, not only the
        // player; if the player is not attached, it stays where it is and mFullScreen is not
        // shown.
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        if (videoItemView != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((CommonDetailAct) mActivity).mViewPager.setNoScroll(false);
                videoItemView.onChanged(newConfig);
                videoItemView.tv_title2.setVisibility(View.GONE);
                mFullScreen.setVisibility(View.GONE);
                mFullScreen.removeAllViews();
                FrameLayout mWebLayout1 = (FrameLayout) mView.findViewById(R.id.web_layout);
                mWebLayout1.removeAllViews();
                mWebLayout1.addView(videoItemView);
                videoItemView.setShowContoller(true);
                videoItemView.setContorllerVisiable();
                LogUtils.info("进竖屏");
                isFullFlag = false;
                mActivity.setSwipeBackEnable(true);
            } else {
                ((CommonDetailAct) mActivity).mViewPager.setNoScroll(true);
                LogUtils.info("进横屏" + newConfig.orientation);
                mActivity.setSwipeBackEnable(false);
                isFullFlag = true;
                videoItemView.onChanged(newConfig);
                videoItemView.tv_title2.setText(videolistBean.getTitle());
                videoItemView.tv_title2.setVisibility(View.VISIBLE);
                ViewGroup parent = (ViewGroup) videoItemView.getParent();
                if (parent == null) {
                    return;
                }
                parent.removeAllViews();
                mFullScreen.addView(videoItemView);
                mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                mFullScreen.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtils.info("videoItemViewnull");
            mFullScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The cover is shown so returning users see the play cover. Both branches stop and release
        // the player; when the video was fullscreen or paused by "pauVideo", closeVideo also
        // empties mFullScreen and restores portrait. View time is reported before browerTime is
        // reset.
        super.onPause();
        rlCover.setVisibility(View.VISIBLE);
        LogUtils.info("ishome=" + isHome, "isfull=" + isFullFlag);
        if (!isFullFlag && !isHome) {
            mWebLayout.removeAllViews();
            if (videoItemView != null) {
                videoItemView.setShowContoller(true);
                videoItemView.stop();
                videoItemView.release();
                videoItemView.onDestroy();
            }

        } else {
            LogUtils.info("全屏关闭视频");
            mWebLayout.removeAllViews();
            if (mFullScreen != null) {
                mFullScreen.removeAllViews();
            }
            closeVideo();
        }
        postPv();
        postUserAction();
        browerTime = 0;
        Log.e("Videocommon", "==onPause");
    }

    @Override
    public void onStop() {
        // Clears the search state and the top bar counter, so a new search starts from zero.
        super.onStop();
        pagesearchcount = 0;
        pagesearindex = 0;
        TellMainRefesh("", title, Url);
    }

    @Override
    public void onResume() {
        // Restarts view timing for the next postPv, refocuses the root for the back key and sends
        // the trace follow state to the page again.
        super.onResume();
        initOnkeyDown();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.e("Videocommon", "==onResume");
        browerTime = 0;
        enterTime = System.currentTimeMillis();
        if (mWebView != null) {
            mWebView.onResume();
        }
        postCallBack();

    }

    @Override
    public void onDestroy() {
        // Destroys the web view and the player, releases audio focus and unregisters from
        // EventBus; coutnt goes down so finshBack sees how many detail fragments remain.
        super.onDestroy();
        coutnt--;
        Log.e("Videocommon", "==onDestroy");
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

        closeVideo();

        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }

        isPrepared = false;
        LogUtils.info("onDestroy");
        EventBus.getDefault().unregister(this);
    }

    public CountDownTimer countDownTimer;

    private void closeVideo() {
        // Uses ScreenUtils' orientation check, not this class's getScreenOrientation. Anything
        // other than plain portrait, including unspecified, is forced to portrait; both containers
        // are emptied, and the player is stopped and released and the SinglePlayer reference
        // cleared. videoItemView itself stays set.
        int orientation = ScreenUtils.getScreenOrientation(mActivity);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (mWebLayout != null) {
            mWebLayout.removeAllViews();
        }

        if (mFullScreen != null) {
            mFullScreen.removeAllViews();
        }

        if (videoItemView != null) {
            ViewGroup parent = (ViewGroup) videoItemView.getParent();
            if (parent != null) {
                parent.removeView(videoItemView);
            }
            videoItemView.setShowContoller(true);
            videoItemView.stop();
            videoItemView.release();
            videoItemView.onDestroy();
            SinglePlayer.setmVideoPlayView(null);
        }
    }

    private void setwebClose() {
        // Closes the activity on a quick swipe to the right: at ACTION_UP vertical travel must be
        // under 200 px, travel must be rightward, horizontal travel must exceed vertical by more
        // than 20 px, and the gesture must take under 2000 ms. Down at (100, 500) and up at (400,
        // 560) after 300 ms gives 300 - 60 = 240, so the activity finishes; other short-travel
        // gestures are forwarded to the pager.
        mWebView.requestDisallowInterceptTouchEvent(true);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        LogUtils.info("vptouch", "ACTION_UP");
                        float x = event.getX();
                        float Y = event.getY();
                        long eventTime = event.getEventTime();

                        float changeX = Math.abs(downX - x);
                        float changeY = Math.abs(downY - Y);
                        long changeTime = eventTime - downTime;

                        System.out.println("Y=" + changeY + ",X=" + changeX + ",Time=" + changeTime + "ms");
                        //判断上下滑动
                        if (changeY < 200) {
                            LogUtils.info("vptouch", "changeY < 200");
                            if ((downX < x) &&
                                    (changeX - changeY > 20) &&
                                    (changeTime < 2000)) {

                                mActivity.finish();
                                LogUtils.info("vptouch", "拦截");
                                return true;  //从左往右滑动时关闭页面
                            } else {
                                LogUtils.info("vptouch", "不拦截");
                                ((CommonDetailAct) mActivity).mViewPager.onTouchEvent(event);
                                return false;

                            }
                        } else {
                            LogUtils.info("vptouch", ">200");
                            return false;
                        }

                    case MotionEvent.ACTION_DOWN:
                        LogUtils.info("vptouch", "ACTION_DOWN");
                        downX = event.getX();
                        downY = event.getY();
                        downTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.info("vptouch", "ACTION_MOVE");
                        break;

                }
                return false;
            }
        });
    }


    /**
     * The annotation lists raw resource ids while the switch matches R.id constants, so a new
     * button needs its id in both. Cases cover back, play and retry, replay, share platforms,
     * leaving landscape, and opening the next video. Replay moves the player to mFullScreen, but
     * startPlay reattaches it by mOrientation straight after. The cellular button stores the
     * user's agreement permanently.
     */
    @OnClick({2131296689, 2131296612, 2131296574, 2131296666, 2131296667, 2131296580, 2131296576, 2131296577,
            2131296579, 2131296575, 2131296709, 2131296573, 2131296587, 2131296600, 2131296622, 2131296623, 2131297067,
            2131296859, 2131296554, 2131297095, 2131297033, 2131296997, 2131296700, 2131297091, 2131296847})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.iv_back:
            case R.id.title_left_imageview:
                finshBack();
                break;
            case R.id.rl_cover:
                startPlay("");
                break;
            case R.id.tv_play:
                SpUtils.putBoolean(mContext, "isfirstplay4g", true);
                startPlay("");
                break;
            case R.id.tv_refresh:
                refresh();
                break;
            case R.id.ll_replay:
                LogUtils.info("重播好吗");
                mRlNextVideo.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) videoItemView.getParent();
                if (parent != null) {
                    parent.removeView(videoItemView);
                }
                mFullScreen.addView(videoItemView);

                startPlay("");
                break;
            case R.id.iv_whatApp:
            case R.id.iv_full_whatApp:
                new SharePop().shareOnePlam("WHATAPP", mActivity, videolistBean);
                break;
            case R.id.iv_facebook:
            case R.id.iv_full_facebook:
                new SharePop().shareOnePlam("FACEBOOK", mActivity, videolistBean);
                break;
            case R.id.iv_line:
            case R.id.iv_full_line:
                new SharePop().shareOnePlam("LINE", mActivity, videolistBean);
                break;
            case R.id.iv_pengyouquan:
            case R.id.iv_full_pengyouquan:
                new SharePop().shareOnePlam("WXFRIEND", mActivity, videolistBean);
                break;
            case R.id.iv_weixin:
            case R.id.iv_full_weixin:
                new SharePop().shareOnePlam("WX", mActivity, videolistBean);
                break;
            case R.id.iv_share_full_back:
            case R.id.iv_full_back:
                // In any orientation other than plain portrait the screen is forced to portrait
                // and the fullscreen end overlays hidden; in portrait the activity finishes.
                int orientation = getScreenOrientation(mActivity);
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mRlFullShareVideo.setVisibility(View.GONE);
                    mRlFullNextVideo.setVisibility(View.GONE);
                } else {
                    mActivity.finish();
                }
                break;
            case R.id.ll_next_play:
            case R.id.tv_liji_play:
                MobclickAgent.onEvent(mContext, "VideoEndRecommendation");
                // Opens the next video by serialising its bean to JSON and feeding it to toDetail,
                // the same path as the page's waplink messages.
                if (nextVideolistBean != null) {
                    toDetail(GsonUtil.getJson(nextVideolistBean));
                }
                break;
            case R.id.ll_full_next_replay:
            case R.id.ll_full_share_replay:
                startPlay("");
                mRlNextVideo.setVisibility(View.GONE);
                mRlFullNextVideo.setVisibility(View.GONE);
                mRlFullShareVideo.setVisibility(View.GONE);
                break;
            case R.id.ll_share_replay:
                startPlay("");
                mRlShareVideo.setVisibility(View.GONE);
                break;
        }
    }

    ActivityManager activityManager = null;


    private boolean isRunningApp() {//判断应用是否在运行
        // True if any of up to 100 running tasks has this app's package literal as both its top
        // and base activity.
        activityManager = (ActivityManager) mActivity.getSystemService("activity");
        for (ActivityManager.RunningTaskInfo info : activityManager.getRunningTasks(100)) {
            if (info.topActivity.getPackageName().equals("cn.prireno.toutiao") && info.baseActivity.getPackageName().equals("cn.prireno.toutiao")) {
                return true;
            }
        }
        return false;
    }

    private boolean isRunningForeground() {//判断自己的应用是否在显示
        // Compares the package of the first running task's top activity with this app's; an empty
        // task list throws IndexOutOfBoundsException.
        ActivityManager manager = (ActivityManager) mActivity.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
        String currentPackageName = task.get(0).topActivity.getPackageName();
        return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(mActivity.getPackageName());
    }

    private void initProgressDailog() {
    }

    private void initSwipeRefresh() {
    }

    @OnClick(2131296997)
    public void onViewClicked() {
    }
}

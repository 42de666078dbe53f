package com.cyralin.eastfirst.business.newsdetail.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.prireno.toutiao.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.http.callback.HttpCallback;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.core.common.base.EventMessage;
import com.cyralin.core.common.base.event.type.EventType;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.ad.layout.ShareDialogAdView;
import com.cyralin.eastfirst.business.channel.newschannel.manager.NewsChannelManager;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentViewCallback;
import com.cyralin.eastfirst.business.eastlive.view.dialog.TipsDialog;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsdetail.stats.log.impl.NewsDetailStatistics;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsDetailAdapter;
import com.cyralin.eastfirst.business.newsdetail.presentation.contract.NewsDetailContract;
import com.cyralin.eastfirst.business.newsdetail.presentation.contract.impl.NewsDetailPresenter;
import com.cyralin.eastfirst.business.newsdetail.view.callback.NewsDetailViewCallback;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailCommentView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailZeroCommentView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailTitleView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailRecommendView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailContentView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailHotView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailCommentHeaderView;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.business_new.bonus.BonusHelper;
import com.cyralin.eastfirst.business_new.usercenter.manager.UserInfoManager;
import com.cyralin.eastfirst.business_new.usercenter.manager.UserCenterManager;
import com.cyralin.eastfirst.common.data.local.db.dao.BlacklistStore;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.PageHolder;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.domain.model.WakeUpPushInfo;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.activity.base.BaseXINActivity;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.widget.BindMonbileDiaFactory;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.NewsDetailPreloadingView;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDiaFactory;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDialog;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.dialog.ConfigDialog;
import com.cyralin.eastfirst.common.view.widget.refreshfinishxlistview.RefreshFinishXListView;
import com.cyralin.eastfirst.common.view.widget.refreshfinishxlistview.XHeaderView;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.cyralin.eastfirst.utils.ActivityHelper;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.HomeJumpUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.BackstageHelper;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import okhttp3.Response;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements every callback role the presenter, the comment dialog presenter, the comment widgets
 * and the title view need, so the same instance is passed five times to the NewsDetailPresenter
 * constructor and once to each view.
 */
public class NewsDetailHardwareActivity extends BaseXINActivity implements CommentActionListener, CommentViewCallback,
        NewsDetailContract.NewsDetailPresenterCallback, NewsDetailViewCallback, CommentEntryView, CommentDialogHolderView {
    /**
     * One of three region tags kept in currentTag; this one means the list is at or above the
     * article body, and restoreScrollPosition compares a saved tag against it to decide which row
     * to jump to.
     */
    public static final String NEWS_TEXT_SHOWN_TAG = "newstextdidshow";
    /**
     * Request code for the login started from the remind-login dialog; onActivityResult requests
     * share info again for this code whatever the result code is.
     */
    private static final int REQUEST_REFRESH = 1;
    private static final int TAB_NEWS = 0;
    private static final int TAB_COMMENT = 1;
    private static final int TAB_HOT = 1;
    private static final int TAB_RELATED = 2;
    /**
     * Tag for the region between the article body and the comments, chosen in onScroll from
     * hotNewsCount.
     */
    private static final String HOT_NEWS_SHOWN_TAG = "hotnewsdidshow";
    /**
     * Tag for the comment region; onCommentButtonClick uses it to decide between scrolling back to
     * the top and opening the comment panel.
     */
    private static final String COMMENT_SHOWN_TAG = "commentdidishow";
    /**
     * Request code for binding a mobile number; only result code 10 makes onActivityResult
     * re-check the comment permission.
     */
    private static final int REQUEST_BIND_MOBILE = 6;
    /**
     * Request code for the login opened from the wake-up tips dialog; on return the wake-up upload
     * is retried if the user is now logged in.
     */
    private static final int REQUEST_WAKE_UP_LOGIN = 3;
    // 分享按钮动画持续时间
    private static final long ANIM_DURATION_LONG = 350;
    /**
     * Length of the second, settle-back phase of animateShareTopIn, which scales from 1.05 back
     * down to 1 right after the long phase.
     */
    private static final long ANIM_DURATION_SHORT = 40;
    /**
     * Pivot X in dp for the top share icon's hide animation, converted with dp2px at use; being
     * static, one value is shared by every instance.
     */
    private static int sharePivotX = 100;
    /**
     * Reflective handle on AbsListView's private fling runnable field; it and endFlingMethod are
     * resolved once in the static block, and stopListFling uses both only when endFlingMethod is
     * non-null.
     */
    private static Field flingField = null;
    private static Method endFlingMethod = null;

    static {
        try {
            // Both the field and the method are private framework members, so setAccessible is
            // needed before they can be read or invoked.
            flingField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingField.setAccessible(true);
            // getType gives the field's declared runnable class, so endFling is looked up on that
            // class rather than on AbsListView itself.
            endFlingMethod = flingField.getType().getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
        } catch (Exception e) {
            // 反射失败时不支持停止惯性滑动
            endFlingMethod = null;
        }
    }

    /**
     * Set from the "from" extra in readIntentExtras; being static, each new instance overwrites
     * the value seen by every reader.
     */
    public static String fromSource;
    /**
     * Read from the "from_push_dialog" extra and passed to the title view's initData; static like
     * fromSource.
     */
    public static String pushDialogSource;// 来自push弹框
    private View nightMaskView;// 夜间模式遮罩层
    private NewsDetailHotView hotView;
    private NewsDetailCommentView commentView;// 评论view
    private NewsDetailContentView topContentView;// 广告view
    private NewsDetailContentView bottomContentView;// 广告view
    private NewsDetailZeroCommentView zeroCommentView;// 无评论view
    private NewsDetailRecommendView recommendView;

    private CommentBottomView commentBottomView;// 发表点赞评论bottomview

    private ImageView shareBottomIcon;// 底部浮动分享按钮
    private LinearLayout failLoadingLayout;// 加载失败View
    private ImageView failLoadingImage;// 加载失败的图片
    private CurlWebView curlWebView;

    private RemindLoginDialog remindLoginDialog;
    private ShareDialog shareDialog;
    //配置弹框
    private ConfigDialog configDialog;

    /**
     * Created in onCreate before any view exists, and every lifecycle, scroll and click path below
     * calls into it without a null check, so it must stay non-null for the activity's life.
     */
    private NewsDetailPresenter newsDetailPresenter;

    private AnimationDrawable loadingAnimation;
    private String newsType;// 资讯类型
    private String newsIndex;
    private ActivityHelper utilsHelper;

    private SyncFavoriteGuideView syncFavoriteGuideView;// 收藏同步引导同步view
    private WakeUpPushInfo wakeUpPushInfo;
    private NewsDetailPreloadingView preloadingView;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;

    private LinearLayout newsBlackLayout;// 新闻列表已屏蔽界面
    private CommonDialog commonDialog;
    private UserCenterManager userCenterManager;
    /**
     * Written asynchronously by the getUserInfo callback and read by the read-finished listener;
     * it stays false until a successful response has arrived.
     */
    private boolean isServerUserValid;
    private boolean pendingShowFlag = false;
    private boolean pendingHideFlag = false;
    /**
     * Computed in readIntentExtras from the source and the backstage-running extra, then handed to
     * the title view together with the preload type.
     */
    private boolean backstageCheck = false;
    private RelativeLayout rootLayout;
    private LinearLayout titleBarLayout;// 外层标题栏
    private NewsDetailTitleView titleView;
    private NewsDetailTitleView floatingTitleView;// 整合到listview项目中的悬浮标题栏
    private LinearLayout originalWebContent;// 原网页父布局
    private ImageView shareTopIcon;
    private RelativeLayout nativeContent;// 原生页面父布局
    private RefreshFinishXListView listView;
    private NewsDetailCommentHeaderView commentHeaderView;
    /**
     * Copied from topNewsInfo.getPreload(); passed to the title view so it can adapt to preloaded
     * articles.
     */
    private int preloadType;

    private NewsDetailAdapter newsAdapter;
    private CommentDialogPresenter commentDialogPresenter;

    private NewsDetailStatistics statisticsHelper;
    private TipsDialog wakeUpLoginDialog;

    protected EventMessage commonBaseHelper = EventMessage.getInstance();
    protected EventBus eventBus = EventBus.getDefault();

    /**
     * Handles only message what 1, which shows the load-failed state on the main thread;
     * onLoadError sends it from a worker thread that fetched the error drawable, and
     * scheduleShareBottomHide also posts a delayed runnable through this handler.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            switch (message.what) {
                case 1: {
                    // The instanceof test already rejects null; any message without a Drawable
                    // falls back to loading the error image here on the main thread.
                    Drawable drawable = message.obj != null && message.obj instanceof Drawable
                            ? (Drawable) message.obj
                            : getResources().getDrawable(R.drawable.load_network_error);
                    failLoadingImage.setBackgroundDrawable(drawable);
                    if (curlWebView != null) {
                        curlWebView.setVisibility(View.GONE);
                    }
                    if (titleView != null) {
                        titleView.setLoadingProgressBarVisibility(View.GONE);
                    }
                    if (floatingTitleView != null) {
                        floatingTitleView.setLoadingProgressBarVisibility(View.GONE);
                    }
                    // The block below mirrors the direct branch of onLoadError exactly, so both
                    // paths end in the same view state: web view and progress bars hidden, spinner
                    // stopped, fail layout shown.
                    loadingLayout.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    failLoadingLayout.setVisibility(View.VISIBLE);
                    if (preloadingView != null) {
                        preloadingView.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the fail layout, both share icons and the preloading view; the preloading view
     * matches no case, so its clicks do nothing, but registering a listener still makes it
     * clickable and stops touches reaching views beneath it.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_fail_laoding:
                    // Tapping the fail layout retries the whole load; the presenter then calls
                    // onLoadStart, which hides the fail layout again.
                    newsDetailPresenter.loadNews();
                    break;
                case R.id.iv_share_bottom:
                    // hideShareIcon treats 0 as the top icon and any other value as the bottom
                    // icon, so 2 animates the bottom one out.
                    hideShareIcon(2);
                    break;
                case R.id.iv_share_top:
                    hideShareIcon(0);
                    break;
                default:
                    break;
            }
        }
    };

    BindMonbileDiaFactory.BindMobileCallBack bindMobileCallback = new BindMonbileDiaFactory.BindMobileCallBack() {
        @Override
        public void doBindMobile() {
            NewsJumpUtils.startBindMobile(NewsDetailHardwareActivity.this, REQUEST_BIND_MOBILE);
        }
    };
    /**
     * True while the list's pull header is stretched; dispatchTouchEvent swallows ACTION_DOWN
     * during that time so no new gesture starts mid-pull.
     */
    private boolean headerExpanded = false;
    private String backstageRunning; //后台是否运行中

    /**
     * Either choice continues to sharing: login goes through REQUEST_REFRESH, whose result
     * requests share again, while cancel requests share immediately without logging in.
     */
    private RemindLoginDiaFactory.OnDialogListener remindLoginListener = new RemindLoginDiaFactory.OnDialogListener() {
        @Override
        public void OnLogin() {
            openLoginForResult(REQUEST_REFRESH);

        }

        @Override
        public void OnCancel() {
            newsDetailPresenter.requestShare();
        }
    };
    /**
     * The pull-to-refresh gesture is used to leave the page: it prepares the exit, tells the
     * presenter, finishes and plays a slide-out-to-bottom transition; loading more fetches the
     * next page of comments, which returns through onLoadMoreSuccess or onLoadMoreFailed.
     */
    private RefreshFinishXListView.IXListViewListener listRefreshListener = new RefreshFinishXListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            utilsHelper.prepareExit(NewsDetailHardwareActivity.this, true);
            newsDetailPresenter.onExit();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_bottom);
        }

        @Override
        public void onLoadMore() {
            newsDetailPresenter.getCommentLoader().loadComments();
        }
    };
    /**
     * Recomputed on every scroll callback and forwarded to the presenter; starts as the
     * article-text tag.
     */
    private String currentTag = NEWS_TEXT_SHOWN_TAG;
    /**
     * Holds the related-news rows last inserted into displayList, so the next onRelatedNewsLoaded
     * can remove exactly those rows before inserting a fresh batch.
     */
    private List<NewsDetailListInfo> pendingCommentList;

    /**
     * Backing list handed to NewsDetailAdapter by reference: rows 0 to 5 are the fixed header rows
     * built in initListView, related news is inserted at index 5, and comment rows are appended
     * after them, so the list must be mutated in place and never reassigned.
     */
    private List<NewsDetailListInfo> displayList = new ArrayList<NewsDetailListInfo>();
    /**
     * Receives the same comment header and comment rows that are appended to displayList in
     * addHotAndNewComments and appendNewComments.
     */
    private List<NewsDetailListInfo> commentList = new ArrayList<NewsDetailListInfo>();

    private boolean firstScroll = true;
    private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            //手指滑动
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View v = getCurrentFocus();
                if (v != null) {
                    v.clearFocus();
                }
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // When scrolling stops, the presenter stores the tag with the pixel top of the
                // first visible child, which is negative once that row is partly scrolled off and
                // 0 when the list has no children.
                int firstTop = 0;
                View firstItem = listView.getChildAt(0);
                if (firstItem != null) {
                    firstTop = firstItem.getTop();
                }
                newsDetailPresenter.saveScrollPosition(currentTag, firstTop);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Index of the last row on screen; for example firstVisibleItem 3 with 4 visible rows
            // gives 3 + 4 - 1 = 6.
            int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

            // 监听当前标签，暴露给presenter
            if (lastVisibleItem > 2 && firstVisibleItem != 0) {// 在正文以下
                if (lastVisibleItem > 2 && lastVisibleItem <= hotNewsCount + 3 + 4) {

                    currentTag = HOT_NEWS_SHOWN_TAG;
                } else {
                    currentTag = COMMENT_SHOWN_TAG;
                    if (firstScroll) {
                        firstScroll = false;
                    }
                }
            } else {// 在正文上方
                currentTag = NEWS_TEXT_SHOWN_TAG;
            }
            // While the comment panel is closed, the comment-count holder on the bottom bar is
            // enabled only when the list is in the comment region; when the panel is open its
            // state is left to onCommentButtonClick.
            if (commentView.getVisibility() != View.VISIBLE) {
                if (COMMENT_SHOWN_TAG.equals(currentTag)) {
                    if (commentBottomView != null) {
                        commentBottomView.setCommentNumHolderEnabled(true);
                    }
                } else {
                    if (commentBottomView != null) {
                        commentBottomView.setCommentNumHolderEnabled(false);
                    }
                }
            }
            // Tag and visible range go to the presenter on every scroll callback, not only when
            // the tag changes.
            newsDetailPresenter.setCurrentTag(currentTag);
            newsDetailPresenter.onListScroll(firstVisibleItem, lastVisibleItem);
        }
    };
    /**
     * Size of the most recent non-empty related-news list, 0 until one arrives; used only for the
     * region thresholds in onScroll.
     */
    private int hotNewsCount;
    private int commentCount = 0;
    /**
     * Comment ban state taken from the server's review info; any value above 0 makes
     * onReviewArticleClick refuse to open the comment input.
     */
    private int banState = 0;//文章评论状态
    private TopNewsInfo topNewsInfo;
    private NewsDetailContentView.AdClickListener adClickListener = new NewsDetailContentView.AdClickListener() {
        @Override
        public void onAdClick(View view, NewsEntity newsEntity, AdLocationInfo adLocationInfo) {
            newsDetailPresenter.onAdClick(newsEntity, view, adLocationInfo);
        }
    };
    private NewsDetailTitleView.OnTitleViewListener titleViewListener = new NewsDetailTitleView.OnTitleViewListener() {
        @Override
        public void onBackClick() {
            newsDetailPresenter.onBack();
        }

        @Override
        public void onMoreClick() {
            newsDetailPresenter.onMoreClick();
        }

        @Override
        public void onCommentClick() {
            onCommentButtonClick();
        }

        // Going home posts the back-to-home event on EventBus and resets the static page holder to
        // page 0 with the "toutiao" type before updating the channel manager.
        @Override
        public void onHomeClick() {
            EventBus.getDefault().post(EventConstants.BACK_TO_HOME);
            PageHolder.page = 0;
            PageHolder.type = "toutiao";
            NewsChannelManager.getInstance().update(25, false);
        }
    };
    /**
     * While the header is pulled down (height above 0) the outer title bar is hidden and the
     * in-list floating title is marked as pulling; at height 0 both are restored.
     */
    private XHeaderView.XHeaderViewListener headerListener = new XHeaderView.XHeaderViewListener() {
        @Override
        public void onHeightChanger(int height) {
            if (height > 0) {
                headerExpanded = true;
                floatingTitleView.setPullingDown(true);
                titleBarLayout.setVisibility(View.GONE);
            } else {
                headerExpanded = false;
                floatingTitleView.setPullingDown(false);
                titleBarLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    private View.OnClickListener commentInputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (commentDialogPresenter != null) {
                commentDialogPresenter.showCommentDialog();
            }
        }
    };

    /**
     * Platform value handed to ShareDialog.showWithType; onShareTypeChanged switches it between
     * "7" and "8".
     */
    private String sharePlatform = "7";

    /**
     * Read as a string from shared preferences and parsed to an int; the title bars show the
     * comment count text only when the count is strictly greater than this value.
     */
    private int commentThreshold = 0;//评论数阈值
    /**
     * Reset to 0 before every share request; onShareInfoReady opens the share dialog only while it
     * is 0.
     */
    private int pendingRefresh = 0;
    /**
     * One-shot guard so the comment panel is opened from the OPEN_COMMENT_KEY extra at most once,
     * however often onContentReady fires.
     */
    private boolean openCommentPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);
        wakeUpPushInfo = (WakeUpPushInfo) getIntent().getSerializableExtra("param_wake_up_push_info");
        boolean uploadWakeUpLog = getIntent().getBooleanExtra("param_upload_wake_up_log", false);
        setContentView(R.layout.activity_newsdetail);
        utilsHelper = ResourceUtils.getActivityHelper(this);
        setSwipeEnabled(true);
        // The presenter is built before the extras are read; its init and loadNews wait until the
        // views exist.
        newsDetailPresenter = new NewsDetailPresenter(this, this, this, this, this);
        // Order matters: readIntentExtras sets topNewsInfo, which setupNewsBlackBar and initViews
        // dereference, and initViews creates curlWebView, which presenter.init receives.
        readIntentExtras();
        loadUserState();
        setupNewsBlackBar();
        initViews();
        newsDetailPresenter.init(curlWebView, userCenterManager);
        newsDetailPresenter.loadNews();

        statisticsHelper = new NewsDetailStatistics(this);
        // The wake-up log goes up only when the launching intent asked for it; otherwise the push
        // info is kept solely for the later login result.
        if (uploadWakeUpLog){
            uploadWakeUpLog(wakeUpPushInfo);
        }
    }

    /**
     * Starts two independent things: an asynchronous user-info fetch that sets isServerUserValid,
     * and a listener on the shared UserCenterManager that uploads the read bonus on the first
     * read-finished call; handled becomes true even if no upload happened, so a read finish
     * arriving before a valid user response does not upload later.
     */
    private void loadUserState() {
        UserInfoManager.getInstance().getUserInfo(this, new HttpCallback<ServerUserInfo, String>() {
            @Override
            public void onSuccess(String bizTag, ServerUserInfo data, @Nullable Response response) {
                isServerUserValid = BonusHelper.isValidUser(data);
            }

            @Override
            public void onError(String bizTag, String data, @Nullable Response response, @Nullable Exception e) {
                super.onError(bizTag, data, response, e);
                isServerUserValid = false;
            }
        });
        userCenterManager = UserCenterManager.getInstance();
        userCenterManager.setListener(new UserCenterManager.Listener() {
            boolean handled = false;

            @Override
            public void onReadFinished() {
                if (!handled) {
                    if (isServerUserValid && BonusHelper.isEnabled()) {
                        uploadReadBonus();
                    }
                    handled = true;
                }
            }
        });
    }

    /**
     * Mutates the shared EventMessage instance's type and data immediately before posting, since
     * the same instance is obtained by getInstance and may be reused by other posters.
     */
    protected void uploadReadBonus() {
        commonBaseHelper.type = EventType.UPLOAD_READ_NEWS_GET_BONUS;
        commonBaseHelper.data = topNewsInfo;
        eventBus.post(commonBaseHelper);
    }

    /**
     * If the article's URL key is in the local blacklist store, shows the blocked-news layout with
     * a go-home button styled for night or day and a title bar whose back button runs
     * onBackPressed; otherwise hides the layout.
     */
    private void setupNewsBlackBar() {
        newsBlackLayout = (LinearLayout) findViewById(R.id.llNewsBlack);
        if(BlacklistStore.getInstance(this).isBlocked(StringUtils2.urlToKey(topNewsInfo.getUrl()))){
            newsBlackLayout.setVisibility(View.VISIBLE);
            Button btGoNewsList = (Button) findViewById(R.id.btGoNewsList);
            if (AppConfig.isNightMode) {
                btGoNewsList.setBackgroundResource(R.color.channel_btn_bg_solid_night);
            } else {
                btGoNewsList.setBackgroundResource(R.drawable.register_btn_sharp_day);
            }
            btGoNewsList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts a numeric notify event before jumping home; the code is passed through
                    // as it stands.
                    NotifyCenter.getInstance().postEvent(167);
                    HomeJumpUtils.goHome((Context) NewsDetailHardwareActivity.this);
                }
            });
            TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
            titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            });
            titleBar.showBottomDivider(true);
        }else{
            newsBlackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the article, type, source, index, push-dialog source and backstage flag from the
     * extras; topNewsInfo is dereferenced straight away for the preload type, so the launching
     * intent must carry it.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            topNewsInfo = (TopNewsInfo) bundle.getSerializable("topNewsInfo");
            newsType = bundle.getString("type");
            fromSource = bundle.getString("from");
            newsIndex = bundle.getString("index");
            pushDialogSource = bundle.getString("from_push_dialog");
            backstageRunning = bundle.getString("backstage_whether_running");
            preloadType = topNewsInfo.getPreload();
            backstageCheck = BackstageHelper.isFromBackstage(this, fromSource, backstageRunning);
        }
    }

    /**
     * Builds the non-list views in an order with dependencies: commentBottomView must exist before
     * CommentDialogPresenter is constructed with it, the comment panel then receives that
     * presenter, curlWebView is created here but attached only by showOriginalWeb or
     * showNativeContent, and applyNightMode runs last so every view it touches exists.
     */
    private void initViews() {
        // 加载轮播动画
        loadingLayout = (RelativeLayout) findViewById(R.id.relate_loading);
        loadingImage = (ImageView) findViewById(R.id.im_loading);
        // The spinner is the loading image's animated background; it is started at once and
        // stopped by onPageLoaded or the error path.
        loadingAnimation = ((AnimationDrawable) loadingImage.getBackground());
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        //预加载的view
        preloadingView = (NewsDetailPreloadingView) findViewById(R.id.news_detail_preloading_view);
        commentView = (NewsDetailCommentView) findViewById(R.id.commentView);
        // The comment panel is bound in footer mode with the same news type "1" that
        // getCommentNewsType returns.
        commentView.bindNews(topNewsInfo, newsIndex, newsType, NewsDetailCommentView.MODE_FOOTER, "1");
        commentView.setCommentZanListener(new NewsDetailCommentView.CommentZanListener() {
            @Override
            public void onZan(CommentInfo commentInfo) {
                // A like made in the comment panel is mirrored into the matching list row through
                // the adapter, keeping the two views consistent.
                newsAdapter.updateComment(commentInfo);
            }
        });

        //init title bar
        titleBarLayout = (LinearLayout) findViewById(R.id.layout_title_bar);
        // The title bar is built in code with the base class's context and added with -1 and -2,
        // the MATCH_PARENT and WRAP_CONTENT values; removeAllViews first ensures the container
        // holds only this title view.
        titleView = new NewsDetailTitleView(context);
        titleView.setOnButtonClickListener(this);
        titleView.initData(pushDialogSource, preloadType,backstageCheck);
        titleView.setNewsDetailTitleViewListener(titleViewListener);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-1, -2);
        titleBarLayout.removeAllViews();
        titleBarLayout.addView(titleView, titleLp);
        //init share icon
        shareTopIcon = (ImageView) findViewById(R.id.iv_share_top);
        shareBottomIcon = (ImageView) findViewById(R.id.iv_share_bottom);
        // init original web
        originalWebContent = (LinearLayout) findViewById(R.id.originalWebcontent);
        //init bottom view
        commentBottomView = (CommentBottomView) findViewById(R.id.fab);
        // Hidden until the presenter calls showBottomBar.
        commentBottomView.setVisibility(View.GONE);
        syncFavoriteGuideView = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);
        commentDialogPresenter = new CommentDialogPresenter(this, this, commentBottomView, 0);
        commentDialogPresenter.init(getCommentNewsType(), false, null, null, 0, "", null);
        commentView.setCommentDialogPresenter(commentDialogPresenter);
        failLoadingLayout = (LinearLayout) findViewById(R.id.ll_fail_laoding);
        failLoadingImage = (ImageView) findViewById(R.id.iv_fail_laoding);
        rootLayout = (RelativeLayout) findViewById(R.id.root_Layout);
        nativeContent = (RelativeLayout) findViewById(R.id.nativecontent);
        nightMaskView = findViewById(R.id.view_night);
        // The night mask is set only for articles with preload 0; for other preload values it
        // keeps its inflated visibility.
        if (topNewsInfo.getPreload() == 0) {
            if (AppConfig.isNightMode) {
                nightMaskView.setVisibility(View.VISIBLE);
            } else {
                nightMaskView.setVisibility(View.GONE);
            }
        }
        curlWebView = new CurlWebView(NewsDetailHardwareActivity.this);

        preloadingView.setOnClickListener(viewClickListener);
        failLoadingLayout.setOnClickListener(viewClickListener);
        shareTopIcon.setOnClickListener(viewClickListener);
        shareBottomIcon.setOnClickListener(viewClickListener);

        // Starts the five-second timer that hides the bottom share icon if it is still visible.
        scheduleShareBottomHide();

        setOnSwipeListener(new BaseXINActivity.OnSwipeListener() {

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeUp() {

            }

            // A swipe down closes the comment panel only when it is visible and its list is at its
            // first item, so a swipe inside a scrolled panel is not treated as a close.
            @Override
            public void onSwipeDown() {
                if (commentView != null && commentView.getFirstVisiblePosition() == 0 && commentView.getVisibility() == View.VISIBLE) {
                    commentView.hide();
                }
            }

        });
        // Threshold comes from the pref key "is_show_pinglun_btn_on_top_bar" with an empty-string
        // default, parsed by StringUtils2.parseInt.
        commentThreshold = StringUtils2.parseInt(SpUtils.getString(ResourceUtils.getContext(), "is_show_pinglun_btn_on_top_bar", ""));
        // Builds the list and its fixed rows after all other views exist, since some rows (title
        // bars, ad views) are used by applyNightMode right after.
        initListView();
        applyNightMode();
    }

    /**
     * Marks the article as saved on both the title bar and the bottom bar, then may show the
     * one-time favourite-sync guide.
     */
    @Override
    public void onFavoriteAdded() {
        titleView.setFavoriteState(true);
        commentBottomView.setSaved(true);
        showSyncFavoriteGuide();
    }

    @Override
    public void onFavoriteRemoved() {
        titleView.setFavoriteState(false);
        commentBottomView.setSaved(false);
    }

    /**
     * Ends an in-progress fling by reading the list's fling runnable and invoking its endFling; it
     * does nothing when the reflective lookup failed, and any exception from get or invoke is
     * printed and swallowed.
     */
    private void stopListFling(ListView listView) {
        if (endFlingMethod != null) {
            try {
                endFlingMethod.invoke(flingField.get(listView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three-way comment button: an open panel is closed; a list already showing comments is
     * stopped and sent back to the top; otherwise the panel is opened. The comment-count holder is
     * enabled only in the last case.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onCommentButtonClick() {
        if (commentView.getVisibility() == View.VISIBLE) {
            commentView.hide();
            if (commentBottomView != null) {
                commentBottomView.setCommentNumHolderEnabled(false);
            }
        } else if (COMMENT_SHOWN_TAG.equals(currentTag)) {
            stopListFling(listView);
            // Sends a synthetic ACTION_CANCEL just inside the list's top-left corner so any touch
            // gesture still in progress is abandoned before the programmatic jump, which would
            // otherwise be fought by the finger.
            listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, listView.getLeft() + 5, listView.getTop() + 5, 0));
            // setSelection moves to row 0 immediately, and the smooth scroll then settles that row
            // at offset 0.
            listView.setSelection(0);
            listView.smoothScrollToPositionFromTop(0, 0);
            if (commentBottomView != null) {
                commentBottomView.setCommentNumHolderEnabled(false);
            }
        } else {
            commentView.show();
            if (commentBottomView != null) {
                commentBottomView.setCommentNumHolderEnabled(true);
            }
        }
    }

    /**
     * Re-themes every view that may exist; each is null-checked because this also runs from
     * onDisplayModeChanged, where the list rows may have been built or not.
     */
    private void applyNightMode() {
        if (titleView != null) {
            titleView.updateNightView();
        }
        if (floatingTitleView != null) {
            floatingTitleView.updateNightView();
        }
        if (commentBottomView != null) {
            commentBottomView.updateTheme();
        }
        if (commentView != null) {
            commentView.applyTheme();
        }
        if (listView != null) {
            listView.updateNightView();
        }
        if (hotView != null) {
            hotView.updateNightView();
        }
        if (topContentView != null) {
            topContentView.updateNightView();
        }
        if (bottomContentView != null) {
            bottomContentView.updateNightView();
        }
        if (recommendView != null) {
            recommendView.updateNightView();
        }
    }

    /**
     * Ignores null or empty results; otherwise records the count and, once the six fixed rows
     * exist, swaps the previous batch for the new one at index 5, just before the bottom ad row.
     * With 3 items the rows sit at 5, 6 and 7 and the bottom ad moves to 8; hotNewsCount is
     * updated even when no rows are inserted.
     */
    @Override
    public void onRelatedNewsLoaded(List<NewsDetailListInfo> relatedNewsList) {
        if (relatedNewsList != null && relatedNewsList.size() != 0) {
            hotNewsCount = relatedNewsList.size();
            if (hotView != null) {
                hotView.showContent();
            }
            if (displayList.size() > 5) {
                if (pendingCommentList != null && pendingCommentList.size() > 0) {
                    displayList.removeAll(pendingCommentList);
                }
                pendingCommentList = relatedNewsList;
                displayList.addAll(5, relatedNewsList);
                // When the first related row is of type 4 carrying a NewsEntity, its newsstyle
                // decides whether the zero-comment view's top layout shows: "0" hides it, any
                // other value shows it.
                if (pendingCommentList != null && pendingCommentList.size() > 0 && 4 == pendingCommentList.get(0).getType()) {
                    Object object = pendingCommentList.get(0).getExtraObj();
                    if (object instanceof NewsEntity) {
                        if ("0".equals(((NewsEntity) object).getNewsstyle())) {
                            if (zeroCommentView != null) {
                                zeroCommentView.setViewTopLayoutVisibility(View.GONE);
                            }
                        } else {
                            if (zeroCommentView != null) {
                                zeroCommentView.setViewTopLayoutVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRecommendNewsLoaded(TopNewsInfo topNewsInfo) {
        recommendView.bindNews(topNewsInfo);
    }

    /**
     * Reports the error, then shows the failed state; when the fail image has no background yet,
     * the drawable is fetched on a worker thread and uiHandler applies the same view changes on
     * the main thread, otherwise they are applied directly here.
     */
    @Override
    public void onLoadError(int error) {
        statisticsHelper.reportLoadError(error, topNewsInfo, newsType, newsIndex);
        if (failLoadingImage.getBackground() == null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = getResources().getDrawable(R.drawable.load_network_error);
                    Message message = uiHandler.obtainMessage(1);
                    message.obj = drawable;
                    message.sendToTarget();
                }
            });
            thread.start();
        } else {
            if (curlWebView != null) {
                curlWebView.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setLoadingProgressBarVisibility(View.GONE);
            }
            if (floatingTitleView != null) {
                floatingTitleView.setLoadingProgressBarVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            failLoadingLayout.setVisibility(View.VISIBLE);
            if (preloadingView != null) {
                preloadingView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Undoes the failed state: shows the web view and progress bars, re-fetches the spinner
     * drawable if it was never found, restarts it only when not already running, and shows the
     * preloading view.
     */
    @Override
    public void onLoadStart() {
        if (curlWebView != null) {
            curlWebView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setLoadingProgressBarVisibility(View.VISIBLE);
        }
        if (floatingTitleView != null) {
            floatingTitleView.setLoadingProgressBarVisibility(View.VISIBLE);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        if (loadingAnimation == null) {
            loadingAnimation = ((AnimationDrawable) loadingImage.getBackground());
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        failLoadingLayout.setVisibility(View.GONE);
        if (preloadingView != null) {
            preloadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress is mirrored to both the outer title bar and the floating title inside the list, so
     * both show the same value.
     */
    @Override
    public void onLoadProgress(int actualProgress) {
        if (titleView != null) {
            titleView.setLoadingProgressBarProgress(actualProgress);
        }
        if (floatingTitleView != null) {
            floatingTitleView.setLoadingProgressBarProgress(actualProgress);
        }
    }

    @Override
    public void hideLoadProgress() {
        if (titleView != null) {
            titleView.setLoadingProgressBarVisibility(View.GONE);
        }
        if (floatingTitleView != null) {
            floatingTitleView.setLoadingProgressBarVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onViewReady() {
    }

    /**
     * Mode 0 hides both icons and runs the top icon's pop-in scale; any other mode hides the top
     * icon and animates the bottom icon in only when the bottom comment bar is visible.
     */
    @Override
    public void showShareIcon(int mode) {
        if (mode == 0) {
            shareTopIcon.setVisibility(View.GONE);
            shareBottomIcon.setVisibility(View.GONE);
            animateShareTopIn();
        } else {
            shareTopIcon.setVisibility(View.GONE);
            if (commentBottomView != null && commentBottomView.getVisibility() == View.VISIBLE) {
                shareBottomIcon.setVisibility(View.GONE);
                animateShareBottomIn();
            } else {
                shareBottomIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mode 0 animates the top icon out; every other value animates the bottom icon out. Each
     * animation sets its icon GONE when it ends.
     */
    @Override
    public void hideShareIcon(int mode) {
        if (mode == 0) {
            animateShareTopOut();
        } else {
            animateShareBottomOut();
        }
    }

    /**
     * Tears down the web view: releases the comment header, drops focus, detaches the view from
     * its container, clears and destroys it and nulls both fields, printing and swallowing any
     * exception. Methods below that use curlWebView or originalWebContent without a null check,
     * such as onDisplayModeChanged and showOriginalWeb, must not run after this.
     */
    @Override
    public void releaseWebView() {
        if (commentHeaderView != null) {
            commentHeaderView.release();
        }
        try {
            View v = getCurrentFocus();
            if (v != null) {
                v.clearFocus();
            }
            originalWebContent.removeAllViews();
            curlWebView.setVisibility(View.GONE);
            curlWebView.loadUrl("www.baidu.com");
            curlWebView.removeAllViews();
            curlWebView.destroy();
            curlWebView = null;
            originalWebContent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the mode to the ad, zero-comment and title views, then sets backgrounds: mode 0 gives
     * the night red background with a transparent web view, any other mode the day colours,
     * followed by a full re-theme and a list redraw.
     */
    @Override
    public void onDisplayModeChanged(int mode) {
        if (topContentView != null) {
            topContentView.setDisplayMode(mode);
        }
        if (bottomContentView != null) {
            bottomContentView.setDisplayMode(mode);
        }
        if (zeroCommentView != null) {
            zeroCommentView.onModeChanged(mode);
        }
        if (titleView != null) {
            titleView.setDisplayMode(mode);
        }
        if (floatingTitleView != null) {
            floatingTitleView.setDisplayMode(mode);
        }
        if (mode == 0) {
            rootLayout.setBackgroundResource(R.color.main_red_night);
            failLoadingLayout.setBackgroundResource(R.color.main_red_night);
            curlWebView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news_day));
            failLoadingLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news_day));
            curlWebView.setBackgroundColor(ResourceUtils.getColor(R.color.color_19));
        }
        applyNightMode();
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pauses the presenter, the comment dialog, the user center and the web view in that order; a
     * failure while pausing the web view is ignored so the rest of onPause is unaffected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        newsDetailPresenter.onPause();
        if (commentDialogPresenter != null) {
            commentDialogPresenter.onPause();
        }
        if (userCenterManager != null) {
            userCenterManager.pause();
        }
        pauseWebView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void pauseWebView() {
        if (curlWebView != null) {
            try {
                curlWebView.onPause();
            } catch (Exception e) {
                // 忽略WebView暂停时的异常
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void resumeWebView() {
        if (curlWebView != null) {
            curlWebView.onResume();
        }
    }

    /**
     * Records the current article's URL and type in the static EventStatistics fields, then
     * resumes the presenter, refreshes the comment dialog state and the panel's comments, and
     * resumes the web view and user center.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();

        if (topNewsInfo != null) {
            EventStatistics.setNewsUrl(topNewsInfo.getUrl());
            EventStatistics.setNewsType(topNewsInfo.getType());
        }
        newsDetailPresenter.onResume();
        if (commentDialogPresenter != null) {
            commentDialogPresenter.onResume();
            commentDialogPresenter.refreshState();
        }
        if (commentView != null) {
            commentView.refreshComments();
        }
        resumeWebView();
        if (userCenterManager != null) {
            userCenterManager.resume();
        }
    }

    /**
     * Unregistering happens on every finish path, including the pull-to-refresh exit, after the
     * base class has started finishing.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityUtils2.unregisterEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (userCenterManager != null) {
            userCenterManager.stop();
        }
    }

    /**
     * Destroys the user center and presenter, then disposes of the dialogs this activity created;
     * the share dialog reference is only dropped, while the login, config and common dialogs are
     * dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (userCenterManager != null) {
            userCenterManager.destroy();
        }

        newsDetailPresenter.onDestroy();
        ButterKnife.bind(this).unbind();
        if (shareDialog != null) {
            shareDialog = null;
        }
        if (remindLoginDialog != null) {
            remindLoginDialog.disMiss();
            remindLoginDialog = null;
        }
        if (configDialog != null) {
            configDialog.dismiss();
            configDialog = null;
        }
        if (commentDialogPresenter != null) {
            commentDialogPresenter.onDestroy();
        }
        if (commonDialog != null) {
            commonDialog.disMiss();
        }
    }

    /**
     * Dispatches on the notify code: -5 carries an updated CommentInfo for the adapter and panel,
     * -4 a sent comment with its message key in the content field, -3 only redraws the list, and
     * any other code goes to the presenter. The casts assume those payload types for those codes.
     */
    @Override
    protected void onNotifyMessage(NotifyMsgEntity notifyMsgEntity) {
        super.onNotifyMessage(notifyMsgEntity);
        if (notifyMsgEntity.getCode() == -5) {
            CommentInfo commentInfo = (CommentInfo) notifyMsgEntity.getData();
            newsAdapter.updateComment(commentInfo);
            commentView.refreshComments();
        } else if (notifyMsgEntity.getCode() == -4) {
            CommentInfo commentInfo = (CommentInfo) notifyMsgEntity.getData();
            String messageKey = (String) notifyMsgEntity.getContent();
            newsAdapter.onCommentSent(messageKey, commentInfo);
            commentView.addReply(messageKey, commentInfo);
        } else if (notifyMsgEntity.getCode() == -3) {
            newsAdapter.notifyDataSetChanged();
        } else {
            newsDetailPresenter.handleNotify(notifyMsgEntity);
        }
    }

    /**
     * Same as onShareButtonClick: resetting pendingRefresh to 0 lets the coming onShareInfoReady
     * open the dialog.
     */
    @Override
    public void onShareClicked() {
        pendingRefresh = 0;
        newsDetailPresenter.requestShare();
    }

    @Override
    public void onSaveClicked() {
        Logger.debug("onSave");
        newsDetailPresenter.collect();
    }

    @Override
    public void onShareButtonClick() {
        pendingRefresh = 0;
        newsDetailPresenter.requestShare();
    }

    @Override
    public void onCollectClick() {
        Logger.debug("onClickSave");
        newsDetailPresenter.collect();
    }

    @Override
    public void onCommentIconClick() {
        onCommentButtonClick();
    }

    /**
     * Forwards only the brief, content and callback to the presenter; the anonymous flag, topics
     * and @ info are not passed for an article-level comment.
     */
    @Override
    public void doReviewArticle(String brief, String content, boolean anonymous, List<CommentAtInfo> topicInfoList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        newsDetailPresenter.reviewArticle(brief, content, callback);
    }

    /**
     * A reply to a user also carries the rank from the comment dialog presenter, converted to a
     * string, plus the anonymous flag and the topic and @ info.
     */
    @Override
    public void doReviewUser(CommentInfo comment, String brief, String content, boolean anonymous, List<CommentAtInfo> topicInfoList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        int rank = commentDialogPresenter.getRank();
        newsDetailPresenter.reviewUser(comment, brief, rank + "", content, anonymous, topicInfoList, atInfo, callback);
    }

    /**
     * Returns true to let the comment input open when banState is 0 or below; any positive value
     * shows the can't-review toast and returns false.
     */
    @Override
    public boolean onReviewArticleClick() {
        if (banState > 0) {
            MToast.showToast(this, R.string.article_cant_review, 0);
        } else {
            //banState==0,可评论
            return true;
        }
        return false;
    }

    /**
     * An article-text tag puts row 1 at the saved pixel offset; any other tag puts row 3 just
     * above the bottom bar, at screen height minus bar, title and status bar heights, e.g. 1920 -
     * 144 - 150 - 72 = 1554. Views not yet measured contribute 0.
     */
    @Override
    public void restoreScrollPosition(NewsDetailScrollPosition scrollPosition) {
        if (scrollPosition != null) {
            if (NEWS_TEXT_SHOWN_TAG.equals(scrollPosition.getTag())) {
                listView.setSelectionFromTop(1, scrollPosition.getOffset());
            } else {
                int commentInputBarOffset = ScreenUtils.getScreenHeight(ResourceUtils.getContext()) - commentBottomView.getMeasuredHeight() - titleView.getMeasuredHeight() - ScreenUtils.getStatusBarHeight(ResourceUtils.getContext());
                listView.setSelectionFromTop(3, commentInputBarOffset);
            }
        }
    }

    @Override
    public void onFavoriteChanged() {
        titleView.updateFavoriteIcon();
    }

    /**
     * Called once the article page has loaded: the spinner and preloading view go away, then the
     * wake-up source is checked.
     */
    @Override
    public void onPageLoaded() {       //新闻详情网页加载成功
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (preloadingView != null) {
            preloadingView.setVisibility(View.GONE);
        }
        checkDuanxinRefresh();
    }

    /**
     * When the static wake-app type contains the "tshx_duanxin" marker, the share flow is opened
     * straight away, after resetting pendingRefresh so the dialog is allowed.
     */
    private void checkDuanxinRefresh() {
        String dotSource = AppConfig3.wakesAppType;
        if (!TextUtils.isEmpty(dotSource)) {
            if (dotSource.contains("tshx_duanxin")) {  //来源为短信
                pendingRefresh = 0;
                newsDetailPresenter.requestShare();
            }
        }
    }

    /**
     * When logged out, hides the input dialog and opens login with request code 2;
     * onActivityResult then re-checks the comment permission for that code whatever the result.
     * Returns the login state so the caller can stop the send.
     */
    @Override
    public boolean checkBeforeSendComment() {
        boolean isLogin = LoginHelper.getInstance(NewsDetailHardwareActivity.this).isLogin();
        if (!isLogin) {
            commentDialogPresenter.hideInputDialog();
            openLoginForResult(2);
        }
        return isLogin;
    }

    @Override
    public String getCommentNewsType() {
        return "1";
    }

    /**
     * Returns an empty holder when no article is set; otherwise the article URL is the topic ID
     * with the fixed "NEWS_DETAIL_TYPE" type.
     */
    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        NewsCommentHolderInfo newsCommentHolderInfo = new NewsCommentHolderInfo();
        if (topNewsInfo != null) {
            newsCommentHolderInfo.setTopicID(topNewsInfo.getUrl());
            newsCommentHolderInfo.setType("NEWS_DETAIL_TYPE");
        }
        return newsCommentHolderInfo;
    }

    /**
     * The factory builds and returns the dialog; keeping it lets onDestroy dismiss it.
     */
    @Override
    public void showRemindLoginDialog() {
        remindLoginDialog = RemindLoginDiaFactory.create(this, remindLoginListener);
    }

    /**
     * Opens the share dialog only when ClickUtils.canClick allows it and pendingRefresh is 0;
     * otherwise the share info is dropped.
     */
    @Override
    public void onShareInfoReady(String shareUrl, String covderImg, String coverImgWidth, String coverImgHeight, String coverImgString, String qzDefaultImg, String videoUrl) {
        if (ClickUtils.canClick() && pendingRefresh == 0) {
            setupShareDialog(shareUrl, covderImg, coverImgWidth, coverImgHeight, coverImgString, qzDefaultImg, videoUrl);
        }
    }

    /**
     * The dialog is built once, from the first call's URL and cover values; later calls only
     * refresh its favourite state and show it with the current platform, so those arguments are
     * not reapplied.
     */
    public void setupShareDialog(String shareUrl, String covderImg, String coverImgWidth, String coverImgHeight, String coverImgString, String qzDefaultImg, String videoUrl) {
        boolean isFavorite = FavoriteSyncManager.getInstance().isFavorite(topNewsInfo);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(NewsDetailHardwareActivity.this, "5");
            shareDialog.setShareUrl(shareUrl);
            shareDialog.setCoverImg(covderImg);
            shareDialog.setCoverImgWidth(coverImgWidth);
            shareDialog.setCoverImgHeight(coverImgHeight);
            shareDialog.initShareData();
            shareDialog.setCoverImgString(coverImgString);
            shareDialog.setShareMode(0);
            shareDialog.setQzDefaultImg(qzDefaultImg);
            shareDialog.setVideoUrl(videoUrl);
            shareDialog.setOnItemClickListener(new CollectionClickListener());
            shareDialog.setCompactMode(true);
        }
        shareDialog.setFavorite(isFavorite);
        shareDialog.showWithType(sharePlatform);
    }

    /**
     * The config dialog is created lazily on first use and reused afterwards; its feedback entry
     * dismisses it and reports an error through the presenter.
     */
    @Override
    public void showConfigDialog() {
        if (configDialog == null) {
            ConfigDialog.Builder builder = new ConfigDialog.Builder(this);
            builder.setOnFeedBackErrorClick(feedBackListener);
            configDialog = builder.create();
        }
        configDialog.show();
    }
    /**
     * Switches the platform value between "8" (on) and "7" (off), clears pendingRefresh and asks
     * for share info again, which reopens the dialog with the new value.
     */
    @Override
    public void onShareTypeChanged(boolean on) {
        pendingRefresh = 0;
        if (on) {
            sharePlatform = "8";
        } else {
            sharePlatform = "7";
        }
        newsDetailPresenter.requestShare();
    }

    private ConfigDialog.Builder.OnFeedBackErrorClick feedBackListener = new ConfigDialog.Builder.OnFeedBackErrorClick() {
        @Override
        public void OnFeedBackErrorClickListener() {
            if (configDialog != null) {
                configDialog.dismiss();
            }
            if (newsDetailPresenter != null) {
                newsDetailPresenter.feedbackError();
            }
        }
    };

    /**
     * Back is handed entirely to the presenter; super is not called, so the page closes only if
     * the presenter finishes it.
     */
    @Override
    public void onBackPressed() {
        newsDetailPresenter.onBack();
    }

    /**
     * Switches to the full-page web mode: focus is dropped, the container is emptied so the web
     * view is its only child, and the web view fills the container while the native list is
     * hidden.
     */
    @Override
    public void showOriginalWeb() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        View v = getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }
        originalWebContent.removeAllViews();
        originalWebContent.addView(curlWebView, layoutParams);
        originalWebContent.setVisibility(View.VISIBLE);
        nativeContent.setVisibility(View.GONE);
    }

    /**
     * Switches to the native mode: the comment header row receives the web view, and the list and
     * its parent become visible while the web container is hidden.
     */
    @Override
    public void showNativeContent() {

        if (commentHeaderView != null) {
            commentHeaderView.setWebView(curlWebView);
        }
        originalWebContent.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        nativeContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeContentShown() {
        if (zeroCommentView != null) {
            if (hasCommentTitle()) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            } else {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visible state as onLoadStart, but the title progress bars are left untouched.
     */
    @Override
    public void onReloadStart() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (loadingAnimation == null) {
            loadingAnimation = ((AnimationDrawable) loadingImage.getBackground());
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        failLoadingLayout.setVisibility(View.GONE);
        if (curlWebView != null) {
            curlWebView.setVisibility(View.VISIBLE);
        }
        if (preloadingView != null) {
            preloadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContentReady() {
        openCommentIfRequested();
    }

    /**
     * Opens the comment panel and enables the count holder the first time content is ready,
     * provided the intent's OPEN_COMMENT_KEY extra is true; openCommentPending prevents it
     * happening again.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openCommentIfRequested() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                if (bundle.getBoolean("OPEN_COMMENT_KEY", false)) {
                    if (openCommentPending) {
                        openCommentPending = false;
                        if (commentView != null) {
                            commentView.show();
                            if (commentBottomView != null) {
                                commentBottomView.setCommentNumHolderEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each request code is checked by its own if, not an else chain: 2 re-checks comment
     * permission whatever the result, the bind-mobile code does so only on result 10, 14 with
     * RESULT_OK syncs favourites, the wake-up login code retries the upload, and 7 opens the share
     * ad's native page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH) {
            newsDetailPresenter.requestShare();
        } else {
            if (requestCode == 2) {
                refreshCommentPermission();
            }
            if (requestCode == REQUEST_BIND_MOBILE && resultCode == 10) {
                refreshCommentPermission();
            }
            if (requestCode == 14 && resultCode == RESULT_OK) {
                newsDetailPresenter.syncFavorites();
            }
            if (requestCode == REQUEST_WAKE_UP_LOGIN) {
                if (wakeUpPushInfo == null) {
                    return;
                }
                // The wake-up upload needs a logged-in user and non-empty push account ID and
                // timestamp; if any is missing nothing is sent.
                boolean login = LoginHelper.getInstance(ResourceUtils.getContext()).isLogin();
                if (login) {
                    if (wakeUpPushInfo == null || TextUtils.isEmpty(wakeUpPushInfo.getPushaccid()) || TextUtils.isEmpty(wakeUpPushInfo.getPushts())) {
                        return;
                    }
                    new WakeUpFriendsModel().uploadMyWaken(wakeUpPushInfo.getPushaccid(), wakeUpPushInfo.getPushts(), wakeUpPushInfo.getUrl());
                }
            }
            if (requestCode == 7) {
                ShareDialogAdView.openNativePage(this);
            }
        }
    }

    /**
     * A logged-in user without a bound mobile number is shown the bind dialog; a logged-out user
     * or one already bound is left alone.
     */
    private void refreshCommentPermission() {
        boolean login = LoginHelper.getInstance(NewsDetailHardwareActivity.this).isLogin();
        boolean bindPhone = LoginHelper.getInstance(NewsDetailHardwareActivity.this).isBindMobile();
        if (login && !bindPhone && commentDialogPresenter != null) {
            commentDialogPresenter.showBindMobileDialog();
        }
    }

    // 分享按钮动画
    @SuppressLint("NewApi")
    private void animateShareTopIn() {
        AnimatorSet animatorsAlphaTrans = new AnimatorSet();
        PropertyValuesHolder scaleProY = PropertyValuesHolder.ofFloat("scaleY",
                0f, 1.05f);
        PropertyValuesHolder scaleProX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.05f);
        shareTopIcon.setPivotX(ResourceUtils.dp2px(264));
        shareTopIcon.setPivotY(ResourceUtils.dp2px(54));
        shareTopIcon.invalidate();
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(
                shareTopIcon, scaleProX, scaleProY);
        animator1.setDuration(ANIM_DURATION_LONG);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        PropertyValuesHolder scaleProY1 = PropertyValuesHolder.ofFloat("scaleY",
                1.05f, 1f);
        PropertyValuesHolder scaleProX1 = PropertyValuesHolder.ofFloat("scaleX", 1.05f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(
                shareTopIcon, scaleProX1, scaleProY1);
        animator2.setDuration(ANIM_DURATION_SHORT);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorsAlphaTrans.play(animator1);
        animatorsAlphaTrans.play(animator2).after(animator1);
        animatorsAlphaTrans.start();
    }

    /**
     * Fades and scales the bottom icon from 0 to 1 over 500 ms around its default centre pivot;
     * visibility is not changed here.
     */
    @SuppressLint("NewApi")
    private void animateShareBottomIn() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleProX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleProY = PropertyValuesHolder.ofFloat("scaleY",
                0f, 1f);

        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(
                shareBottomIcon, alpha, scaleProX, scaleProY);
        animator1.setDuration(500);

        animator1.start();
    }

    /**
     * Shrinks the top icon to 0 over 350 ms toward a pivot at (sharePivotX dp, 0), then sets it
     * GONE when the animation ends.
     */
    @SuppressLint("NewApi")
    private void animateShareTopOut() {
        PropertyValuesHolder scaleProY = PropertyValuesHolder.ofFloat("scaleY",
                1f, 0f);
        PropertyValuesHolder scaleProX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        shareTopIcon.setPivotX(ResourceUtils.dp2px(sharePivotX));
        shareTopIcon.setPivotY(0);
        shareTopIcon.invalidate();
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(
                shareTopIcon, scaleProX, scaleProY);
        animator1.setDuration(ANIM_DURATION_LONG);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shareTopIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator1.start();
    }

    /**
     * Fades and shrinks the bottom icon to 0 over 500 ms, then sets it GONE when the animation
     * ends.
     */
    @SuppressLint("NewApi")
    private void animateShareBottomOut() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleProX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleProY = PropertyValuesHolder.ofFloat("scaleY",
                1f, 0f);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(
                shareBottomIcon, alpha, scaleProX, scaleProY);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shareBottomIcon.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator1.setDuration(500);
        animator1.start();
    }

    /**
     * Tags the login with source 16 and goes through the overridden startActivityForResult, so the
     * presenter is told before the login screen opens.
     */
    private void openLoginForResult(int requestCode) {
        Intent loginActivityIntent = new Intent(this, LoginActivity.class);
        loginActivityIntent.putExtra("login_log_from", 16);
        startActivityForResult(loginActivityIntent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Appends a hot-comments header (type 2) and at most 10 hot rows (type 3), then a new-comments
     * header and every new row, to both lists, and reports the counts. With 14 hot and 3 new, 1 +
     * 10 + 1 + 3 = 15 rows are added and setCommentCounts(10, 3) is called; a null reviewInfo adds
     * nothing and reports nothing.
     */
    private void addHotAndNewComments(ReviewInfo reviewInfo) {
        int hotCount = 10;
        int newCount = 0;
        if (reviewInfo != null) {
            List<CommentInfo> commentInfos = reviewInfo.getHotsdata();
            if (commentInfos != null && commentInfos.size() > 0) {
                NewsDetailListInfo commentDetailInfo = new NewsDetailListInfo();
                commentDetailInfo.setType(2);
                commentDetailInfo.setExtraObj(getString(R.string.hotComment));
                displayList.add(commentDetailInfo);
                commentList.add(commentDetailInfo);
                //只显示前10条热评
                if (commentInfos.size() <= 10) {
                    hotCount = commentInfos.size();
                }
                for (int i = 0; i < hotCount; i++) {
                    NewsDetailListInfo commentInfoData = new NewsDetailListInfo();
                    commentInfoData.setType(3);
                    commentInfoData.setExtraObj(commentInfos.get(i));
                    displayList.add(commentInfoData);
                    commentList.add(commentInfoData);
                }
            } else {
                hotCount = 0;
            }

            commentInfos = reviewInfo.getData();
            if (commentInfos != null && commentInfos.size() > 0) {
                NewsDetailListInfo commentDetailInfo = new NewsDetailListInfo();
                commentDetailInfo.setType(2);
                commentDetailInfo.setExtraObj(getString(R.string.newComment));
                displayList.add(commentDetailInfo);
                commentList.add(commentDetailInfo);
                int size = commentInfos.size();
                for (int i = 0; i < commentInfos.size(); i++) {
                    NewsDetailListInfo commentInfoData = new NewsDetailListInfo();
                    commentInfoData.setType(3);
                    commentInfoData.setExtraObj(commentInfos.get(i));
                    displayList.add(commentInfoData);
                    commentList.add(commentInfoData);
                }
                newCount = size;
            }
            newsDetailPresenter.setCommentCounts(hotCount, newCount);

            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scans displayList for a type-2 header row whose String payload equals either the localised
     * hot or new comment title; rows are matched by that text, not by identity.
     */
    private boolean hasCommentTitle() {
        String newTitle = getString(R.string.newComment);
        String topTitle = getString(R.string.hotComment);
        for (int i = 0; i < displayList.size(); i++) {
            NewsDetailListInfo newsVideoListInfo = displayList.get(i);
            if (newsVideoListInfo.getType() == 2) {
                Object object = newsVideoListInfo.getExtraObj();
                if (object instanceof String) {
                    String title = (String) object;
                    if (newTitle.equals(title) || topTitle.equals(title)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean hasNewCommentTitle() {
        String title = getString(R.string.newComment);
        for (int i = 0; i < displayList.size(); i++) {
            NewsDetailListInfo newsVideoListInfo = displayList.get(i);
            if (newsVideoListInfo.getType() == 2) {
                Object object = newsVideoListInfo.getExtraObj();
                if (object instanceof String) {
                    if (title.equals((String) object)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first new-comments header in the given list, or -1 when there is
     * none or the list is null.
     */
    private int indexOfNewCommentTitle(List<NewsDetailListInfo> data) {
        if (data == null) {
            return -1;
        }

        for (int i = 0; i < data.size(); i++) {
            NewsDetailListInfo newsVideoListInfo = data.get(i);
            if (newsVideoListInfo.getType() == 2) {
                Object object = newsVideoListInfo.getExtraObj();
                if (object instanceof String) {
                    String title = (String) object;
                    if (getString(R.string.newComment).equals(title)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Appends a new-comments header only if one is not already in displayList, then every new
     * comment row; counts are reported as 0 hot and the page size, e.g. setCommentCounts(0, 20)
     * for 20 rows. A null page is ignored.
     */
    private void appendNewComments(ReviewInfo newData) {
        if (newData != null) {
            int newCount;
            List<CommentInfo> commentInfos;
            commentInfos = newData.getData();
            if (commentInfos != null && commentInfos.size() > 0) {
                if (!hasNewCommentTitle()) {
                    NewsDetailListInfo commentDetailInfo = new NewsDetailListInfo();
                    commentDetailInfo.setType(2);
                    commentDetailInfo.setExtraObj(getString(R.string.newComment));
                    displayList.add(commentDetailInfo);
                    commentList.add(commentDetailInfo);
                }
                newCount = commentInfos.size();
                for (int i = 0; i < commentInfos.size(); i++) {
                    NewsDetailListInfo commentInfoData = new NewsDetailListInfo();
                    commentInfoData.setType(3);
                    commentInfoData.setExtraObj(commentInfos.get(i));
                    displayList.add(commentInfoData);
                    commentList.add(commentInfoData);
                }
            } else {
                newCount = 0;
            }
            newsDetailPresenter.setCommentCounts(0, newCount);

            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A fresh comment goes directly after the new-comments header, so it is the first row in that
     * section; without a header, a header and the row are appended at the end. The check is > 0,
     * which for displayList is the same as found, because row 0 is the floating title.
     */
    private void insertComment(CommentInfo commentInfo, List<NewsDetailListInfo> data) {
        if (data == null || commentInfo == null) {
            return;
        }

        int newCommentIndex = indexOfNewCommentTitle(data);
        if (newCommentIndex > 0) { // has new comment title
            NewsDetailListInfo commentInfoData = new NewsDetailListInfo();
            commentInfoData.setType(3);
            commentInfoData.setExtraObj(commentInfo);
            data.add(newCommentIndex + 1, commentInfoData);
        } else {
            NewsDetailListInfo commentDetailInfo = new NewsDetailListInfo();
            commentDetailInfo.setType(2);
            commentDetailInfo.setExtraObj(getString(R.string.newComment));
            data.add(commentDetailInfo);
            NewsDetailListInfo commentInfoData = new NewsDetailListInfo();
            commentInfoData.setType(3);
            commentInfoData.setExtraObj(commentInfo);
            data.add(commentInfoData);
        }
    }

    /**
     * A null result only touches the zero-comment view; otherwise it stores the total and ban
     * state, lets the presenter see the data, appends the comment rows, updates the bottom bar
     * count and, above the threshold, the title text, then enables pull-to-load-more only when at
     * least one hot or new comment came back.
     */
    @Override
    public void onCommentsLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            if (zeroCommentView != null) {
                if (hasNewCommentTitle()) {
                    zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
                } else {
                    zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
                }
            }
        } else {
            commentCount = reviewInfo.getTotalrev();
            setBanState(reviewInfo.getIsban());
            newsDetailPresenter.onCommentsLoaded(reviewInfo);
            addHotAndNewComments(reviewInfo);
            commentBottomView.setCommentNum(commentCount + "");
            // With threshold 10 and 5 comments the titles keep their previous text; with threshold
            // 0 and 5 comments they show the formatted count.
            if (commentCount > commentThreshold) {
                String text = "";
                text = String.format(getString(R.string.commentNum), commentCount + "");
                if (titleView != null) {
                    titleView.setCommentNumText(text);
                }
                if (floatingTitleView != null) {
                    floatingTitleView.setCommentNumText(text);
                }
            }

            List<CommentInfo> commentInfos;
            commentInfos = reviewInfo.getData();
            List<CommentInfo> hotList;
            hotList = reviewInfo.getHotsdata();
            if ((commentInfos != null && commentInfos.size() > 0) || (hotList != null && hotList.size() > 0)) {
                if (zeroCommentView != null) {
                    zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
                }
                listView.setPullLoadEnable(true);
            } else {
                if (zeroCommentView != null) {
                    if (hasNewCommentTitle()) {
                        zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
                    } else {
                        zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
                    }
                }
                listView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onLoadEmpty() {
        if (zeroCommentView != null) {
            if (hasCommentTitle()) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            } else {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        }
    }

    private void setBanState(int ban) {
        banState = ban;
        if (newsAdapter != null) {
            newsAdapter.setBanState(banState);
        }
    }

    /**
     * Adds the user's new comment locally instead of reloading: one clone goes to the comment
     * panel, the other into displayList under the new-comments header, and the count goes up by
     * one with the bottom bar and titles refreshed.
     */
    @Override
    public void onArticleReviewed(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            CommentInfo commentInfo = reviewInfo.getComment();
            CommentInfo comment = null;
            CommentInfo squareComment = null;
            if (commentInfo != null) {
                try {
                    // Two independent clones are taken. If cloning throws, comment stays null and
                    // null is passed to commentView.addCommentToNews.
                    comment = (CommentInfo) commentInfo.clone();
                    squareComment = (CommentInfo) commentInfo.clone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (zeroCommentView != null) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }

            if (commentView != null) {
                commentView.addCommentToNews(comment, reviewInfo.getTopNewsInfo());
            // This insert sits inside the commentView null check, so the list row is added only
            // when the panel exists.
            insertComment(squareComment, displayList);
            }

            commentCount++;
            commentBottomView.setCommentNum(commentCount + "");
            if (commentCount > commentThreshold) {
                String text = "";
                text = String.format(getString(R.string.commentNum), commentCount + "");
                if (titleView != null) {
                    titleView.setCommentNumText(text);
                }
                if (floatingTitleView != null) {
                    floatingTitleView.setCommentNumText(text);
                }
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The load-more footer is stopped before the page is appended, so it resets whether or not the
     * page has rows.
     */
    @Override
    public void onLoadMoreSuccess(ReviewInfo reviewInfo) {
        listView.stopLoadMore();
        appendNewComments(reviewInfo);
        if (reviewInfo != null && reviewInfo.getData() != null && reviewInfo.getData().size() == 0) {

        }
    }

    @Override
    public void onLoadMoreFailed() {
        listView.stopLoadMore();
    }

    /**
     * Bumps the local comment count and refreshes the bottom bar and title text; no list rows are
     * added here.
     */
    @Override
    public void onUserReviewed(ReviewInfo reviewInfo, String commentMessageKey, boolean success) {
        commentCount++;
        commentBottomView.setCommentNum(commentCount + "");
        if (commentCount > commentThreshold) {
            String text = "";
            text = String.format(getString(R.string.commentNum), commentCount + "");
            if (titleView != null) {
                titleView.setCommentNumText(text);
            }
            if (floatingTitleView != null) {
                floatingTitleView.setCommentNumText(text);
            }
        }
    }

    @Override
    public void notifyListChanged() {
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentRemoved() {
        if (hasCommentTitle()) {
            if (zeroCommentView != null) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        } else {
            if (zeroCommentView != null) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the presenter to reveal the bottom comment bar hidden in initViews; showShareIcon
     * checks this visibility before animating the bottom icon.
     */
    @Override
    public void showBottomBar() {
        commentBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bar but still writes the current count to it and, above the threshold, to both
     * title bars, so the numbers are current whenever it is shown again.
     */
    @Override
    public void hideCommentBar() {
        commentBottomView.setVisibility(View.GONE);
        commentBottomView.setCommentNum(commentCount + "");
        if (commentCount > commentThreshold) {
            String text = "";
            text = String.format(getString(R.string.commentNum), commentCount + "");
            if (titleView != null) {
                titleView.setCommentNumText(text);
            }
            if (floatingTitleView != null) {
                floatingTitleView.setCommentNumText(text);
            }
        }
    }

    /**
     * The ad view is reported as shown with slot 0 before the ad is bound; the bottom ad below
     * uses slot 2. Nothing happens if the view row was never built.
     */
    @Override
    public void onTopAdLoaded(NewsEntity newsEntity) {
        if (topContentView != null) {
            newsDetailPresenter.reportAdShow(0, newsEntity);
            topContentView.bindAd(newsEntity);
        }
    }

    @Override
    public void onBottomAdLoaded(NewsEntity newsEntity) {
        if (bottomContentView != null) {
            newsDetailPresenter.reportAdShow(2, newsEntity);
            bottomContentView.bindAd(newsEntity);
        }
    }

    /**
     * Configures the list so pulling down leaves the page, pull-to-load-more stays off until
     * comments exist, and auto-loading is on. The touch listener returns false so the list still
     * handles every event, while ACTION_UP is also reported to the presenter.
     */
    private void initListView() {
        listView = (RefreshFinishXListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXHeaderViewListener(headerListener);
        listView.setOnScrollListener(listScrollListener);
        listView.setXListViewListener(listRefreshListener);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        newsDetailPresenter.onTouchUp();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Builds the six fixed rows at indexes 0 to 5: floating title, comment header,
        // recommendation, top ad, hot view and bottom ad. The comment header is type 0 and the
        // rest type 1, and later code relies on these positions (related news goes in at 5).
        displayList.clear();
        //标题栏
        floatingTitleView = new NewsDetailTitleView(context);
        floatingTitleView.setPullingDown(false);
        floatingTitleView.setNewsDetailTitleViewListener(titleViewListener);
        NewsDetailListInfo floatingTitle = new NewsDetailListInfo();
        floatingTitle.setType(1);
        floatingTitle.setExtraObj(floatingTitleView);
        displayList.add(0, floatingTitle);
        //评论标题
        commentHeaderView = new NewsDetailCommentHeaderView(context);
        NewsDetailListInfo commentTitle = new NewsDetailListInfo();
        commentTitle.setType(0);
        commentTitle.setExtraObj(commentHeaderView);
        displayList.add(1, commentTitle);
        recommendView = new NewsDetailRecommendView(context);
        // This local variable shadows the recommendView field; this.recommendView below is the
        // view, the local is its list row.
        NewsDetailListInfo recommendView = new NewsDetailListInfo();
        recommendView.setType(1);
        recommendView.setExtraObj(this.recommendView);
        displayList.add(2, recommendView);
        //新闻顶部广告
        topContentView = new NewsDetailContentView(context);
        topContentView.setNewsDetailContentViewOnAdClickListener(adClickListener);
        NewsDetailListInfo topContent = new NewsDetailListInfo();
        topContent.setType(1);
        topContent.setExtraObj(topContentView);
        displayList.add(3, topContent);
        hotView = new NewsDetailHotView(context);
        hotView.setTopNewsInfo(topNewsInfo);
        NewsDetailListInfo relateView = new NewsDetailListInfo();
        relateView.setType(1);
        relateView.setExtraObj(hotView);
        displayList.add(4, relateView);

        //新闻文末广告
        bottomContentView = new NewsDetailContentView(context);
        bottomContentView.setNewsDetailContentViewOnAdClickListener(adClickListener);
        NewsDetailListInfo bottomInfo = new NewsDetailListInfo();
        bottomInfo.setType(1);
        bottomInfo.setExtraObj(bottomContentView);
        displayList.add(5, bottomInfo);

        // The adapter keeps a reference to displayList, so every later insert or removal becomes
        // visible after notifyDataSetChanged.
        newsAdapter = new NewsDetailAdapter(context, displayList, topNewsInfo, getCommentNewsType(), commentDialogPresenter,listView);
        newsAdapter.setOnCommentClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, Object t) {
                // A tapped comment goes to the presenter with the news type, and the panel
                // refreshes so both views reflect the result.
                CommentInfo commentInfo = (CommentInfo) t;
                newsDetailPresenter.onCommentClick(commentInfo, getCommentNewsType());
                if (commentView != null) {
                    commentView.refreshComments();
                }
            }
        });
        listView.setAdapter(newsAdapter);
    }

    /**
     * First hides the favourite-sync guide when the touch falls outside it; while the pull header
     * is expanded, ACTION_DOWN is consumed here and never reaches any child view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ResourceUtils.hideViewOnOutsideTouch(ev, syncFavoriteGuideView);
        if (headerExpanded && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After 5000 ms the bottom share icon is animated out, but only if it is still visible by
     * then.
     */
    private void scheduleShareBottomHide() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareBottomIcon != null && shareBottomIcon.getVisibility() == View.VISIBLE) {
                    animateShareBottomOut();
                }
            }
        }, 5 * 1000);
    }

    /**
     * Shows the favourite-sync guide when the first-favourite login guide pref is on and there is
     * no account ID, and only if it has not been shown before; the shown flag is written at once,
     * so the guide appears at most once while prefs survive.
     */
    private void showSyncFavoriteGuide() {
        boolean loginGuide = SpUtils.getBoolean(ResourceUtils.getContext(), "login_guide_first_fav", false);
        if (loginGuide && StringUtils2.isEmpty(LoginHelper.getInstance(ResourceUtils.getContext()).getAccid())) {
            boolean localSet = SpUtils.getBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", false);
            if (!localSet) {
                syncFavoriteGuideView.setVisibility(View.VISIBLE);
                syncFavoriteGuideView.setOnSyncViewClickListener(syncViewListener);
                SpUtils.putBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", true);
            }
        }
    }

    /**
     * Sync closes the guide and opens login with request code 14, whose RESULT_OK makes
     * onActivityResult sync favourites; close only hides the guide.
     */
    private SyncFavoriteGuideView.SyncViewClickListener syncViewListener = new SyncFavoriteGuideView.SyncViewClickListener() {
        @Override
        public void onSyncClicked() {
            syncFavoriteGuideView.setVisibility(View.GONE);
            Intent intent = new Intent(NewsDetailHardwareActivity.this, LoginActivity.class);
            intent.putExtra("login_log_from", 14);
            startActivityForResult(intent, 14);
        }

        @Override
        public void onCloseClicked() {
            syncFavoriteGuideView.setVisibility(View.GONE);
        }
    };

    /**
     * For a logged-in user the wake-up record is uploaded when the push account ID and timestamp
     * are non-empty; otherwise the keyboard is closed and a tips dialog, created once and reused,
     * offers login through REQUEST_WAKE_UP_LOGIN, after which onActivityResult retries the upload.
     */
    private void uploadWakeUpLog(WakeUpPushInfo pushInfo) {
        if (pushInfo != null) {
            boolean login = LoginHelper.getInstance(ResourceUtils.getContext()).isLogin();
            if (login) {
                if (pushInfo != null && !TextUtils.isEmpty(pushInfo.getPushaccid()) &&
                        !TextUtils.isEmpty(pushInfo.getPushts())) {
                    new WakeUpFriendsModel().uploadMyWaken(pushInfo.getPushaccid(), pushInfo.getPushts(), pushInfo.getUrl());
                }
            } else {
                closeInputMethod();

                if (wakeUpLoginDialog == null) {
                    wakeUpLoginDialog = new TipsDialog(this);
                }
                wakeUpLoginDialog.getBuilder().setCancelable(true).setCanceledOnTouchOutside(false).setOnButtonClickListener(new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int index) {
                        startLoginForWakeUp();
                        wakeUpLoginDialog.dismiss();
                    }
                }).create().show();
                // The message is set after the dialog has been shown.
                wakeUpLoginDialog.setMessage(ResourceUtils.getString(R.string.wake_up_login_tips));
            }
        }
    }

    private void startLoginForWakeUp() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivityForResult(intent, REQUEST_WAKE_UP_LOGIN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Returns 0 when the list is absent; before the first layout the measured height is also 0.
     */
    @Override
    public int getListHeight() {
        return listView != null ? listView.getMeasuredHeight() : 0;
    }

    /**
     * Returns 0 when the floating title is absent or not yet measured.
     */
    @Override
    public int getTitleHeight() {
        return floatingTitleView != null ? floatingTitleView.getMeasuredHeight() : 0;
    }

    /**
     * Returns 0 when the comment header is absent; otherwise its top relative to the list, which
     * changes as the list scrolls.
     */
    @Override
    public int getCommentHeaderTop() {
        return commentHeaderView != null ? commentHeaderView.getTop() : 0;
    }

    /**
     * Every activity launched through this method, including the logins started by this class,
     * first notifies the presenter before the base class launches it.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        newsDetailPresenter.onStartActivity();
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The presenter is told the page is being left before the base class handles the opened panel.
     */
    @Override
    public void onPanelOpened(View panel) {
        newsDetailPresenter.onExit();
        super.onPanelOpened(panel);
    }

    // 分享弹窗收藏
    class CollectionClickListener implements ItemClickListener {

        @Override
        public void onClick(View view, Object obj) {
            switch (view.getId()) {
                case R.id.ll_collection:
                    Logger.debug("分享弹窗中的收藏");
                    newsDetailPresenter.collect();
                    break;
                default:
                    break;
            }
        }
    }
}

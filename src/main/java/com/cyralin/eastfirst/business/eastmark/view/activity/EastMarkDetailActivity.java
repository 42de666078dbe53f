/*
 * Runs the article page for an author account: a pull-to-refresh list holds eight fixed view rows,
 * then related news and comment sections, and a WebView holds the article body. EastMarkPresenter
 * does the loading and calls back through the view interfaces this activity implements (loading
 * state, share info, subscription, comments). The rows live in detailList, which the adapter
 * draws. The activity changes that list and then calls notifyDataSetChanged. commentTotal, the two
 * scroll-state tags and banState are shared between the presenter callbacks and the listeners.
 * onCreate must read the intent before building views, because nearly every view setup
 * dereferences topNewsInfo.
 */
package com.cyralin.eastfirst.business.eastmark.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.prireno.toutiao.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.ad.layout.ShareDialogAdView;
import com.cyralin.eastfirst.business.channel.newschannel.manager.NewsChannelManager;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentViewCallback;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkContract;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.impl.EastMarkPresenter;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMrakUserInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsDetailAdapter;
import com.cyralin.eastfirst.business.newsdetail.view.callback.NewsDetailViewCallback;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailCommentHeaderView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailCommentView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailContentView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailHotView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailRecommendView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailTitleView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailZeroCommentView;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.business.reward.bean.RewardReaderInfo;
import com.cyralin.eastfirst.business.reward.view.RewardActivity;
import com.cyralin.eastfirst.business.reward.view.popup.RewardPopupWindow;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.data.local.db.dao.BlacklistStore;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.PageHolder;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.activity.base.BaseXINActivity;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.widget.BindMonbileDiaFactory;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.EastMarkSubscribeView;
import com.cyralin.eastfirst.common.view.widget.EastMrakSubFirstDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.NewsDetailEastMarkHeadView;
import com.cyralin.eastfirst.common.view.widget.NewsDetailEastMarkHeaderView;
import com.cyralin.eastfirst.common.view.widget.NewsDetailPreloadingView;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDiaFactory;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDialog;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.ConfigDialog;
import com.cyralin.eastfirst.common.view.widget.refreshfinishxlistview.RefreshFinishXListView;
import com.cyralin.eastfirst.common.view.widget.refreshfinishxlistview.XHeaderView;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.utils.HomeJumpUtils;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ActivityHelper;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.BackstageHelper;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter constructor receives this activity six times, once for each callback role it
 * plays. The comment dialog presenter and the list adapter also receive it as their host.
 */
public class EastMarkDetailActivity extends BaseXINActivity implements CommentActionListener, CommentViewCallback, EastMarkContract.EastMarkView, NewsDetailViewCallback, CommentEntryView, CommentDialogHolderView {

    //评论弹窗presenter
    CommentDialogPresenter commentDialogPresenter;

    /**
     * Created in initListView and wrapped as list row 6. It stays null before that, so every use
     * of it is null-checked.
     */
    private NewsDetailHotView hotView;
    /**
     * The comment panel comes from the layout, unlike the list row views. Swipe-down and
     * toggleComment show and hide it.
     */
    private NewsDetailCommentView commentView;
    private NewsDetailContentView contentView;
    private NewsDetailContentView contentViewBottom;
    private NewsDetailZeroCommentView zeroCommentView;
    /**
     * headerView and headView both show the author and subscription state. Every subscribe
     * callback updates both, so they never disagree.
     */
    private NewsDetailEastMarkHeaderView headerView;
    private NewsDetailEastMarkHeadView headView;
    private CommentBottomView commentBottomView;
    /**
     * The top and bottom share images are animated in and out by showShareAnimation and
     * hideShareAnimation.
     */
    private ImageView shareBottomImage;
    private NewsDetailRecommendView recommendView;
    private LinearLayout failLoadingLayout;         // 加载失败
    private ImageView failLoadingImage;
    private View nightView;     //遮罩背景
    private CurlWebView curlWebView;
    private CommentDialog commentDialog;
    private RemindLoginDialog remindLoginDialog;
    private ShareDialog shareDialogPresenter;
    private ConfigDialog configDialog;
    private NewsDetailAdapter newsDetailAdapter;
    private RewardPopupWindow rewardPopup;
    private View popupBackground;
    private EastMrakSubFirstDialog subscribeFirstDialog;
    /**
     * Created empty in initNewsBlackBar. The only value set on it in this class is the current
     * subscribe state, just before toggleSubscribe.
     */
    private EastMrakUserInfo userInfo;
    private ActivityHelper backstageUtils;
    private SyncFavoriteGuideView favoriteGuideView;
    private NewsDetailPreloadingView preloadingView;     //读取方案占位
    private RelativeLayout loadingLayout;       // 加载
    private ImageView loadingImage;         //加载图片
    /**
     * Holds the related-news batch inserted last. The next batch removes exactly these rows before
     * inserting its own, so batches replace each other instead of piling up.
     */
    private List<NewsDetailListInfo> lastHotList;
    /**
     * Size of the latest non-empty related batch. The scroll listener treats list positions up to
     * newsListSize + 9 as the related-news region.
     */
    private int newsListSize;
    private CommonDialog shareDialog;

    private String backstageRunningFlag;
    private LinearLayout newsBlackLayout;
    private EastMarkPresenter presenter;
    private AnimationDrawable loadingAnimation;
    /**
     * Coarse region of the list currently on screen. toggleComment and the comment-count holder
     * use it to decide whether the comment section is already visible.
     */
    private String listScrollState = NEWS_TEXT_SHOWN;
    /**
     * Finer region tag saved with the scroll offset when scrolling stops. restoreScrollPosition
     * maps it back to a list position.
     */
    private String headerScrollState = SUBSCRIBE_HEADER_SHOWN;
    public static final String NEWS_TEXT_SHOWN = "newstextdidshow";
    public static final String SUBSCRIBE_HEADER_SHOWN = "subscribe_header";
    private static final String HOT_NEWS_SHOWN = "hotnewsdidshow";
    private static final String COMMENT_SHOWN = "commentdidishow";
    /**
     * Row type that marks an ad entry in a related-news batch. Row types used here are 0 (comment
     * header view), 1 (wrapped view), 2 (section title), 3 (comment) and 4 (ad).
     */
    public static final int TYPE_AD = 4;
    /**
     * The only message uiHandler handles. It carries the error drawable decoded off the main
     * thread.
     */
    private static final int MSG_LOAD_ERROR = 1;
    private static final int REQUEST_LOGIN_GUEST = 0;
    /**
     * REQUEST_LOGIN_SHARE and REQUEST_LOGIN_COMMENT share the value 1. A login started from the
     * remind-login dialog therefore lands in the first branch of onActivityResult, which reloads
     * share info.
     */
    private static final int REQUEST_LOGIN_SHARE = 1;
    private static final int REQUEST_LOGIN_COMMENT = 1;
    /**
     * Used as the request code when sending a comment needs a login. Its result triggers
     * refreshCommentState.
     */
    private static final int REQUEST_LOGIN_REWARD = 2;
    /**
     * Its result is handled only with resultCode 2 and a loginState extra of 1. That case marks
     * the author as subscribed.
     */
    private static final int REQUEST_LOGIN_FAVORITE = 3;
    /**
     * Request code for the login started from the reward button. On RESULT_OK with a logged-in
     * user, the reward page opens.
     */
    private static final int REQUEST_SHARE_DIALOG = 5;
    /**
     * Only a resultCode of 10 for this request runs refreshCommentState.
     */
    private static final int REQUEST_LOGIN_ACCOUNT = 6;
    private static final long ANIMATION_DURATION_MS = 350;
    private static final long ANIMATION_DELAY_MS = 40;
    private String newsType;
    private String newsIndex;
    private String fromSource;
    private String fromPushDialog;
    private TopNewsInfo topNewsInfo;
    //右上角分享按钮实现缩放
    private static int shareButtonPivotX = 100;
    /**
     * Cleared the first time the scroll listener finds the comment region on screen. It is not
     * read anywhere else in this class.
     */
    private boolean firstCommentFlag = true;
    /**
     * Every path that calls loadShareInfo first resets this to 0. onShareInfoLoaded opens the
     * share dialog only while it is 0.
     */
    private int commentCheckCount = 0;
    /**
     * Channel code passed to ShareDialog.showDialog. onCollectStateLoaded switches it between "7"
     * and "8"; the default is "7".
     */
    private String shareChannelCode = "7";

    /**
     * Copied from topNewsInfo.getPreload() and handed to titleView.initData together with the
     * push-dialog and backstage flags.
     */
    private int preloadFlag;
    //标题栏显示评论数的阈值
    private int commentNumThreshold = 0;

    //评论总数
    private int commentTotal = 0;
    //当前禁言状态
    private int banState = 0;
    /**
     * Backing list for newsDetailAdapter: fixed rows 0 to 7, then related news inserted at index
     * 7, then comment sections appended at the end.
     */
    private List<NewsDetailListInfo> detailList = new ArrayList<>();
    /**
     * Receives the same section-title and comment rows appended to detailList. Inserted single
     * comments go only into detailList.
     */
    private List<NewsDetailListInfo> commentList = new ArrayList<>();
    private RefreshFinishXListView listView;
    private NewsDetailTitleView listTitleView;
    private NewsDetailCommentHeaderView commentHeaderView;
    private RelativeLayout rootLayout;
    private LinearLayout titleBarLayout;
    private NewsDetailTitleView titleView;
    private LinearLayout originalWebContent;
    private ImageView shareTopImage;
    private RelativeLayout nativeContentLayout;
    //标记是否需要打开评论列表
    private boolean openCommentPending = true;
    //标记加载
    private boolean pageLoaded = false;
    private boolean commentsLoaded = false;
    /**
     * Computed from the intent in initNewsBlackBar and passed to titleView.initData.
     */
    private boolean backstageRunning = false;

    /**
     * The order of the calls below matters: intent data first, then views, then the blacklist bar,
     * then the presenter's WebView, then loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        backstageUtils = ResourceUtils.getActivityHelper(this);
        setSwipeEnabled(true);
        // The presenter is created before initViews, because listeners built there call presenter
        // methods as soon as they fire.
        presenter = new EastMarkPresenter(this, this, this, this, this, this);
        // Must run before initViews, which reads topNewsInfo, newsIndex and newsType when binding
        // the comment panel and the list rows.
        initNewsBlackBar();
        initViews();
        // Runs after initViews, but only depends on topNewsInfo and its own layout views.
        setupNewsBlackBar();
        // curlWebView is created inside initViews, so this call cannot move above it.
        presenter.setWebView(curlWebView);
        presenter.loadNews();
    }

    /**
     * Reads the launch extras into fields. The extras bundle and its "topNewsInfo" entry must be
     * present, because both are dereferenced without checks when the intent exists.
     */
    private void initNewsBlackBar() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            topNewsInfo = (TopNewsInfo) bundle.getSerializable("topNewsInfo");
            newsType = bundle.getString("type");
            fromSource = bundle.getString("from");
            newsIndex = bundle.getString("index");
            fromPushDialog = bundle.getString("from_push_dialog");
            backstageRunningFlag = bundle.getString("backstage_whether_running");
            userInfo = new EastMrakUserInfo();
            preloadFlag = topNewsInfo.getPreload();

            // The backstage state comes from the "from" source together with the
            // "backstage_whether_running" extra.
            backstageRunning = BackstageHelper.isFromBackstage(this, fromSource, backstageRunningFlag);

        }
    }

    /**
     * 设置黑名单处理逻辑
     */
    private void setupNewsBlackBar() {
        // When the article URL's key is in BlacklistStore, an overlay with a button back to the
        // news list and its own title bar covers the page; otherwise the overlay is hidden.
        newsBlackLayout = (LinearLayout) findViewById(R.id.llNewsBlack);
        if (BlacklistStore.getInstance(this).isBlocked(StringUtils2.urlToKey(topNewsInfo.getUrl()))) {
            newsBlackLayout.setVisibility(View.VISIBLE);
            Button btGoNewList = (Button) findViewById(R.id.btGoNewsList);
            // The button background follows the global night flag at the moment the overlay is
            // built. It is not refreshed on later theme changes.
            if (AppConfig.isNightMode) {
                btGoNewList.setBackgroundResource(R.color.channel_btn_bg_solid_night);
            } else {
                btGoNewList.setBackgroundResource(R.drawable.register_btn_sharp_day);
            }
            btGoNewList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts notify code 167 before jumping to the home screen.
                    NotifyCenter.getInstance().postEvent(167);
                    HomeJumpUtils.goHome((Context) EastMarkDetailActivity.this);
                }
            });
            TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
            // The overlay's back button goes through onBackPressed, so the presenter's back
            // handling also applies here.
            titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            });
            titleBar.showBottomDivider(true);
        } else {
            newsBlackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds layout views, builds the title bar and comment dialog presenter, then builds the list
     * rows and applies the theme.
     */
    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.relate_loading);

        loadingImage = (ImageView) findViewById(R.id.im_loading);
        //获取读取的 帧动画的控件
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }

        preloadingView = (NewsDetailPreloadingView) findViewById(R.id.news_detail_preloading_view);

        //评论列表
        commentView = (NewsDetailCommentView) findViewById(R.id.commentView);
        // Binds the comment panel to this article in footer mode with comment type "5", the same
        // type getCommentNewsType returns.
        commentView.bindNews(topNewsInfo, newsIndex, newsType, NewsDetailCommentView.MODE_FOOTER, "5");
        // When a comment is liked in the panel, the same comment is pushed into the adapter so the
        // list row shows the change too.
        commentView.setCommentZanListener(new NewsDetailCommentView.CommentZanListener() {
            @Override
            public void onZan(CommentInfo comment) {
                newsDetailAdapter.updateComment(comment);
            }
        });

        //标题栏
        titleBarLayout = (LinearLayout) findViewById(R.id.layout_title_bar);
        // titleView is the fixed bar above the list; listTitleView is a second instance inside the
        // list. Both get the same listener, and headerListener keeps only one on screen.
        titleView = new NewsDetailTitleView(this);
        titleView.setOnButtonClickListener(this);
        titleView.initData(fromPushDialog, preloadFlag, backstageRunning);
        titleView.setNewsDetailTitleViewListener(titleViewListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clears the container before adding, so only this title view is inside it.
        titleBarLayout.removeAllViews();
        titleBarLayout.addView(titleView, params);


        //分享按钮
        shareTopImage = (ImageView) findViewById(R.id.iv_share_top);
        shareBottomImage = (ImageView) findViewById(R.id.iv_share_bottom);
        //原生内容
        originalWebContent = (LinearLayout) findViewById(R.id.originalWebcontent);
        //评论悬浮按钮
        commentBottomView = (CommentBottomView) findViewById(R.id.fab);
        // Stays hidden until the presenter calls showBottomBar.
        commentBottomView.setVisibility(View.GONE);
        //同步收藏引导view
        favoriteGuideView = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);
        // Must exist before initListView, because the adapter constructor and the comment panel
        // both receive it.
        commentDialogPresenter = new CommentDialogPresenter(this, this, commentBottomView, 0);
        commentDialogPresenter.init(getCommentNewsType(), false, null, null, 0, "", null);
        //设置评论弹窗
        commentView.setCommentDialogPresenter(commentDialogPresenter);
        failLoadingLayout = (LinearLayout) findViewById(R.id.ll_fail_laoding);
        failLoadingImage = (ImageView) findViewById(R.id.iv_fail_laoding);
        rootLayout = (RelativeLayout) findViewById(R.id.root_Layout);
        nativeContentLayout = (RelativeLayout) findViewById(R.id.nativecontent);
        nightView = findViewById(R.id.view_night);
        popupBackground = findViewById(R.id.activity_newdetail_v_pop_bg);
        // The night overlay is set only when preload is 0; otherwise it keeps its layout
        // visibility.
        if (topNewsInfo.getPreload() == 0) {
            if (AppConfig.isNightMode) {
                nightView.setVisibility(View.VISIBLE);
            } else {
                nightView.setVisibility(View.GONE);
            }
        }
        // Created here but not attached. showWebContent adds it to originalWebContent, and the
        // presenter gets it through setWebView.
        curlWebView = new CurlWebView(this);
        // The preloading view shares clickListener, but its id has no case there, so its clicks do
        // nothing.
        preloadingView.setOnClickListener(clickListener);
        failLoadingLayout.setOnClickListener(clickListener);
        shareTopImage.setOnClickListener(clickListener);
        shareBottomImage.setOnClickListener(clickListener);
        showFirstFavoriteGuide();
        setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeUp() {
            }

            // Swipe-down closes the comment panel only when the panel is visible and its list is
            // already at the top. A swipe inside a scrolled panel does not close it.
            @Override
            public void onSwipeDown() {
                if (commentView != null && commentView.getFirstVisiblePosition() == 0 && commentView.getVisibility() == View.VISIBLE) {
                    commentView.hide();
                }
            }

        });

        // The title-bar comment threshold comes from the "is_show_pinglun_btn_on_top_bar"
        // preference string, parsed to an int.
        commentNumThreshold = (StringUtils2.parseInt(SpUtils.getString(ResourceUtils.getContext(), "is_show_pinglun_btn_on_top_bar", "")));

        initListView();
        // Runs after initListView, so the list title, hot, content and recommend rows exist and
        // get themed. The null checks in refreshNightMode cover earlier calls.
        refreshNightMode();
    }


    /**
     * 显示右上角分享按钮.
     */
    @Override
    public void showShareButton() {
        // Showing the share button is also the moment the one-time favorite sync guide may appear.
        titleView.setShareVisible(true);//右上角的分享
        showSyncFavoriteGuide();
    }

    /**
     * 隐藏右上角分享按钮.
     */
    @Override
    public void hideShareButton() {
        titleView.setShareVisible(false);
    }

    /**
     * Handles three cases: an open panel is closed; when the list already shows the comment
     * region, the list jumps to its top instead; otherwise the panel opens. The comment-count
     * holder is enabled only in the last case.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void toggleComment() {
        if (commentView.getVisibility() == View.VISIBLE) {
            commentView.hide();
            if (commentBottomView != null) {
                commentBottomView.setCommentNumHolderEnabled(false);
            }
        } else {
            if (COMMENT_SHOWN.equals(listScrollState)) {
                // setSelection(0) jumps back to the start, so this press toggles away from the
                // comment section rather than opening the panel over it.
                listView.setSelection(0);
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
    }

    /**
     * Each view is null-checked because this runs from initViews and from onThemeChanged, and some
     * rows may not exist yet.
     */
    private void refreshNightMode() {
        if (titleView != null) {
            titleView.updateNightView();
        }
        if (listTitleView != null) {
            listTitleView.updateNightView();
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
        if (contentView != null) {
            contentView.updateNightView();
        }
        if (contentViewBottom != null) {
            contentViewBottom.updateNightView();
        }
        if (recommendView != null) {
            recommendView.updateNightView();
        }
    }

    @Override
    public void showRelatedNews(List<NewsDetailListInfo> newsList) {
        if (newsList != null && newsList.size() != 0) {
            newsListSize = newsList.size();
            if (hotView != null) {
                hotView.showContent();
            }
            // Inserting only when more than 7 rows exist keeps related news at index 7, right
            // before the bottom ad row. For example, with 8 fixed rows and a batch of 3, the batch
            // takes rows 7 to 9 and the bottom ad moves to row 10.
            if (detailList.size() > 7) {
                if (lastHotList != null && lastHotList.size() > 0) {
                    // removeAll drops the earlier batch's rows wherever they sit, so a new batch
                    // replaces the old one instead of stacking at index 7.
                    detailList.removeAll(lastHotList);
                }
                lastHotList = newsList;
                detailList.addAll(7, newsList);
                // When the new batch begins with an ad row whose payload is a NewsEntity, the
                // zero-comment view's top layout is hidden.
                if (lastHotList != null && lastHotList.size() > 0 && TYPE_AD == lastHotList.get(0).getType()) {
                    Object extraObj = lastHotList.get(0).getExtraObj();
                    if (extraObj instanceof NewsEntity) {
                        if ("0".equals(((NewsEntity) extraObj).getNewsstyle())) {
                            if (zeroCommentView != null) {
                                zeroCommentView.setViewTopLayoutVisibility(View.GONE);
                            }
                        } else if (zeroCommentView != null) {
                            zeroCommentView.setViewTopLayoutVisibility(View.GONE);
                        }
                    }
                }
                newsDetailAdapter.notifyDataSetChanged();
            }
            // Related news arriving is one of the points where the pending open-comment request is
            // honoured.
            scrollToOpenComment();
        }
    }

    @Override
    public void showRecommend(TopNewsInfo info) {
        recommendView.bindNews(info);
    }

    /**
     * The first failure finds no background on the error image. It decodes the drawable on a
     * worker thread and lets uiHandler apply it and switch to the error state. Later failures find
     * the background already set and switch state directly.
     */
    @Override
    public void showLoadError(int errorCode) {
        if (failLoadingImage.getBackground() == null) {
            // 在子线程中加载失败图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = getResources().getDrawable(R.drawable.load_network_error);
                    // uiHandler belongs to the main thread, so the drawable is applied and views
                    // are touched on the UI thread.
                    Message message = uiHandler.obtainMessage(MSG_LOAD_ERROR);
                    message.obj = drawable;
                    message.sendToTarget();
                }
            }).start();
        } else {
            if (curlWebView != null) {
                curlWebView.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setLoadingProgressBarVisibility(View.GONE);
            }
            if (listTitleView != null) {
                listTitleView.setLoadingProgressBarVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.GONE);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            // The error layout replaces the spinner and placeholder. Tapping it reloads through
            // clickListener.
            failLoadingLayout.setVisibility(View.VISIBLE);
            if (preloadingView != null) {
                preloadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes showLoadError: WebView and progress bars visible, spinner running, error layout
     * hidden, placeholder shown.
     */
    @Override
    public void showLoading() {
        if (curlWebView != null) {
            curlWebView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setLoadingProgressBarVisibility(View.VISIBLE);
        }
        if (listTitleView != null) {
            listTitleView.setLoadingProgressBarVisibility(View.VISIBLE);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation is fetched again if it was null at init, and started only when not already
        // running, so repeated calls don't restart it.
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        failLoadingLayout.setVisibility(View.GONE);
        if (preloadingView != null) {
            preloadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        if (titleView != null) {
            titleView.setLoadingProgressBarProgress(progress);
        }
        if (listTitleView != null) {
            listTitleView.setLoadingProgressBarProgress(progress);
        }
    }

    @Override
    public void hideLoadingProgress() {
        if (titleView != null) {
            titleView.setLoadingProgressBarVisibility(View.GONE);
        }
        if (listTitleView != null) {
            listTitleView.setLoadingProgressBarVisibility(View.GONE);
        }
    }

    @Override
    public void showShareAnimation(int position) {
        if (position == 0) {
            shareTopImage.setVisibility(View.VISIBLE);
            shareBottomImage.setVisibility(View.GONE);
            playSubscribeAnimation();
        } else {
            shareTopImage.setVisibility(View.GONE);
            shareBottomImage.setVisibility(View.VISIBLE);
            showShareBottomAnimation();
        }
    }

    @Override
    public void hideShareAnimation(int position) {
        // As in showShareAnimation, only 0 means the top image. clickListener passes 2 for the
        // bottom one.
        if (position == 0) {
            hideShareTopAnimation();
        } else {
            hideShareBottomAnimation();
        }
    }

    @Override
    public void releaseWebView() {
        if (commentHeaderView != null) {
            commentHeaderView.release();
        }
        try {
            originalWebContent.removeAllViews();
            curlWebView.setVisibility(View.GONE);
            curlWebView.loadUrl("www.baidu.com");
            curlWebView.removeAllViews();
            curlWebView.destroy();
            // After these two assignments the WebView and its container are null, so only callers
            // that null-check them are skipped from now on.
            curlWebView = null;
            originalWebContent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextSizeChanged(int size) {
        // Converts a text-size level to a WebView zoom percentage using integer math. A size equal
        // to ResourceUtils.MIDDLE gives 100, and twice MIDDLE gives 200.
        curlWebView.setTextZoom(size * 100 / ResourceUtils.MIDDLE);
    }

    @Override
    public void showBottomBar() {
        commentBottomView.setVisibility(View.VISIBLE);
    }


    /**
     * 加载点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_fail_laoding:
                    presenter.loadNews();
                    break;
                case R.id.iv_share_top:
                    hideShareAnimation(0);
                    break;
                case R.id.iv_share_bottom:
                    hideShareAnimation(2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 绑定手机dialog的回调
     */
    BindMonbileDiaFactory.BindMobileCallBack bindMobileCallBack = new BindMonbileDiaFactory.BindMobileCallBack() {

        @Override
        public void doBindMobile() {
            NewsJumpUtils.startBindMobile(EastMarkDetailActivity.this, REQUEST_LOGIN_ACCOUNT);
        }
    };

    /**
     * 注册登录dialog的回调
     */
    private RemindLoginDiaFactory.OnDialogListener loginDialogListener = new RemindLoginDiaFactory.OnDialogListener() {

        @Override
        public void OnLogin() {
            startLoginActivity(REQUEST_LOGIN_SHARE);

        }

        @Override
        public void OnCancel() {
            presenter.loadShareInfo();
        }
    };
    // listview 拉动刷新监听
    private RefreshFinishXListView.IXListViewListener listViewListener = new RefreshFinishXListView.IXListViewListener() {

        // Pulling the list down leaves the page rather than reloading it. The read position is
        // recorded before finish so it can be restored on return.
        @Override
        public void onRefresh() {
            backstageUtils.prepareExit(EastMarkDetailActivity.this, true);
            presenter.recordReadPosition();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_bottom);

        }

        @Override
        public void onLoadMore() {
            // Loading more comments is driven from the list footer; results come back in
            // onLoadMoreSuccess or onLoadMoreFailed.
            presenter.getCommentModel().loadComments();
        }

    };
    /**
     * listview滑动监听
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                View child = listView.getChildAt(0);
                int top = 0;
                if (child != null) {
                    top = child.getTop();
                }
                presenter.saveScrollState(headerScrollState, top);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Index of the last visible list position. For first 6 and 4 visible, it is 9.
            int lastItemScrolled = firstVisibleItem + visibleItemCount - 1;
            // The header region applies while the first position is 0 or nothing past position 3
            // is visible. Within it, NEWS_TEXT_SHOWN needs the first position to be 3, which only
            // happens when a single row is visible.
            if (lastItemScrolled <= 3 || firstVisibleItem == 0) { // header or title bar showed
                if (firstVisibleItem <= 2) {
                    headerScrollState = SUBSCRIBE_HEADER_SHOWN;
                } else {
                    headerScrollState = NEWS_TEXT_SHOWN;
                }
                listScrollState = NEWS_TEXT_SHOWN;
            } else if (lastItemScrolled > 3 && lastItemScrolled <= newsListSize + 9) { // related news showed
                listScrollState = HOT_NEWS_SHOWN;
                headerScrollState = HOT_NEWS_SHOWN;
            } else { // comment showed
                listScrollState = COMMENT_SHOWN;
                headerScrollState = COMMENT_SHOWN;
                if (firstCommentFlag) {
                    //新闻页第一次显示评论
                    firstCommentFlag = false;
                }
            }

            // While the panel is closed, the count holder is enabled only while the list's own
            // comment section is on screen.
            if (commentView.getVisibility() != View.VISIBLE) {
                if (COMMENT_SHOWN.equals(listScrollState)) {
                    if (commentBottomView != null) {
                        commentBottomView.setCommentNumHolderEnabled(true);
                    }
                } else {
                    if (commentBottomView != null) {
                        commentBottomView.setCommentNumHolderEnabled(false);
                    }
                }
            }
            // The presenter gets the raw visible range and the region tag on every scroll
            // callback, not just when scrolling stops.
            presenter.onListScroll(firstVisibleItem, lastItemScrolled);
            presenter.setVisibleArea(listScrollState);
        }
    };
    private NewsDetailContentView.AdClickListener adClickListener = new NewsDetailContentView.AdClickListener() {
        @Override
        public void onAdClick(View view, NewsEntity entity, AdLocationInfo adLocationInfo) {
            // The ad view's clicks go straight to the presenter with the clicked view and its
            // placement info.
            presenter.onAdClick(entity, view, adLocationInfo);
        }
    };
    /**
     * title 按钮点击监听
     */
    private NewsDetailTitleView.OnTitleViewListener titleViewListener = new NewsDetailTitleView.OnTitleViewListener() {
        @Override
        public void onBackClick() {
            presenter.onBack();
        }

        @Override
        public void onMoreClick() {
            presenter.onTitleMenuClick();
        }

        @Override
        public void onCommentClick() {
            toggleComment();
        }

        @Override
        public void onHomeClick() {
            //change the channel to home news
            EventBus.getDefault().post(EventConstants.BACK_TO_HOME);
            PageHolder.page = 0;
            PageHolder.type = "toutiao";
            NewsChannelManager.getInstance().update(25, false);
        }
    };
    private XHeaderView.XHeaderViewListener headerListener = new XHeaderView.XHeaderViewListener() {

        // While the pull header has height, only the in-list title shows in its pulling state and
        // the fixed bar hides. At zero height the fixed bar returns.
        @Override
        public void onHeightChanger(int xHeaderContentHeight) {
            if (xHeaderContentHeight > 0) {
                listTitleView.setPullingDown(true);
                titleBarLayout.setVisibility(View.GONE);
            } else {
                listTitleView.setPullingDown(false);
                titleBarLayout.setVisibility(View.VISIBLE);
            }
        }

    };
    private View.OnClickListener commentButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //评论弹窗
            if (commentDialogPresenter != null) {
                commentDialogPresenter.showCommentDialog();
            }
        }
    };
    //关注与取关注
    View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean subscribeState = headerView.isEastMarkAlreadySubscribe();
            userInfo.setAlreadySub(subscribeState);
            presenter.toggleSubscribe(userInfo);
        }
    };
    EastMarkSubscribeView.EaseMarkClickListener easeMarkClickListener = new EastMarkSubscribeView.EaseMarkClickListener() {
        @Override
        public void onMarkChange(View v, boolean isChangeToEastMark) {
            presenter.subscribeAuthor(topNewsInfo, isChangeToEastMark);
        }
    };
    private ConfigDialog.Builder.OnFeedBackErrorClick feedBackErrorListener = new ConfigDialog.Builder.OnFeedBackErrorClick() {

        @Override
        public void OnFeedBackErrorClickListener() {
            // The config dialog is dismissed before the error report is sent, and each step is
            // skipped when its object is null.
            if (configDialog != null) {
                configDialog.dismiss();
            }
            if (presenter != null) {
                presenter.feedbackError();
            }
        }
    };
    private SyncFavoriteGuideView.SyncViewClickListener syncViewClickListener = new SyncFavoriteGuideView.SyncViewClickListener() {
        @Override
        public void onSyncClicked() {
            favoriteGuideView.setVisibility(View.GONE);
            Intent intent = new Intent(EastMarkDetailActivity.this, LoginActivity.class);
            intent.putExtra("login_log_from", 14);
            startActivityForResult(intent, 14);
        }

        @Override
        public void onCloseClicked() {
            favoriteGuideView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onWebReady() {

    }

    @Override
    public void onThemeChanged(int theme) {
        if (contentView != null) {
            contentView.setDisplayMode(theme);
        }
        if (contentViewBottom != null) {
            contentViewBottom.setDisplayMode(theme);
        }
        if (zeroCommentView != null) {
            zeroCommentView.onModeChanged(theme);
        }
        if (titleView != null) {
            titleView.setDisplayMode(theme);

        }
        if (listTitleView != null) {
            listTitleView.setDisplayMode(theme);
        }
        if (headerView != null) {
            headerView.updateTheme();
        }
        if (headView != null) {
            headView.updateTheme();
        }
        if (theme == 0) {
            rootLayout.setBackgroundResource(R.color.main_red_night);
            failLoadingLayout.setBackgroundResource(R.color.main_red_night);
            // curlWebView is used here without a null check, unlike most other uses.
            curlWebView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news_day));
            failLoadingLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news_day));
            curlWebView.setBackgroundColor(ResourceUtils.getColor(R.color.color_19));
        }
        refreshNightMode();
        if (newsDetailAdapter != null) {
            newsDetailAdapter.notifyDataSetChanged();
        }

        if (rewardPopup != null) {
            rewardPopup.applyTheme();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        if (commentDialogPresenter != null) {
            commentDialogPresenter.onPause();
        }
        pauseWebView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void pauseWebView() {
        if (curlWebView != null) {
            try {
                curlWebView.onPause();
            } catch (Exception e) {
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void resumeWebView() {
        if (curlWebView != null) {
            curlWebView.onResume();
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        super.onResume();
        if (topNewsInfo != null) {
            EventStatistics.setNewsUrl(topNewsInfo.getUrl());
            EventStatistics.setNewsType(topNewsInfo.getType());
        }
        presenter.onResume();
        if (commentDialogPresenter != null) {
            commentDialogPresenter.onResume();
            commentDialogPresenter.refreshState();
        }
        if (commentView != null) {
            commentView.refreshComments();
        }
        resumeWebView();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityUtils2.unregisterEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        ButterKnife.bind(this).unbind();
        if (shareDialogPresenter != null) {
            shareDialogPresenter = null;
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
        if (subscribeFirstDialog != null) {
            subscribeFirstDialog.disMiss();
        }
        if (shareDialog != null) {
            shareDialog.disMiss();
        }
    }

    /**
     * 通知
     */
    @Override
    protected void onNotifyMessage(NotifyMsgEntity entity) {
        super.onNotifyMessage(entity);
        if (entity.getCode() == -5) {
            CommentInfo commentInfo = (CommentInfo) entity.getData();
            newsDetailAdapter.updateComment(commentInfo);
            commentView.addComment(commentInfo);
        } else if (entity.getCode() == -4) {
            if (entity.getData() instanceof CommentInfo) {
                CommentInfo targetcomment = (CommentInfo) entity.getData();
                String replyStr = (String) entity.getContent();
                newsDetailAdapter.onCommentSent(replyStr, targetcomment);
                commentView.addReply(replyStr, targetcomment);
            }
        } else if (entity.getCode() == -3) {
            newsDetailAdapter.notifyDataSetChanged();
        } else {
            presenter.onNotify(entity);
        }
    }

    @Override
    public void onShareClicked() {
        commentCheckCount = 0;
        presenter.loadShareInfo();
    }

    @Override
    public void onCollectClick() {
        presenter.toggleCollection();
    }

    @Override
    public void onSaveClicked() {
        presenter.toggleCollection();
    }

    @Override
    public void onShareButtonClick() {
        commentCheckCount = 0;
        presenter.loadShareInfo();
    }

    @Override
    public void onCommentIconClick() {
        toggleComment();
    }

    @Override
    public void onLoginRequired() {
        startLoginActivityForResult(REQUEST_LOGIN_FAVORITE);
    }

    @Override
    public void onSubscribeSuccess(boolean b) {
        headerView.subscribeSuccess();
        headView.subscribeSuccess();
    }

    @Override
    public void onSubscribeFail(String msg) {
        ResourceUtils.showToast(getString(R.string.dongfanghao_subscribe_fail));
        headerView.subscribeFail();
        headView.subscribeFail();

    }

    @Override
    public void onCancelSubscribeSuccess(boolean b) {
        headerView.cancleSubscribeSuccess();
        headView.cancleSubscribeSuccess();
    }

    @Override
    public void onCancelSubscribeFail(String msg) {
        ResourceUtils.showToast(getString(R.string.dongfanghao_cancel_subscribe_fail));
        headerView.cancleSubscribeFail();
        headView.cancleSubscribeFail();
    }

    @Override
    public void onFirstSubscribe() {
        if (!isActivityDestroyed()) {
            showSubscribeDialog();
        }
    }

    @Override
    public void showHeadView() {
        headView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserInfo(EastMrakUserInfo userInfo) {
        String title = userInfo.getTitle();
        if (TextUtils.isEmpty(title) && topNewsInfo != null) {
            title = topNewsInfo.getTopic();
        }
        String time = userInfo.getTime();
        headerView.setTitleAndTime(title, time);
        String name = userInfo.getName();
        String avrUrl = userInfo.getAvrUrl();
        headerView.setHeadInfo(avrUrl, name);
        headView.setHeadInfo(avrUrl, name);
        headView.setDate(time);

        // An isoriginal value of 1 shows the original-content badge on both views. No path here
        // hides it again.
        if (userInfo.getIsoriginal() == 1) {
            headerView.setShowOriginView();
            headView.setShowOriginView();
        }
    }

    @Override
    public void setSubscribeStatus(boolean isSubscribe) {
        headerView.setSubscribe(isSubscribe);
        headView.setSubscribe(isSubscribe);
    }

    @Override
    public void setSubscribeAndReward(boolean isSubscribe, boolean canReward) {
        headerView.setSubscribe(isSubscribe);
        headView.setSubscribe(isSubscribe);
        // When rewards are allowed, the head view gets two listeners: one opens the bottom popup
        // with a dim background, the other opens the reward page or asks for login first.
        if (canReward) {
            headView.showRewardBtn(canReward, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is created on the first click and reused after that. Its dismiss
                    // listener, set once at creation, always hides the dim background.
                    if (rewardPopup == null) {
                        rewardPopup = new RewardPopupWindow(EastMarkDetailActivity.this, topNewsInfo.getUrl());
                        popupBackground.setVisibility(View.VISIBLE);
                        rewardPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                        rewardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupBackground.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        if (!rewardPopup.isShowing()) {
                            popupBackground.setVisibility(View.VISIBLE);
                            rewardPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            });
            headView.setRewardClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users go straight to the reward page. Others log in with request
                    // code 5, and onActivityResult opens the reward page if the login succeeded.
                    if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                        openRewardPage();
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("from", 19);
                        startActivityForResult(intent, REQUEST_SHARE_DIALOG);
                    }
                }
            });
        }
    }

    @Override
    public void setAuthorLevel(int level, int reward) {
        headerView.setAutorLeve(level, reward);
        headView.setAutorLeve(level, reward);
    }

    /**
     * Fills missing author id, avatar and nickname from the presenter's user info before passing
     * the article to RewardActivity. A null or empty dfh_uid counts as missing.
     */
    private void openRewardPage() {
        Intent intent = new Intent(context, RewardActivity.class);
        if (topNewsInfo.getDfh_uid() == null || "".equals(topNewsInfo.getDfh_uid())) {
            topNewsInfo.setDfh_uid(presenter.getUserInfo().getDfhid());
            topNewsInfo.setDfh_headpic(presenter.getUserInfo().getAvrUrl());
            topNewsInfo.setDfh_nickname(presenter.getUserInfo().getName());
        }
        intent.putExtra("topNewInfo", topNewsInfo);
        context.startActivity(intent);
    }

    @Override
    public void showRewardReaders(List<RewardReaderInfo> readerInfos, int totalAmount) {
        if (readerInfos != null && readerInfos.size() != 0) {
            headView.showRewardReaders(readerInfos, totalAmount);
        }
    }

    /**
     * 显示订阅成功的dialog
     */
    private void showSubscribeDialog() {
        if (subscribeFirstDialog == null) {
            subscribeFirstDialog = new EastMrakSubFirstDialog(this);
        }
        if (!subscribeFirstDialog.isDialogShowing()) {
            subscribeFirstDialog.builder().
                    setCancleable(true).setCanceledOnTouchOutside(true).show();
        }

    }

    /**
     * 文章评论
     */
    @Override
    public void doReviewArticle(String excepCommentID, String content, boolean usetip, List<CommentAtInfo> ats, CommentAtInfo utCommentAtInfo, CommentDialogPresenter.ReviewCallback reviewCallback) {
        presenter.reviewArticle(excepCommentID, content, reviewCallback);
    }

    /**
     * 评论回复
     */
    @Override
    public void doReviewUser(CommentInfo infoComments, String afterText, String replyID, boolean isShiwu, List<CommentAtInfo> atsInfoReceiver, CommentAtInfo utCommentAtInfo, CommentDialogPresenter.ReviewCallback replyCallback) {
        int commentType = commentDialogPresenter.getRank();
        presenter.reviewUser(infoComments, afterText, "" + commentType, replyID, isShiwu, atsInfoReceiver, utCommentAtInfo, replyCallback);
    }

    @Override
    public String getCommentNewsType() {
        return "5";
    }

    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        NewsCommentHolderInfo newsCommentHolderInfo = new NewsCommentHolderInfo();
        if (null != topNewsInfo) {
            newsCommentHolderInfo.setTopicID(topNewsInfo.getUrl());
            newsCommentHolderInfo.setType("NEWS_DETAIL_TYPE");
        }
        return newsCommentHolderInfo;
    }

    @Override
    public boolean onReviewArticleClick() {
        //文章禁言
        boolean result = true;
        if (banState > 0) {
            result = false;
            MToast.showToast(this, R.string.article_cant_review, 0);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void restoreScrollPosition(NewsDetailScrollPosition p) {
        if (p != null) {
            if (SUBSCRIBE_HEADER_SHOWN.equals(p.getTag())) {
                listView.setSelectionFromTop(2, p.getOffset());
            } else if (NEWS_TEXT_SHOWN.equals(p.getTag())) {
                listView.setSelectionFromTop(3, p.getOffset());
            } else {
                // Visible height = screen height minus bottom bar, title bar and status bar. For
                // example, 1920 - 144 - 144 - 72 = 1560. Measured heights are 0 before layout,
                // which puts the row lower.
                int height = ScreenUtils.getScreenHeight(ResourceUtils.getContext()) -
                        commentBottomView.getMeasuredHeight() -
                        titleView.getMeasuredHeight() -
                        ScreenUtils.getStatusBarHeight(ResourceUtils.getContext());
                listView.setSelectionFromTop(5, height);
            }
        }
    }

    @Override
    public void onPageFinished() {
        titleView.onPageFinished();
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (preloadingView != null) {
            preloadingView.setVisibility(View.GONE);
        }
        reloadForDuanxinMode();
    }

    private void reloadForDuanxinMode() {
        // When AppConfig3.wakesAppType contains "tshx_duanxin", share info is requested straight
        // away, and the share dialog follows when onShareInfoLoaded arrives.
        String fromChannel = AppConfig3.wakesAppType;
        if (!TextUtils.isEmpty(fromChannel) && fromChannel.contains("tshx_duanxin")) {
            commentCheckCount = 0;
            presenter.loadShareInfo();
        }
    }

    @Override
    public boolean checkBeforeSendComment() {
        boolean result = true;
        if (LoginHelper.getInstance(this).isLogin()) {
            result = true;
        } else {
            commentDialogPresenter.hideInputDialog();
            startLoginActivity(REQUEST_LOGIN_REWARD);
            result = false;
        }
        return result;
    }

    @Override
    public void showRemindLoginDialog() {
        remindLoginDialog = RemindLoginDiaFactory.create(this, loginDialogListener);
    }

    @Override
    public void onShareInfoLoaded(String shareUrl, String title, String content, String cover, String id, String type_, String type_auto) {
        if (commentCheckCount == 0) {
            showShareDialog(shareUrl, title, content, cover, id, type_, type_auto);
        }
    }

    public void showShareDialog(String shareUrl, String title, String content, String cover, String id, String type_, String type_auto) {
        // The dialog is built once from the first call's URL, title, content, cover, id and types.
        // Later calls reuse it and only update the favorite flag and channel code.
        boolean isCollected = FavoriteSyncManager.getInstance().isFavorite(topNewsInfo);
        if (shareDialogPresenter == null) {
            shareDialogPresenter = new ShareDialog(this, "5");
            shareDialogPresenter.setShareUrl(shareUrl);
            shareDialogPresenter.setTitle(title);
            shareDialogPresenter.setContent(content);
            shareDialogPresenter.setCoverImg(cover);
            shareDialogPresenter.initShareData();
            shareDialogPresenter.setNewsId(id);
            shareDialogPresenter.setShareMode(0);
            shareDialogPresenter.setNewsType(type_);
            shareDialogPresenter.setAutoType(type_auto);
            shareDialogPresenter.setOnItemClickListener(new CollectionClickListener());
            shareDialogPresenter.setCompactMode(true);
        }
        shareDialogPresenter.setFavorite(isCollected);
        shareDialogPresenter.showDialog(shareChannelCode);
    }

    @Override
    public void showConfigDialog() {
        // Built lazily with the feedback-error listener and reused on later calls.
        if (configDialog == null) {
            ConfigDialog.Builder builder = new ConfigDialog.Builder(this);
            builder.setOnFeedBackErrorClick(feedBackErrorListener);
            configDialog = builder.create();
        }
        configDialog.show();
    }

    @Override
    public void onCollectStateLoaded(boolean showCollect) {
        commentCheckCount = 0;
        if (showCollect) {
            shareChannelCode = "8";
        } else {
            shareChannelCode = "7";
        }
        presenter.loadShareInfo();
    }

    /**
     * 点击返回按钮操作
     */
    @Override
    public void onBackPressed() {
        presenter.onBack();
    }


    @Override
    public void showWebContent() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        originalWebContent.removeAllViews();
        originalWebContent.addView(curlWebView, layoutParams);
        originalWebContent.setVisibility(View.VISIBLE);
        nativeContentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNativeContent() {
        if (commentHeaderView != null) {
            commentHeaderView.setWebView(curlWebView);
        }
        originalWebContent.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        nativeContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContentLoaded() {
        if (zeroCommentView != null) {
            if (hasCommentHeader()) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            } else {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        }
        headView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReloading() {
        failLoadingLayout.setVisibility(View.GONE);
        if (curlWebView != null) {
            curlWebView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        if (preloadingView != null) {
            preloadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEastMarkLoaded() {
        scrollToOpenComment();
        headerView.setVisibility(View.VISIBLE);
        // The current login state is used as the subscribe state for both header views.
        boolean loginState = LoginHelper.getInstance(context).isLogin();
        setSubscribeState(loginState);
    }

    private void scrollToOpenComment() {
        // Opens the comment panel once when the page was launched with OPEN_COMMENT_KEY set.
        // Missing extras or a false flag do nothing.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean fromComment = bundle.getBoolean("OPEN_COMMENT_KEY", false);
                if (fromComment && openCommentPending) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN_COMMENT) {
            presenter.loadShareInfo();
        } else {
            if (requestCode == REQUEST_LOGIN_REWARD) {
                refreshCommentState();
            }
            if (requestCode == REQUEST_LOGIN_ACCOUNT && resultCode == 10) {
                refreshCommentState();
            }
            if (requestCode == REQUEST_LOGIN_FAVORITE && resultCode == 2 && data != null) {
                // A missing loginState extra reads as -1, which does nothing.
                int loginState = data.getIntExtra("loginState", -1);
                if (loginState == 1) {
                    setSubscribeState(true);
                    // After the subscribe flag is set, the presenter is told to subscribe the
                    // author and the header plays its animation.
                    presenter.subscribeAuthor(topNewsInfo, false);
                    headerView.startAnimal();
                }
            }
            //同步关注状态
            if (requestCode == 4 && resultCode == 3 && data != null) {
                // The returned state wins; without the extra, the header's current state is kept.
                boolean subscribe = data.getBooleanExtra("east_subscri_state", headerView.isEastMarkAlreadySubscribe());
                headerView.setSubscribe(subscribe);
                headView.setSubscribe(subscribe);
            }
            if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
                presenter.syncFavorites();
            }
            if (requestCode == REQUEST_SHARE_DIALOG && resultCode == Activity.RESULT_OK) {
                if (LoginHelper.getInstance(this).isLogin()) {
                    openRewardPage();
                }
            }
            if (requestCode == 7) {
                ShareDialogAdView.openNativePage(this);
            }

        }

    }

    private void refreshCommentState() {
        // A logged-in user without a bound mobile number is shown the bind dialog. Everyone else
        // gets no prompt.
        boolean isLogin = LoginHelper.getInstance(this).isLogin();
        boolean isMobileState = LoginHelper.getInstance(this).isBindMobile();
        if (isLogin && !isMobileState && (commentDialogPresenter != null)) {
            commentDialogPresenter.showBindMobileDialog();
        }
    }

    private void setSubscribeState(boolean mIsSubscribe) {
        // Updates the subscribe flag on both header views together.
        headerView.setIsSubscribe(mIsSubscribe);
        headView.setIsSubscribe(mIsSubscribe);
    }

    /**
     * Receives clicks from share dialog items. Only the collection item acts, toggling the
     * favorite state.
     */
    class CollectionClickListener implements ItemClickListener {

        @Override
        public void onClick(View view, Object object) {
            switch (view.getId()) {
                case R.id.ll_collection:
                    presenter.toggleCollection();
                    break;
                default:
                    break;
            }
        }

    }

    @SuppressLint("NewApi")
    private void playSubscribeAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder scaleYUp = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.05f);
        PropertyValuesHolder scaleXUp = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.05f);
        shareTopImage.setPivotX(ResourceUtils.dip2px(264));
        shareTopImage.setPivotY(ResourceUtils.dip2px(54));
        shareTopImage.invalidate();
        ObjectAnimator objectAnimatorUp = ObjectAnimator.ofPropertyValuesHolder(shareTopImage, new PropertyValuesHolder[]{scaleXUp, scaleYUp});
        objectAnimatorUp.setDuration(350L);
        objectAnimatorUp.setInterpolator(new AccelerateDecelerateInterpolator());


        PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat("scaleY", 1.05f, 1.0f);
        PropertyValuesHolder scaleXDowm = PropertyValuesHolder.ofFloat("scaleX", 1.05f, 1.0f);

        ObjectAnimator objectAnimatorDown = ObjectAnimator.ofPropertyValuesHolder(shareTopImage, new PropertyValuesHolder[]{scaleXDowm, scaleYDown});
        objectAnimatorDown.setDuration(40L);
        objectAnimatorUp.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(objectAnimatorUp);
        animatorSet.play(objectAnimatorDown).after(objectAnimatorUp);
        animatorSet.start();
    }

    @SuppressLint("NewApi")
    private void showShareBottomAnimation() {
        PropertyValuesHolder alphaDown = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleXDowm = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        ObjectAnimator ofPropertyDown = ObjectAnimator.ofPropertyValuesHolder(shareBottomImage, new PropertyValuesHolder[]{alphaDown, scaleXDowm, scaleYDown});
        ofPropertyDown.setDuration(500L);
        ofPropertyDown.start();
    }


    @SuppressLint("NewApi")
    private void hideShareTopAnimation() {
        //缩小
        PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        PropertyValuesHolder scaleXDown = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        shareTopImage.setPivotX(ResourceUtils.dip2px(shareButtonPivotX));
        shareTopImage.setPivotY(0);
        shareTopImage.invalidate();
        ObjectAnimator ofPropertyDown = ObjectAnimator.ofPropertyValuesHolder(shareTopImage, new PropertyValuesHolder[]{scaleXDown, scaleYDown});
        ofPropertyDown.setDuration(350L);
        ofPropertyDown.setInterpolator(new AccelerateDecelerateInterpolator());
        ofPropertyDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                shareTopImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        ofPropertyDown.start();
    }

    @SuppressLint("NewApi")
    private void hideShareBottomAnimation() {
        //缩小
        PropertyValuesHolder alphaDown = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleXDowm = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator ofPropertyDown = ObjectAnimator.ofPropertyValuesHolder(shareBottomImage, new PropertyValuesHolder[]{alphaDown, scaleXDowm, scaleYDown});
        ofPropertyDown.setInterpolator(new AccelerateDecelerateInterpolator());
        ofPropertyDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                shareBottomImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        ofPropertyDown.setDuration(500L);
        ofPropertyDown.start();

    }
    /**
     * 跳转至登录页面.
     */
    private void startLoginActivity(int requestFlag) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_log_from", 16);
        startActivityForResult(intent, requestFlag);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same as startLoginActivity, except it uses the "from" extra with 18 instead of
     * "login_log_from".
     */
    public void startLoginActivityForResult(int request) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", 18);
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * 添加热评区域和最新评论区域
     */
    private void addCommentsToList(ReviewInfo mReviewInfo) {

        int newCommentSize = 0;
        int hotSize = 0;

        if (mReviewInfo != null) {
            List<CommentInfo> newIdentyList = mReviewInfo.getHotsdata();
            if (newIdentyList != null && newIdentyList.size() > 0) {
                NewsDetailListInfo header = new NewsDetailListInfo();
                header.setType(2);
                header.setExtraObj(getString(R.string.hotComment));
                detailList.add(header);
                commentList.add(header);

                int hotTotal = newIdentyList.size();
                int maxSize = hotTotal > 10 ? 10 : hotTotal;

                for (int i = 0; i < maxSize; i++) {
                    NewsDetailListInfo item = new NewsDetailListInfo();
                    item.setType(3);
                    item.setExtraObj(newIdentyList.get(i));
                    detailList.add(item);
                    commentList.add(item);
                }
                hotSize = maxSize;
            }

            List<CommentInfo> newList = mReviewInfo.getData();

            if (newList != null && newList.size() > 0) {
                NewsDetailListInfo header = new NewsDetailListInfo();
                header.setType(2);
                header.setExtraObj(getString(R.string.newComment));
                detailList.add(header);
                commentList.add(header);

                newCommentSize = newList.size();
                for (int i = 0; i < newList.size(); i++) {
                    NewsDetailListInfo item = new NewsDetailListInfo();
                    item.setType(3);
                    item.setExtraObj(newList.get(i));
                    detailList.add(item);
                    commentList.add(item);
                }
            }
            presenter.onCommentsAdded(hotSize, newCommentSize);
            if (newsDetailAdapter != null) {
                newsDetailAdapter.notifyDataSetChanged();
            }
        }

    }




    /**
     * Section title rows are found by type 2 plus a match against the hot or latest title string.
     * A type-2 row with any other text does not count.
     */
    private boolean hasCommentHeader() {
        boolean flag = false;
        String newStr = getString(R.string.newComment);
        String identyStr = getString(R.string.hotComment);
        for (int j = 0; j < detailList.size(); j++) {
            NewsDetailListInfo listInfo = detailList.get(j);
            if (listInfo.getType() == 2) {
                Object extraObj = listInfo.getExtraObj();
                if (extraObj instanceof String) {
                    String comment = (String) extraObj;
                    if (newStr.equals(comment) || identyStr.equals(comment)) {
                        flag = true;
                        break;
                    }
                }
            }

        }
        return flag;
    }

    /**
     * Same scan as hasCommentHeader, but only the latest-comment title counts.
     */
    private boolean hasNewCommentHeader() {
        boolean flag = false;
        String newStr = getString(R.string.newComment);
        for (int j = 0; j < detailList.size(); j++) {
            NewsDetailListInfo listInfo = detailList.get(j);
            if (listInfo.getType() == 2) {
                Object extraObj = listInfo.getExtraObj();
                if (extraObj instanceof String) {
                    String comment = (String) extraObj;
                    if (newStr.equals(comment)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Returns the index of the latest-comment title row in the given list, or -1 for a null list
     * or when there is no such row.
     */
    private int indexOfNewCommentHeader(List<NewsDetailListInfo> list) {

        int index = -1;
        if (list == null) return index;
        for (int i = 0; i < list.size(); i++) {
            NewsDetailListInfo listInfo = list.get(i);
            if (listInfo.getType() == 2) {
                Object extraObj = listInfo.getExtraObj();
                if (extraObj instanceof String) {
                    String comment = (String) extraObj;
                    if (getString(R.string.newComment).equals(comment)) {
                        index = i;
                        break;
                    }
                }
            }

        }
        return index;
    }

    /**
     * Appends one page of load-more results under the existing latest-comment title, adding the
     * title first when it is missing. The presenter is told even for an empty page, as
     * onCommentsAdded(0, 0).
     */
    private void addNewCommentsToList(ReviewInfo mReviewInfo) {
        if (mReviewInfo != null) {
            List<CommentInfo> newList = mReviewInfo.getData();
            int newCommentSize = 0;
            if (newList != null && newList.size() > 0) {
                if (!hasNewCommentHeader()) {
                    NewsDetailListInfo header = new NewsDetailListInfo();
                    header.setType(2);
                    header.setExtraObj(getString(R.string.newComment));
                    detailList.add(header);
                    commentList.add(header);
                }
                newCommentSize = newList.size();
                for (int i = 0; i < newList.size(); i++) {
                    NewsDetailListInfo item = new NewsDetailListInfo();
                    item.setType(3);
                    item.setExtraObj(newList.get(i));
                    detailList.add(item);
                    commentList.add(item);
                }
            }
            //滑动刷新新增评论更新
            presenter.onCommentsAdded(0, newCommentSize);
            if (newsDetailAdapter != null) {
                newsDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 插入评论 没有最新评论插入最新评论
     * 有最新评论进行插入操作
     */
    private void insertCommentIntoList(CommentInfo commentInfo, List<NewsDetailListInfo> list) {
        if (commentInfo == null)
            return;
        if (list == null) {
            return;
        }
        int index = indexOfNewCommentHeader(list);
        if (index > 0) {
            NewsDetailListInfo item = new NewsDetailListInfo();
            item.setType(3);
            item.setExtraObj(commentInfo);
            list.add(index + 1, item);
        } else {
            NewsDetailListInfo header = new NewsDetailListInfo();
            header.setType(2);
            header.setExtraObj(getString(R.string.newComment));
            list.add(header);

            NewsDetailListInfo item = new NewsDetailListInfo();
            item.setType(3);
            item.setExtraObj(commentInfo);
            list.add(item);

        }
    }

    /**
     * 处理获取评论的操作
     */
    @Override
    public void onCommentsLoaded(final ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            if (hasNewCommentHeader()) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            } else {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        } else {
            // The total comes from the server result and is the starting point for the local
            // increments in onArticleReviewed and onUserReviewed.
            commentTotal = reviewInfo.getTotalrev();
            setBanState(reviewInfo.getIsban());
            presenter.onCommentsLoaded(reviewInfo);
            commentBottomView.setCommentNum("" + commentTotal);
            // Example: threshold 0 and a total of 12 put the commentNum format with "12" into both
            // title bars. A total of 0 leaves the earlier title text untouched.
            if (commentTotal > commentNumThreshold) {
                String commentNumStr = String.format(getString(R.string.commentNum), commentTotal + "");
                if (titleView != null) {
                    titleView.setCommentNumText(commentNumStr);
                }
                if (listTitleView != null) {
                    listTitleView.setCommentNumText(commentNumStr);
                }
            }
            List<CommentInfo> newList = reviewInfo.getData();
            List<CommentInfo> hotList = reviewInfo.getHotsdata();
            if ((newList != null && newList.size() > 0) || (hotList != null && hotList.size() > 0)) {
                if (zeroCommentView != null) {
                    zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
                }
                addCommentsToList(reviewInfo);
                listView.setPullLoadEnable(true);
            } else {
                //no comment
                if (zeroCommentView != null) {
                    if (hasNewCommentHeader()) {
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
            if (hasCommentHeader()) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            } else {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * set ban state. 0 means not ban others means ban
     */
    private void setBanState(int state) {
        banState = state;
        if (newsDetailAdapter != null) {
            newsDetailAdapter.setBanState(banState);
        }
    }

    @Override
    public void onArticleReviewed(ReviewInfo reviewInfo) {
        if (reviewInfo == null) return;
        CommentInfo one = null;
        CommentInfo oneCopy = null;
        CommentInfo two = null;
        if (reviewInfo.getComment() != null) {
            two = reviewInfo.getComment();
            try {
                one = (CommentInfo) two.clone();
                oneCopy = (CommentInfo) two.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (zeroCommentView != null) {
            zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
        }
        if (commentView != null) {
            commentView.addCommentToNews(one, reviewInfo.getTopNewsInfo());
        }
        commentTotal++;
        commentBottomView.setCommentNum("" + commentTotal);
        if (commentTotal > commentNumThreshold) {
            String commentNumStr = String.format(getString(R.string.commentNum), commentTotal + "");
            if (titleView != null) {
                titleView.setCommentNumText(commentNumStr);
            }
            if (listTitleView != null) {
                listTitleView.setCommentNumText(commentNumStr);
            }
        }

        insertCommentIntoList(oneCopy, detailList);
        if (newsDetailAdapter != null) {
            newsDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreSuccess(ReviewInfo reviewInfo) {
        // The footer spinner stops first on every outcome. An empty or missing page switches the
        // footer to the no-more-comments hint.
        listView.stopLoadMore();
        if (reviewInfo == null || reviewInfo.getData() == null || reviewInfo.getData().size() == 0) {
            //ordinary load no more
            listView.setLoadMoreHint(getResources().getString(R.string.no_more_comment));
        }
        addNewCommentsToList(reviewInfo);
    }

    @Override
    public void onLoadMoreFailed() {
        listView.stopLoadMore();
    }

    @Override
    public void onUserReviewed(ReviewInfo commentInfo, String content, boolean isShiwu) {
        commentTotal++;
        commentBottomView.setCommentNum("" + commentTotal);
        if (commentTotal > commentNumThreshold) {
            String commentNumStr = String.format(getString(R.string.commentNum), commentTotal + "");
            if (titleView != null) {
                titleView.setCommentNumText(commentNumStr);
            }
            if (listTitleView != null) {
                listTitleView.setCommentNumText(commentNumStr);
            }
        }
    }

    @Override
    public void refreshList() {
        if (newsDetailAdapter != null) {
            newsDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSofaView() {
        if (hasCommentHeader()) {
            if (zeroCommentView != null) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        } else {
            if (zeroCommentView != null) {
                zeroCommentView.setContentSofaLinearLayoutVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCommentCount() {
        commentBottomView.setVisibility(View.GONE);
        commentBottomView.setCommentNum("" + commentTotal);
        if (commentTotal > commentNumThreshold) {
            String commentNumStr = String.format(getString(R.string.commentNum), commentTotal + "");
            if (titleView != null) {
                titleView.setCommentNumText(commentNumStr);
            }
            if (listTitleView != null) {
                listTitleView.setCommentNumText(commentNumStr);
            }
        }
    }
    /**
     * 赋值数据.
     */
    @Override
    public void showTopAd(NewsEntity topNewsInfo) {
        if (contentView != null) {
            presenter.onAdShown(0, topNewsInfo);
            contentView.bindAd(topNewsInfo);
        }
    }

    @Override
    public void showBottomAd(NewsEntity topNewsInfo) {
        if (contentViewBottom != null) {
            presenter.onAdShown(2, topNewsInfo);
            contentViewBottom.bindAd(topNewsInfo);
        }
    }

    /**
     * Pull-to-refresh is on and serves as the exit gesture. Load-more stays off until comments
     * arrive. Rows 0 to 7 are then built in a fixed order that showRelatedNews and
     * restoreScrollPosition depend on.
     */
    private void initListView() {
        listView = (RefreshFinishXListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXHeaderViewListener(headerListener);
        listView.setOnScrollListener(scrollListener);
        listView.setXListViewListener(listViewListener);
        // The touch listener returns false, so the list still scrolls normally. It only tells the
        // presenter when a finger lifts.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        presenter.onTouchUp();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Clearing first means the fixed rows always take indexes 0 to 7, whatever the list held
        // before.
        detailList.clear();
        listTitleView = new NewsDetailTitleView(context);
        listTitleView.setOnButtonClickListener(this);
        listTitleView.setPullingDown(false);
        listTitleView.setNewsDetailTitleViewListener(titleViewListener);
        NewsDetailListInfo newsDetailTitleInfo = new NewsDetailListInfo();
        newsDetailTitleInfo.setType(1);
        newsDetailTitleInfo.setExtraObj(listTitleView);
        detailList.add(0, newsDetailTitleInfo);

        headerView = new NewsDetailEastMarkHeaderView(context);

        headerView.setEaseMarkClick(easeMarkClickListener);
        NewsDetailListInfo newsDetailHeadInfo = new NewsDetailListInfo();
        newsDetailHeadInfo.setType(1);
        newsDetailHeadInfo.setExtraObj(headerView);
        detailList.add(1, newsDetailHeadInfo);

        commentHeaderView = new NewsDetailCommentHeaderView(context);
        NewsDetailListInfo newsDetailCMInfo = new NewsDetailListInfo();
        // Type 0 marks the comment header view wrapper. The other fixed view rows use type 1.
        newsDetailCMInfo.setType(0);
        newsDetailCMInfo.setExtraObj(commentHeaderView);
        detailList.add(2, newsDetailCMInfo);


        recommendView = new NewsDetailRecommendView(context);
        NewsDetailListInfo newsDetailRecommendInfo = new NewsDetailListInfo();
        newsDetailRecommendInfo.setType(1);
        newsDetailRecommendInfo.setExtraObj(recommendView);
        detailList.add(3, newsDetailRecommendInfo);

        headView = new NewsDetailEastMarkHeadView(context);
        headView.setEaseMarkClick(easeMarkClickListener);
        NewsDetailListInfo newsDetailHeadViewInfo = new NewsDetailListInfo();
        newsDetailHeadViewInfo.setType(1);
        newsDetailHeadViewInfo.setExtraObj(headView);
        detailList.add(4, newsDetailHeadViewInfo);

        contentView = new NewsDetailContentView(context);
        contentView.setNewsDetailContentViewOnAdClickListener(adClickListener);
        NewsDetailListInfo newsDetailContentViewInfo = new NewsDetailListInfo();
        newsDetailContentViewInfo.setType(1);
        newsDetailContentViewInfo.setExtraObj(contentView);
        detailList.add(5, newsDetailContentViewInfo);

        hotView = new NewsDetailHotView(context);
        hotView.setTopNewsInfo(topNewsInfo);
        NewsDetailListInfo hotInfo = new NewsDetailListInfo();
        hotInfo.setType(1);
        hotInfo.setExtraObj(hotView);
        detailList.add(6, hotInfo);

        contentViewBottom = new NewsDetailContentView(context);
        contentViewBottom.setNewsDetailContentViewOnAdClickListener(adClickListener);
        NewsDetailListInfo newsDetailContentInfo = new NewsDetailListInfo();
        newsDetailContentInfo.setType(1);
        newsDetailContentInfo.setExtraObj(contentViewBottom);
        detailList.add(7, newsDetailContentInfo);

        zeroCommentView = new NewsDetailZeroCommentView(context);


        newsDetailAdapter = new NewsDetailAdapter(context,
                detailList, topNewsInfo, getCommentNewsType(), commentDialogPresenter, listView);
        // Tapping a comment row sends it to the presenter with comment type "5" and also adds it
        // to the panel.
        newsDetailAdapter.setOnCommentClickListener(new ItemClickListener() {

            @Override
            public void onClick(View v, Object object) {
                CommentInfo commentInfo = (CommentInfo) object;
                presenter.onCommentClick(commentInfo, getCommentNewsType());
                if (commentView != null) {
                    commentView.addComment(commentInfo);
                }
            }
        });

        listView.setAdapter(newsDetailAdapter);
        // Both author views stay INVISIBLE, keeping their space, until author data or content
        // loads and reveals them.
        headerView.setVisibility(View.INVISIBLE);
        headView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the bottom share image with its fade-out 5 seconds after setup, if it is still visible
     * then.
     */
    private void showFirstFavoriteGuide() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareBottomImage != null) {
                    if (shareBottomImage.getVisibility() == View.VISIBLE) {
                        hideShareBottomAnimation();
                    }
                }
            }
        }, 5 * 1000L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ResourceUtils.hideViewOnOutsideTouch(event, favoriteGuideView);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 显示首次收藏引导
     */
    private void showSyncFavoriteGuide() {
        if (SpUtils.getBoolean(ResourceUtils.getContext(), "login_guide_first_fav", false)
                && StringUtils2.isEmpty(LoginHelper.getInstance(ResourceUtils.getContext()).getAccid())
                && !SpUtils.getBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", false)) {
            favoriteGuideView.setVisibility(View.VISIBLE);
            favoriteGuideView.setOnSyncViewClickListener(syncViewClickListener);
            SpUtils.putBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", true);
        }
    }

    /**
     * 返回listview的高度
     */
    @Override
    public int getListHeight() {
        return listView != null ? listView.getMeasuredHeight() : 0;
    }

    @Override
    public int getTitleHeight() {
        return listTitleView != null ? listTitleView.getMeasuredHeight() : 0;
    }

    @Override
    public int getContentTop() {
        return commentHeaderView != null ? commentHeaderView.getTop() : 0;

    }
    /**
     * Created when the activity object is built on the main thread, so messages posted from the
     * loader thread run on the UI thread. If the message has no usable Drawable, the error image
     * is decoded here instead.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_ERROR:
                    Drawable drawable;
                    if (msg.obj == null || !(msg.obj instanceof Drawable)) {
                        drawable = getResources().getDrawable(R.drawable.load_network_error);
                    } else {
                        drawable = (Drawable) msg.obj;
                    }
                    failLoadingImage.setBackgroundDrawable(drawable);
                    if (curlWebView != null) {
                        curlWebView.setVisibility(View.GONE);
                    }
                    if (titleView != null) {
                        titleView.setLoadingProgressBarVisibility(View.GONE);
                    }
                    if (listTitleView != null) {
                        listTitleView.setLoadingProgressBarVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    failLoadingLayout.setVisibility(View.VISIBLE);
                    if (preloadingView != null) {
                        preloadingView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        presenter.onLeavePage();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPanelOpened(View view) {
        presenter.recordReadPosition();
        super.onPanelOpened(view);
    }
}

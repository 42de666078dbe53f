/*
 * Shows a news topic page: a banner, optional adverts and the topic's news entries, followed by
 * its comments, all in one sticky-header list. parseIntent turns the launch extras into
 * topNewsInfo and a topic JSON address, and initViews and initPresenters then build the views and
 * start NewsTopicLoader on that address. The presenters call back through the view interfaces
 * (onTopicLoaded, onCommentsLoaded, onLoadMoreSuccess and the review callbacks). Each callback
 * rebuilds or extends the shared topicObjects list and then notifies topicAdapter. Scroll
 * position, the comment overlay view and the bottom comment bar stay in step through currentTab
 * and commentStartPosition.
 */
package com.cyralin.eastfirst.business.newstopic.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentAdapter2;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsdetail.data.source.NewsDetailLoader;
import com.cyralin.eastfirst.business.newsdetail.presentation.helper.read.ReadTimeTracker;
import com.cyralin.eastfirst.business.newsdetail.presentation.view.helper.ListExposureHelper;
import com.cyralin.eastfirst.business.newsdetail.view.NewsDetailView;
import com.cyralin.eastfirst.business.newsdetail.view.widget.NewsDetailCommentView;
import com.cyralin.eastfirst.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.business.newstopic.bean.NewsTopicObjectInfo;
import com.cyralin.eastfirst.business.newstopic.presenter.NewsTopicLoader;
import com.cyralin.eastfirst.business.newstopic.presenter.NewsTopicPresenter;
import com.cyralin.eastfirst.business.newstopic.view.NewsTopicView;
import com.cyralin.eastfirst.business.newstopic.view.adapter.NewsTopicAdapter;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.activity.base.BaseXINActivity;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.BindMonbileDiaFactory;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.NewsDetailPreloadingView;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDiaFactory;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.ConfigDialog;
import com.cyralin.eastfirst.common.view.widget.stickylistheaders.XStickyListHeadersView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for NewsTopicPresenter, NewsDetailLoader and CommentDialogPresenter, which
 * are each handed this activity in place of several separate listener objects.
 */
public class NewsTopicActivity extends BaseXINActivity implements CommentActionListener, NewsDetailView, NewsTopicView, CommentEntryView, CommentDialogHolderView {

    private static final int REQUEST_LOGIN = 1;//用于登录
    private static final int REQUEST_COMMENT_LOGIN = 2;//用于登录
    /**
     * Request code for the mobile-binding screen; onActivityResult only acts on it when the result
     * code is 10.
     */
    private static final int REQUEST_BIND_MOBILE = 6;
    /**
     * Values of currentTab: the scroll listener picks the comment value once the last visible row
     * reaches commentStartPosition, and the news value otherwise.
     */
    private static final String NEWS_TAB = "news";
    private static final String COMMENT_TAB = "comment";
    private TopNewsInfo topNewsInfo;//该专题新闻
    private ReviewInfo reviewInfo;//专题的评论信息
    /**
     * Compared against "from_push_dialog" in initViews to keep the close-all text hidden.
     */
    private String pushDialogFrom;
    private String from;
    private String url;//页面URL
    private String themeJsonUrl;//拼接后的专题JSON地址

    private ImageView saveIcon;//收藏按钮图标
    private ImageView shareIcon;//分享按钮图标
    private RelativeLayout shareLayout;//分享布局
    private RelativeLayout saveLayout;//收藏布局
    private String type;
    private String index;//点击角标
    /**
     * Written only by scrollListener and read by toggleComments, so it reflects the most recent
     * scroll callback rather than the list's state at the moment of a click.
     */
    private String currentTab = NEWS_TAB;
    private ReadTimeTracker readTracker;
    private NewsDetailLoader newsDetailLoader;
    /**
     * superTopic, pageNum and searchWords are copied from topNewsInfo in parseIntent and only
     * passed on to NewsDetailLoader.init.
     */
    private String superTopic;
    private int pageNum;
    private String searchWords;
    /**
     * Read from the "OPEN_COMMENT_KEY" extra; when true, initViews toggles the comments as soon as
     * the views exist.
     */
    private boolean openCommentOnStart = false;
    private int commentNumThreshold;//标题栏评论数的阈值

    // * 框架变量 */ ------------------------------
    private SyncFavoriteGuideView syncFavoriteGuideView;  // 收藏的引导浮层 */
    private NewsDetailPreloadingView preloadingView;      // 预加载图 */
    private CommonDialog commonDialog;
    /**
     * List position, header views included, from which the scroll listener treats the page as
     * being in the comment section. onTopicLoaded sets it to the last news row, and
     * onCommentsLoaded moves it to the first regular comment row when there are any.
     */
    private int commentStartPosition;
    private LinearLayout rootLayout;
    private RelativeLayout loadingLayout;//加载中提示区域
    private RelativeLayout titleLayout;
    private LinearLayout errorLayout;  // 错误提示区域 */
    private LinearLayout backLayout;
    private ImageView backIcon;
    private TextView backText;
    private TextView closeText;
    ///////////////////////////////////////////////////////////////////////////
    // 加载动画 LoadingImage
    ///////////////////////////////////////////////////////////////////////////
    private ImageView loadingImage;
    private ImageView fontSettingIcon;
    private TextView titleText;
    private View dividerLine;
    private TextView commentNumText;
    // * 主要变量 */
    private XStickyListHeadersView listView;  // 列表视图 */
    private CommentBottomView commentBottomView;//底部评论框和评论数量
    private NewsDetailCommentView commentView;//专题新闻下方的评论流

    private NewsTopicLoader topicLoader;
    private NewsTopicPresenter topicPresenter;
    private NewsTopicAdapter topicAdapter;
    private AnimationDrawable loadingAnimation;

    private ShareDialog shareDialog;
    private RemindLoginDialog remindLoginDialog;
    private ConfigDialog configDialog;
    private ListExposureHelper listBinder;
    /**
     * Backing list of topicAdapter, edited in place by every load callback; each edit is followed
     * by notifyDataSetChanged so the adapter never draws a stale size.
     */
    private List<NewsTopicObjectInfo> topicObjects = new ArrayList<NewsTopicObjectInfo>();
    /**
     * Holds the banner entity and the topic's news entities only (no adverts or comments);
     * listBinder watches this list against listView for exposure tracking.
     */
    private List<NewsEntity> newsEntities = new ArrayList<NewsEntity>();
    /**
     * Running comment total: set from getTotalrev in onCommentsLoaded, then raised by one for each
     * article review, user review and notify code -6.
     */
    private int commentCount = 0;//评论总数
    /**
     * Copied from ReviewInfo.getIsban; onReviewArticleClick blocks commenting whenever it is above
     * zero.
     */
    private int commentBanLevel = 0;
    /**
     * Opens the mobile-binding screen with REQUEST_BIND_MOBILE, so its result is routed to
     * refreshLoginState through onActivityResult.
     */
    BindMonbileDiaFactory.BindMobileCallBack bindMobileCallback = new BindMonbileDiaFactory.BindMobileCallBack() {
        @Override
        public void doBindMobile() {
            NewsJumpUtils.startBindMobile(NewsTopicActivity.this, REQUEST_BIND_MOBILE);
        }
    };
    /**
     * Drives the bottom comment bar and the input dialog; it is created in initCommentBottomView
     * during initViews, so it exists before onResume first uses it.
     */
    CommentDialogPresenter commentPresenter;
    /**
     * Keeps currentTab in step with the list scroll and, while the comment overlay is closed,
     * enables the bottom bar's comment-number holder only in the comment section.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: with 8 topic rows and 1 header view, commentStartPosition is 8, so the tab
            // switches to comments once row 8 is the last visible one or further.
            if (view.getLastVisiblePosition() >= commentStartPosition) {
                //评论
                currentTab = COMMENT_TAB;
            } else {
                //新闻
                currentTab = NEWS_TAB;
            }
            // While commentView is showing, toggleComments owns the holder state, so scrolling the
            // list underneath must not change it.
            if (commentView.getVisibility() != View.VISIBLE) {
                if (COMMENT_TAB.equals(currentTab)) {
                    commentBottomView.setCommentNumHolderEnabled(true);
                } else {
                    commentBottomView.setCommentNumHolderEnabled(false);
                }
            }
        }
    };
    /**
     * Either choice ends in sharing: logging in goes through REQUEST_LOGIN, whose result calls
     * share(), and cancelling shares at once.
     */
    private RemindLoginDiaFactory.OnDialogListener remindLoginListener = new RemindLoginDiaFactory.OnDialogListener() {
        @Override
        public void OnLogin() {
            Intent loginActivity = new Intent(NewsTopicActivity.this, LoginActivity.class);
            startActivityForResult(loginActivity, REQUEST_LOGIN);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void OnCancel() {
            topicPresenter.share();
        }
    };
    /**
     * Dismisses the feedback dialog before reporting; both steps are null-checked because the
     * dialog is built lazily and the presenter is created after the views.
     */
    private ConfigDialog.Builder.OnFeedBackErrorClick feedBackErrorListener = new ConfigDialog.Builder.OnFeedBackErrorClick() {
        @Override
        public void OnFeedBackErrorClickListener() {
            if (configDialog != null)
                configDialog.dismiss();

            if (topicPresenter != null)
                topicPresenter.reportError();
        }
    };


    /**
     * The guide is hidden before the login screen opens; request code 14 is matched in
     * onActivityResult, which syncs favourites only on RESULT_OK.
     */
    private SyncFavoriteGuideView.SyncViewClickListener syncFavoriteListener = new SyncFavoriteGuideView.SyncViewClickListener() {
        @Override
        public void onSyncClicked() {
            syncFavoriteGuideView.setVisibility(View.GONE);

            Intent intent = new Intent(NewsTopicActivity.this, LoginActivity.class);
            intent.putExtra("login_log_from", 14);
            NewsTopicActivity.this.startActivityForResult(intent, 14);
        }

        @Override
        public void onCloseClicked() {
            syncFavoriteGuideView.setVisibility(View.GONE);
        }
    };

    /**
     * Looked up once per class load by the static block; endListFling uses them to stop an ongoing
     * fling on any AbsListView.
     */
    private static Field flingRunnableField = null;
    private static Method endFlingMethod = null;

    /**
     * Routes the title-bar share and save layouts to the same handlers the CommentEntryView
     * interface exposes, so both entry points behave alike.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_share:
                    onShareClicked();
                    break;
                case R.id.layout_save:
                    onSaveClicked();
                    break;

                default:
                    break;
            }
        }
    };

    static {
        // Reaches the private AbsListView field by name through reflection. If any step throws,
        // endFlingMethod is left null, and endListFling then quietly does nothing.
        try {
            flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingRunnableField.setAccessible(true);
            endFlingMethod = flingRunnableField.getType().getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
        } catch (Exception e) {
            endFlingMethod = null;
        }
    }

    /**
     * The order of calls matters. parseIntent must run before initViews, which binds topNewsInfo
     * and reads pushDialogFrom. initPresenters must run before onResume, which uses readTracker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_topic);

        ResourceUtils.setStatusBar(this);

        setSwipeEnabled(true);

        parseIntent();

        initViews();

        initBackHandler();

        // topicPresenter is created here, after initViews, so listeners set up in initViews may
        // only reach it from user events or load callbacks, not during setup.
        initPresenters();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // topNewsInfo is null when the intent had no extras, so page statistics are set only when
        // it exists.
        if (topNewsInfo != null) {
            EventStatistics.setPageUrl(topNewsInfo.getUrl());
            EventStatistics.setPageType(topNewsInfo.getType());
        }
        // Paired with readTracker.stop() in onPause, so reading time is counted for each visible
        // period of the page.
        readTracker.start(url, "news_topic", "");
        if (commentPresenter != null) {
            commentPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        readTracker.stop();
        if (commentPresenter != null) {
            commentPresenter.onPause();
        }
    }

    /**
     * Without extras every field keeps its default, and themeJsonUrl stays null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        topNewsInfo = (TopNewsInfo) bundle.getSerializable("topNewsInfo");
        type = bundle.getString("type");
        index = bundle.getString("index");
        from = bundle.getString("from");
        pushDialogFrom = bundle.getString("from_push_dialog");
        openCommentOnStart = bundle.getBoolean("OPEN_COMMENT_KEY");
        if (topNewsInfo != null) {
            url = topNewsInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The JSON name is the text between the last "/" and the last ".html". Example:
                // "a/b/topic12.html" gives "topic12", which is encoded and becomes
                // ApiUrls.topicJsonUrl + "topic12.json?" + millis. Without ".html" after the last
                // slash, last_ is not greater than start_ and themeJsonUrl stays null.
                int last_ = url.lastIndexOf(".html");
                int start_ = url.lastIndexOf("/");
                if ((last_ > start_) && (start_ > -1)) {
                    themeJsonUrl = url.substring(start_ + 1, last_);
                    themeJsonUrl = DeviceUtils.encode(themeJsonUrl);
                    themeJsonUrl = ApiUrls.topicJsonUrl + themeJsonUrl + ".json";
                    // The millisecond timestamp is appended once per launch, so each launch
                    // requests a different URL string; the error-retry click reuses this same
                    // string.
                    themeJsonUrl = themeJsonUrl + "?" + System.currentTimeMillis();
                }
            }
            superTopic = topNewsInfo.getSuptop();
            pageNum = topNewsInfo.getPgnum();
            searchWords = topNewsInfo.getSearchwords();
        }
    }

    /**
     * Expects topNewsInfo to have been set by parseIntent, since its getters are called directly
     * when NewsDetailLoader is set up. The load started here reports back through onTopicLoaded.
     */
    private void initPresenters() {
        readTracker = ReadTimeTracker.getInstance();
        newsDetailLoader = new NewsDetailLoader(this);
        newsDetailLoader.init(this, null, from, this.url, "news_topic", index, topNewsInfo.getHotnews() + "", topNewsInfo
                .getRecommendtype(), "", superTopic, pageNum, searchWords, topNewsInfo.getQuality());
        topicPresenter = new NewsTopicPresenter(this, this, this, this);
        topicLoader = new NewsTopicLoader(this);
        topicLoader.load(themeJsonUrl);
    }


    @Override
    public void initViews() {

        preloadingView = (NewsDetailPreloadingView) findViewById(R.id.news_detail_preloading_view);
        dividerLine = findViewById(R.id.line);
        rootLayout = (LinearLayout) this.findViewById(R.id.ll_root);
        titleText = (TextView) findViewById(R.id.tv_title);
        commentNumText = (TextView) findViewById(R.id.tv_titlebar_commentNum);
        // Hidden from the start; the comment-count callbacks update its text, yet their branches
        // also set it to GONE.
        commentNumText.setVisibility(View.GONE);
        commentNumText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleComments();
            }
        });


        saveIcon = (ImageView) findViewById(R.id.iv_save);
        shareIcon = (ImageView) findViewById(R.id.iv_share);

        syncFavoriteGuideView = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);

        saveLayout = (RelativeLayout) findViewById(R.id.layout_save);
        saveLayout.setOnClickListener(clickListener);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(clickListener);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

        fontSettingIcon = (ImageView) findViewById(R.id.iv_font_setting);
        fontSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicPresenter.showFontSetting();
            }
        });
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backText = (TextView) findViewById(R.id.text_back);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                closeActivity();
            }
        });

        closeText = (TextView) findViewById(R.id.text_colse);
        // The close-all text appears only when more than two activities are open and the page was
        // not opened from a push dialog; clicking it finishes all of them through ActivityUtils2.
        if (ActivityUtils2.getActivityCount() > 2 && !"from_push_dialog".equals(pushDialogFrom)) {
            closeText.setVisibility(View.VISIBLE);
        } else {
            closeText.setVisibility(View.GONE);
        }
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ActivityUtils2.finishAll((Context) NewsTopicActivity.this);
            }
        });

        loadingLayout = (RelativeLayout) findViewById(R.id.relate_loading);
        loadingImage = (ImageView) findViewById(R.id.im_loading);
        // The loading image's background must be an AnimationDrawable; it is started here and
        // later stopped by hideLoading.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }


        errorLayout = (LinearLayout) findViewById(R.id.layout_loading_error);
        // Retries the topic load with the same themeJsonUrl and shows the preloading view again
        // until onTopicLoaded hides it.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preloadingView != null) {
                    preloadingView.setVisibility(View.VISIBLE);
                }
                topicLoader.load(themeJsonUrl);
            }
        });


        //专题的评论部分
        commentView = (NewsDetailCommentView) findViewById(R.id.newsDetailCommentView);
        // Binds the overlay comment view to the same topic with comment type "3", the value
        // getCommentNewsType also returns.
        commentView.bindNews(topNewsInfo, index, type, NewsDetailCommentView.MODE_FOOTER, "3");
        commentView.setCommentZanListener(new NewsDetailCommentView.CommentZanListener() {
            @Override
            public void onZan(CommentInfo info) {
                // Keeps the list's copy of a liked comment in step with the overlay's copy.
                topicAdapter.updateComment(info);
            }
        });
        initListView();


        // Binds to newsEntities by reference, so the clear/add calls in onTopicLoaded are what it
        // sees.
        listBinder = new ListExposureHelper<NewsEntity>();
        listBinder.bind(listView, newsEntities);

        //底部评论框和评论数量
        initCommentBottomView();

        // This is the threshold for the title-bar comment count, read from preferences. When the
        // stored string is empty, the value is whatever StringUtils2.parseInt returns for it.
        commentNumThreshold = StringUtils2.parseInt(SpUtils.getString(ResourceUtils.getContext(), "is_show_pinglun_btn_on_top_bar", ""));
        applyTheme();

        // currentTab still holds its news default here, so unless commentView is already visible
        // this takes the branch of toggleComments that shows it.
        if (openCommentOnStart) {
            onCommentIconClick();
        }
    }

    /**
     * Pull-to-refresh and manual load-more are off at first; onCommentsLoaded turns load-more on
     * once there are comments to page through.
     */
    private void initListView() {
        listView = (XStickyListHeadersView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);

        listView.setOnScrollListener(scrollListener);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Each auto-load asks the presenter for more comments; the answer comes back
                // through onLoadMoreSuccess or onLoadMoreFailed, which both stop the footer.
                topicPresenter.loadComments();
            }
        });
        // The adapter reads topicObjects directly; the "3" matches getCommentNewsType.
        topicAdapter = new NewsTopicAdapter(this, topicObjects, "3", listView,false);
        topicAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View v, Object obj) {
                // Item clicks from this adapter always carry a CommentInfo; the reply is started
                // and the same comment is also pushed into the overlay view.
                CommentInfo comment = (CommentInfo) obj;
                topicPresenter.replyComment(comment, "3");

                commentView.addComment(comment);
            }
        });

        // Nested comment adapters report changes through this hook, which redraws the whole topic
        // list.
        topicAdapter.setCommentAdapterListener(new CommentAdapter2.CommentAdapterListener() {
            @Override
            public void onDataChanged() {
                topicAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(topicAdapter);
    }

    /**
     * Only the downward swipe does anything: it closes the comment overlay, and only when that
     * overlay is visible and scrolled to its first item.
     */
    private void initBackHandler() {
        setOnSwipeListener(new OnSwipeListener() {

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeUp() {

            }

            @Override
            public void onSwipeDown() {
                // 评论列表在顶端且可见的时候隐藏
                if (commentView != null && commentView.getFirstVisiblePosition() == 0) {
                    if (commentView.getVisibility() == View.VISIBLE) {
                        commentView.hide();
                    }
                }
            }
        });
    }

    /**
     * Starts MainActivity first when it is not running, so finishing this page still leaves the
     * main screen underneath.
     */
    private void closeActivity() {
        if (!ActivityUtils2.isMainActivityRunning()) {
            Intent backIntent = new Intent(this, MainActivity.class);
            startActivity(backIntent);
        }
        finish();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * The bar stays hidden until showCommentBar; onTopicLoaded hides it again on every successful
     * load.
     */
    private void initCommentBottomView() {
        commentBottomView = (CommentBottomView) findViewById(R.id.fab);
        commentBottomView.setVisibility(View.GONE);
        commentPresenter = new CommentDialogPresenter(this, this, commentBottomView, 0);
        commentPresenter.init(getCommentNewsType(), false, null, null, 0, "", null);
    }

    /**
     * Re-run on notify code 17 as well as at start-up, so every colour and icon touched here is
     * set in both branches; the overlay comment view applies its own theme.
     */
    private void applyTheme() {
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_151515));
            fontSettingIcon.setImageResource(R.drawable.font_title_night);
            backIcon.setImageResource(R.drawable.back_title_night);
            backText.setTextColor(getResources().getColor(R.color.text_color6));
            closeText.setTextColor(getResources().getColor(R.color.text_color6));
            titleText.setTextColor(getResources().getColor(R.color.color_6));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_151515));
            shareIcon.setImageResource(R.drawable.news_detail_share_night);
            dividerLine.setBackgroundColor(getResources().getColor(R.color.night_line));

        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fontSettingIcon.setImageResource(R.drawable.font_title_day);
            backIcon.setImageResource(R.drawable.back_title_day);
            backText.setTextColor(getResources().getColor(R.color.font_login_gray));
            closeText.setTextColor(getResources().getColor(R.color.font_login_gray));
            titleText.setTextColor(getResources().getColor(R.color.color_1));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
            dividerLine.setBackgroundColor(getResources().getColor(R.color.day_line));
            shareIcon.setImageResource(R.drawable.news_detail_share_day);

        }

        commentView.applyTheme();
    }

    /**
     * Removes the first object of type 4, if any. Breaking right after remove keeps the for-each
     * iterator from stepping over the changed list.
     */
    private void removeHeaderItem() {
        for (NewsTopicObjectInfo topicObject : topicObjects) {
            if (topicObject.getType() == 4) {
                topicObjects.remove(topicObject);
                break;
            }
        }
    }

    /**
     * Puts a new type-3 comment row in front of the first existing type-3 row. When no such row is
     * found (or it sits at index 0), startPosition stays 0 and the row is appended at the end.
     */
    private void insertCommentItem(CommentInfo commentInfo) {
        int startPosition = 0;
        for (int i = 0; i < topicObjects.size(); i++) {
            NewsTopicObjectInfo topicObject = topicObjects.get(i);
            if (topicObject.getType() == 3) {
                startPosition = i;
                break;
            }
        }
        NewsTopicObjectInfo topicObject = new NewsTopicObjectInfo();
        topicObject.setType(3);
        topicObject.setExtraObj(commentInfo);
        if (startPosition > 0) {
            topicObjects.add(startPosition, topicObject);
        } else {
            topicObjects.add(topicObject);
        }
    }

    /**
     * Re-reads the animation from the image background when it is null, and starts it only if it
     * is not already running.
     */
    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        if (loadingAnimation==null){
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * A null entity list means the load failed: the error layout is shown and the current rows are
     * kept. Otherwise the rows are rebuilt from scratch in a fixed order: banner (type 0),
     * adverts, then news (type 1).
     */
    @Override
    public void onTopicLoaded(List<NewsEntity> entities, String title, String bgUrl,
                  int width, int height, NewsTopicObjectInfo advert1,
                  NewsTopicObjectInfo advert2, boolean showAdvert) {
        if (preloadingView != null) {
            preloadingView.setVisibility(View.GONE);
        }
        if (entities == null) {
            errorLayout.setVisibility(View.VISIBLE);

            return;
        }

        fontSettingIcon.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        commentBottomView.setVisibility(View.GONE);

        errorLayout.setVisibility(View.GONE);

        titleText.setText(title);
        // topNewsInfo is updated with the loaded title, a single-image list holding the banner URL
        // and the topic flag before setTopicInfo, so sharing and favouriting later use the loaded
        // data.
        topNewsInfo.setTopic(title);
        List<Image> imageList = new ArrayList<Image>();
        Image image = new Image();
        image.setSrc(bgUrl);
        imageList.add(image);
        topNewsInfo.setMiniimg(imageList);
        topNewsInfo.setIssptopic(1);
        topicPresenter.setTopicInfo(topNewsInfo, bgUrl);

        // Both lists are cleared together so a reload never doubles rows; the banner entity goes
        // into both, while adverts go only into topicObjects.
        topicObjects.clear();
        newsEntities.clear();
        NewsTopicObjectInfo topicObject = new NewsTopicObjectInfo();
        NewsEntity topNews = new NewsEntity();
        topNews.setUrl(bgUrl);
        topNews.setBannerWidth(width);
        topNews.setBannerHeight(height);
        topicObject.setExtraObj(topNews);
        topicObject.setType(0);
        topicObjects.add(topicObject);
        newsEntities.add(topNews);

        //广告
        topicAdapter.setAdvertEnabled(showAdvert);
        // Adverts are added only when showAdvert is true, and each slot is skipped if null, so
        // zero to two advert rows may appear.
        if (showAdvert) {
            if (advert1 != null) {
                topicObjects.add(advert1);
            }
            if (advert2 != null) {
                topicObjects.add(advert2);
            }
        }

        newsEntities.addAll(entities);
        for (NewsEntity entity : entities) {
            NewsTopicObjectInfo object = new NewsTopicObjectInfo();
            object.setExtraObj(entity);
            object.setType(1);
            topicObjects.add(object);
        }

        // Points at the last news row. Example: banner + 2 adverts + 5 news = 8 objects; with 1
        // header view this gives 8 + 1 - 1 = 8.
        commentStartPosition = topicObjects.size() + listView.getHeaderViewsCount() - 1;

        topicAdapter.setAdvertShown(showAdvert);
        topicAdapter.notifyDataSetChanged();

        // Comments are requested only after the topic rows exist, because onCommentsLoaded appends
        // after them and computes positions from topicObjects.size().
        topicPresenter.loadComments();
        triggerSmsShare();
    }

    /**
     * Shares automatically after a topic load when AppConfig3.wakesAppType contains the
     * "tshx_duanxin" substring; an empty or null value skips it.
     */
    private void triggerSmsShare() {
        String toutiaoChannel = AppConfig3.wakesAppType;
        if (!TextUtils.isEmpty(toutiaoChannel)) {
            if (toutiaoChannel.contains("tshx_duanxin")) {
                topicPresenter.share();
            }
        }
    }

    /**
     * A null ReviewInfo changes nothing. Otherwise the ban level, total count and adapter state
     * are updated, then hot comments (type 2) and regular comments (type 3) are appended after the
     * existing rows.
     */
    @Override
    public void onCommentsLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            this.reviewInfo = reviewInfo;
            //封禁等级，大于0时不能评论
            commentBanLevel = this.reviewInfo.getIsban();
            topicPresenter.onCommentsLoaded(reviewInfo);
            commentCount = reviewInfo.getTotalrev();
            commentBottomView.setCommentNum(commentCount + "");
            // Compared with the stored threshold from initViews; both branches leave the title-bar
            // count hidden, and only the first also refreshes its text.
            if (commentCount > commentNumThreshold) {
                String commentText = String.format(this.getString(R.string.commentNum), commentCount + "");
                commentNumText.setVisibility(View.GONE);
                commentNumText.setText(commentText);
            } else {
                commentNumText.setVisibility(View.GONE);
            }

            topicAdapter.setBanLevel(reviewInfo.getIsban());
            topicAdapter.setTopNewsInfo(reviewInfo.getTopNewsInfo());
            // With no hot and no regular comments, no rows are added and load-more stays off,
            // since there is nothing to page through.
            if ((reviewInfo.getHotsdata() == null || reviewInfo.getHotsdata().size() == 0) && (reviewInfo.getData() == null || reviewInfo.getData().size() == 0)) {
                listView.setPullLoadEnable(false);
            } else {
                removeHeaderItem();
                int startPosition = 0;
                if (reviewInfo.getHotsdata() != null && reviewInfo.getHotsdata().size() > 0) {
                    for (CommentInfo info : reviewInfo.getHotsdata()) {
                        NewsTopicObjectInfo topicObject = new NewsTopicObjectInfo();
                        topicObject.setExtraObj(info);
                        topicObject.setType(2);
                        topicObjects.add(topicObject);
                    }
                }

                // startPosition becomes the list position of the last row, header views included,
                // once the hot comments are in.
                startPosition += listView.getHeaderViewsCount() + topicObjects.size() - 1;
                if (reviewInfo.getData() != null && reviewInfo.getData().size() > 0) {
                    // Example: 8 topic rows plus 3 hot comments make 11 objects; with 1 header
                    // view that is 11, and +1 gives 12, the first regular comment row, which
                    // becomes commentStartPosition.
                    startPosition += 1;
                    commentStartPosition = startPosition;
                    for (CommentInfo info : reviewInfo.getData()) {
                        NewsTopicObjectInfo topicObject = new NewsTopicObjectInfo();
                        topicObject.setExtraObj(info);
                        topicObject.setType(3);
                        topicObjects.add(topicObject);
                    }
                }

                topicAdapter.notifyDataSetChanged();
                listView.setPullLoadEnable(true);
            }
        }
    }

    /**
     * Runs after a successful comment on the topic itself, both from the presenter and from notify
     * code -11. It raises the count by one and hands a cloned copy of the new comment to the
     * overlay view.
     */
    @Override
    public void onArticleReviewed(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            commentCount += 1;
            commentBottomView.setCommentNum(commentCount + "");
            if (commentCount > commentNumThreshold) {
                String commentText = String.format(this.getString(R.string.commentNum), commentCount + "");
                commentNumText.setVisibility(View.GONE);
                commentNumText.setText(commentText);
            } else {
                commentNumText.setVisibility(View.GONE);
            }
            //评论视图刷新
            CommentInfo commentInfo = reviewInfo.getComment();
            // commentInfo2 stays null when the review carries no comment or the clone throws; that
            // null is still passed to addCommentToNews.
            CommentInfo commentInfo2 = null;
            if (commentInfo != null) {
                try {
                    commentInfo2 = (CommentInfo) CommentInfo.class.cast(commentInfo
                            .clone());
                    commentInfo2 = (CommentInfo) CommentInfo.class.cast(commentInfo
                            .clone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            removeHeaderItem();
            commentView.addCommentToNews(commentInfo2,reviewInfo.getTopNewsInfo());
            topicAdapter.setTopNewsInfo(reviewInfo.getTopNewsInfo());

            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replies to a user only change the bottom count; the reply rows themselves arrive through
     * notify code -4.
     */
    @Override
    public void onUserReviewed(ReviewInfo reviewInfo, String msgid, boolean isAdd) {
        commentCount += 1;
        commentBottomView.setCommentNum(commentCount + "");
    }

    @Override
    public void onLoadEmpty() {

    }

    /**
     * The footer is stopped first, whatever the outcome; only non-empty pages add type-3 rows
     * after everything already in the list.
     */
    @Override
    public void onLoadMoreSuccess(ReviewInfo reviewInfo) {
        //这里是加载更多返回的
        listView.stopLoadMore();
        if (reviewInfo != null && reviewInfo.getData() != null && reviewInfo.getData().size() > 0) {
            for (CommentInfo info : reviewInfo.getData()) {
                NewsTopicObjectInfo topicObject = new NewsTopicObjectInfo();
                topicObject.setExtraObj(info);
                topicObject.setType(3);
                topicObjects.add(topicObject);
            }
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreFailed() {
        listView.stopLoadMore();
    }

    /**
     * Favouriting updates the icon and may show the sync guide once; cancelling only updates the
     * icon.
     */
    @Override
    public void onCollected() {
        setSaveIcon(true);
        showFavoriteGuide();
    }

    @Override
    public void onCollectCanceled() {
        setSaveIcon(false);
    }

    /**
     * Built on first use and then reused, so the feedback listener is attached only once.
     */
    @Override
    public void showFeedbackDialog() {
        if (configDialog == null) {
            ConfigDialog.Builder builder = new ConfigDialog.Builder(this);
            builder.setOnFeedBackErrorClick(feedBackErrorListener);
            configDialog = builder.create();
        }
        configDialog.show();

    }

    @Override
    public void showCommentBar() {
        commentBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentInput() {
        commentPresenter.showCommentDialog();
    }

    @Override
    public void onLikeStateChanged(boolean b) {

    }

    @Override
    public void onFontSizeChanged(int i) {

    }

    @Override
    public void onLikeCountChanged(int i) {

    }

    @Override
    public void onReportSuccess() {

    }

    @Override
    public void onReportFailed() {

    }

    /**
     * A new dialog is created on each call and the previous reference is replaced; onDestroy
     * dismisses only the latest one.
     */
    @Override
    public void showRemindLoginDialog() {
        remindLoginDialog = RemindLoginDiaFactory.create(this, remindLoginListener);
    }

    @Override
    public void onShareInfoReady(String title, String summary, String url, String bgUrl, String newsSource,
                  String smsTitle, String smsContent) {
        showShareDialog(title, summary, url, bgUrl, newsSource, smsTitle,
                smsContent);
    }

    /**
     * The favourite state is read when the dialog opens, so it shows whether topNewsInfo is saved
     * at that moment.
     */
    public void showShareDialog(String shareTitle, String shareSummary, String shareUrl,
                  String picUrl, String newsSource, String shareSmsTitle, String shareSmsContent) {
        boolean isCollected = FavoriteSyncManager.getInstance().isFavorite(topNewsInfo);

        //分享弹窗
        shareDialog = new ShareDialog(this, "5");
        shareDialog.setTitle(shareTitle);
        shareDialog.setSubTitle(shareSummary);
        shareDialog.setShareUrl(shareUrl);
        shareDialog.setImageUrl(picUrl);
        shareDialog.initShareData();
        shareDialog.setNewsSource(newsSource);
        shareDialog.setShareMode(0);
        shareDialog.setSmsTitle(shareSmsTitle);
        shareDialog.setSmsContent(shareSmsContent);
        shareDialog.setFavorite(isCollected);
        // The dialog's collection item toggles the favourite through the presenter, the same path
        // as the title-bar save button.
        shareDialog.setOnItemClickListener(new CollectionClickListener());
        shareDialog.showDialog("2");
    }

    @Override
    public void doReviewArticle(String text, String aids, boolean b, List<CommentAtInfo> atList, CommentAtInfo atSelfInfo, CommentDialogPresenter.ReviewCallback callback) {
        // Only the text, aids and callback reach the presenter; the flag and the @-mention
        // arguments are not forwarded.
        topicPresenter.reviewArticle(text, aids, callback);
    }

    @Override
    public void doReviewUser(CommentInfo commentInfo, String text, String articleId, boolean b, List<CommentAtInfo> atList, CommentAtInfo atSelfInfo, CommentDialogPresenter.ReviewCallback callback) {
        // The comment presenter's rank is sent as a string in the comment-size slot of the user
        // review.
        int commentSize = commentPresenter.getRank();
        topicPresenter.reviewUser(commentInfo, text, commentSize + "", articleId, b, atList, atSelfInfo, callback);
    }

    /**
     * Returning false stops the comment dialog from opening; this happens, with a toast, whenever
     * commentBanLevel is above zero.
     */
    @Override
    public boolean onReviewArticleClick() {
        boolean canComment = true;
        if (commentBanLevel > 0) {
            canComment = false;
            MToast.showToast(this, R.string.article_cant_review, Toast.LENGTH_SHORT);
        }
        return canComment;
    }

    @Override
    public boolean checkBeforeSendComment() {
        LoginHelper loginHelper = LoginHelper.getInstance(this);
        boolean isLogin = loginHelper.isLogin();
        // When logged out, the input dialog is closed and login opens with REQUEST_COMMENT_LOGIN;
        // once login returns, refreshLoginState reopens the dialog only if login succeeded and a
        // mobile is bound.
        if (!isLogin) {
            commentPresenter.hideInputDialog();
            Intent i = new Intent(new Intent(this, LoginActivity.class));
            i.putExtra("login_log_from", 16);
            startActivityForResult(i, REQUEST_COMMENT_LOGIN);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return isLogin;
    }

    @Override
    public String getCommentNewsType() {
        return "3";
    }

    /**
     * Returns an info object with no fields set when topNewsInfo is null.
     */
    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        NewsCommentHolderInfo info = new NewsCommentHolderInfo();
        if (topNewsInfo != null) {
            info.setTopicID(topNewsInfo.getUrl());
            info.setType("NEWS_DETAIL_TYPE");
        }
        return info;
    }

    @Override
    public void onCommentIconClick() {
        toggleComments();
    }

    @Override
    public void onSaveClicked() {
        topicPresenter.collect();
    }

    @Override
    public void onShareClicked() {
        topicPresenter.share();

    }
    /**
     * Has three cases: an open overlay is hidden; in the comment section the list jumps back to
     * the top; otherwise the overlay is shown. The bottom bar's number holder is enabled only in
     * the last case.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void toggleComments() {
        if (commentView.getVisibility() == View.VISIBLE) {
            commentView.hide();
            commentBottomView.setCommentNumHolderEnabled(false);
        } else if (COMMENT_TAB.equals(currentTab)) {
            // 停止列表顺滑
            endListFling(listView);
            // Stopping the fling and sending a synthetic ACTION_CANCEL ends any scroll or touch in
            // progress, so setSelection below is not overridden by leftover motion.
            listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, listView.getLeft() + 5,
                    listView.getTop() + 5, 0));
            // setSelection jumps at once, and the smooth scroll to the same position then settles
            // the row flush with the top.
            listView.setSelection(0);
            listView.smoothScrollToPositionFromTop(0, 0);
            commentBottomView.setCommentNumHolderEnabled(false);
        } else {
            commentView.show();
            commentBottomView.setCommentNumHolderEnabled(true);
        }
    }

    /**
     * Does nothing when the reflective lookup failed at class load; errors during the call are
     * printed and ignored.
     */
    private void endListFling(ListView listView) {
        if (endFlingMethod != null) {
            try {
                endFlingMethod.invoke(flingRunnableField.get(listView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles app-wide notify codes in two independent chains: the first reacts to 17, 11, -6, -3
     * and -4, the second to -5, -11 and -12. Each message goes through both chains.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        super.onNotifyMessage(msg);
        int code = msg.getCode();
        if (code == 17) {
            applyTheme();
            topicAdapter.notifyDataSetChanged();
        } else if (code == 11) {
            topicAdapter.notifyDataSetChanged();
        } else if (msg.getCode() == -6) {
            commentCount += 1;
            // Code -6 raises the comment count and opens the presenter's comment input, with the
            // input source set to "0".
            topicPresenter.getCommentInputHelper().setInputFrom("0");
            topicPresenter.getCommentInputHelper().showInput();
        } else if (msg.getCode() == -3) {
            topicAdapter.notifyDataSetChanged();
        } else if (msg.getCode() == -4) {
            // Code -4 carries the new reply as data and the parent comment id as content; the
            // reply is added to both the list adapter and the overlay view.
            CommentInfo commentInfo = (CommentInfo) msg.getData();
            String commentId = (String) msg.getContent();
            topicAdapter.addReply(commentId, commentInfo);
            commentView.addReply(commentId, commentInfo);
        }

        if (msg.getCode() == -5) {
            CommentInfo commentInfo2 = (CommentInfo) msg.getData();
            topicAdapter.updateComment(commentInfo2);
            commentView.addComment(commentInfo2);
        } else if (code == -11) {
            ReviewInfo rInfo = (ReviewInfo) msg.getData();
            // Review results are applied only when belongsToCurrent accepts the ReviewInfo, so
            // reviews of other pages do not change this page's count.
            if (topicPresenter.getCommentInputHelper().belongsToCurrent(rInfo)) {
                onArticleReviewed(rInfo);
            }

        } else if (code == -12) {
            ReviewInfo rInfo = (ReviewInfo) msg.getData();
            if (topicPresenter.getCommentInputHelper().belongsToCurrent(rInfo)) {
                onUserReviewed(rInfo, "", false);
            }

        }
    }

    /**
     * Request codes map as follows: comment login, or mobile binding with result 10, reopens the
     * comment dialog when allowed; REQUEST_LOGIN shares whatever the result; 14 syncs favourites
     * only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT_LOGIN) {
            refreshLoginState();
        } else if (requestCode == REQUEST_BIND_MOBILE && resultCode == 10) {
           refreshLoginState();
        } else if (requestCode == REQUEST_LOGIN) {//登录
                topicPresenter.share();
        }else if(requestCode == 14  && resultCode == RESULT_OK){
            topicPresenter.syncFavorite();
        }
    }

    /**
     * The comment dialog is reopened only when the user is logged in and has a bound mobile;
     * otherwise nothing happens.
     */
    private void refreshLoginState(){
        LoginHelper loginHelper = LoginHelper.getInstance(this);
        boolean isLogin = loginHelper.isLogin();
        boolean isNeedMobile = !loginHelper.isBindMobile();
        if (isLogin && !isNeedMobile) {
            if (commentPresenter != null) {
                commentPresenter.showCommentDialog();
            }
        }
    }


    /**
     * Cancels the topic load so no callback reaches this activity after it is destroyed, and
     * dismisses the remaining dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topicLoader != null) {
            topicLoader.cancel();
        }
        if (shareDialog != null) {
            shareDialog = null;
        }

        if (remindLoginDialog != null) {
            remindLoginDialog.disMiss();
            remindLoginDialog = null;
        }
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }
        if (commonDialog != null) {
            commonDialog.disMiss();
        }
    }

    // 触摸时处理收藏引导浮层
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the normal dispatch, so a touch outside the favourite-sync guide hides it
        // and still reaches the views below.
        ResourceUtils.hideViewOnOutsideTouch(event, syncFavoriteGuideView);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Needs the first-favourite guide flag to be on, an empty account id and no earlier showing.
     * Setting the "local_has_show_first_fav" flag afterwards limits the guide to a single showing.
     */
    private void showFavoriteGuide() {
        // 未登录情况下添加收藏成功后显示引导
        if ((SpUtils.getBoolean(ResourceUtils.getContext(), "login_guide_first_fav", false)) &&
                StringUtils2.isEmpty(LoginHelper.getInstance(ResourceUtils.getContext()).getAccid()) &&
                !SpUtils.getBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", false)) {
            syncFavoriteGuideView.setVisibility(View.VISIBLE);
            syncFavoriteGuideView.setOnSyncViewClickListener(syncFavoriteListener);
            SpUtils.putBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", true);
        }
    }

    /**
     * Called from onCollected and onCollectCanceled to pick the icon by saved state and night
     * mode.
     */
    public void setSaveIcon(boolean isSaved) {
        if (isSaved) {
            if (AppConfig.isNightMode) {
                saveIcon.setImageResource(R.drawable.news_detail_saved_night);
            } else {
                saveIcon.setImageResource(R.drawable.news_detail_saved_night);
            }
        } else {
            if (AppConfig.isNightMode) {
                saveIcon.setImageResource(R.drawable.news_detail_save_night);
            } else {
                saveIcon.setImageResource(R.drawable.news_detail_save_day);
            }
        }
    }

    /**
     * Handles clicks from the share dialog; only the collection item has an effect, and other ids
     * are ignored.
     */
    class CollectionClickListener implements ItemClickListener {
        @Override
        public void onClick(View v, Object obj) {
            switch (v.getId()) {
                case R.id.ll_collection:
                    topicPresenter.collect();
                    break;
            }
        }
    }
}

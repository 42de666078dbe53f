/*
 * Shows one video with a list of related videos and a comment panel that slides up over it, using
 * a single player view that moves between a portrait container and a full-screen container.
 * onCreate reads a TopNewsInfo from the intent extras, looks up the views, builds the list header
 * and applies day or night colours. It then asks VideoDetailPresenter for related videos and a
 * CommentActionPresenter for comments, and their callbacks fill newsList and the comment adapter.
 * Tapping a related item does not start a new screen: it replaces newsInfo and the fields derived
 * from it, rebuilds the header and reloads both lists in place. Actions that need a login leave
 * through startActivityForResult and continue in onActivityResult, chosen by request code.
 */
package com.cyralin.eastfirst.business.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.layout.ShareDialogAdView;
import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.business.applog.bean.AppDetailOpInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentAdapter2;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsDetailAdapter;
import com.cyralin.eastfirst.business.newsdetail.view.NewsDetailView;
import com.cyralin.eastfirst.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.business.reward.view.RewardActivity;
import com.cyralin.eastfirst.business.reward.view.popup.RewardPopupWindow;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.business.video.callback.VideoPlayCallback;
import com.cyralin.eastfirst.business.video.data.source.player.VideoPlayLogger;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoAdManager;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.presentation.presenter.VideoDetailContract;
import com.cyralin.eastfirst.business.video.presentation.presenter.impl.VideoDetailPresenter;
import com.cyralin.eastfirst.business.video.view.widget.VideoCommentDetailView;
import com.cyralin.eastfirst.business.video.view.widget.VideoHeaderView;
import com.cyralin.eastfirst.business.video.view.widget.VideoLikeAndStepView;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.activity.base.BaseXINActivity;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.widget.BindMonbileDiaFactory;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDiaFactory;
import com.cyralin.eastfirst.common.view.widget.RemindLoginDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.CommonHintDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.ConfigDialog;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementing these interfaces lets VideoDetailPresenter, CommentDialogPresenter, CommentAdapter2
 * and the comment widgets all call back into this one object. Several of those callbacks have
 * empty bodies in this class.
 */
public class VideoDetailActivity extends BaseXINActivity implements CommentAdapter2.OnCommentListener,
        NewsDetailView, VideoDetailContract.VideoDetailView, CommentDialogPresenter.CommentView, CommentEntryView,
        CommentDialogHolderView {

    /**
     * Passed as the type argument to every CommentActionPresenter that showRedBagReceivedDialog
     * creates.
     */
    public static final String VIDEO_TYPE = "video";

    /**
     * 上报到行为采集平台时用到的tag
     */
    private static final String HOT_NEWS_SHOWN_TAG = "hotnewsdidshow";
    /**
     * logPageShown and the refresh timer pick this tag whenever listView is not VISIBLE, and
     * HOT_NEWS_SHOWN_TAG otherwise.
     */
    private static final String COMMENT_SHOWN_TAG = "commentdidishow";
    /**
     * 登录请求码
     */
    private static final int REQUEST_LOGIN = 1;
    /**
     * onActivityResult handles these request codes. 2 returns from the comment login, 5 reopens
     * the reward flow if the user is now logged in, and 6 counts only with result code 10. The
     * public codes 3 and 4 are matched with result codes 2 and 3 to update the header's subscribe
     * state.
     */
    private static final int REQUEST_SEND_COMMENT_LOGIN = 2;
    private static final int REQUEST_REWARD_LOGIN = 5;
    private static final int REQUEST_BIND_MOBILE = 6;
    public static final int REQUEST_SUBSCRIBE = 3;
    public static final int REQUEST_EAST_SUBSCRIBE = 4;

    /**
     * Holds the timer of the instance created last. onDestroy clears it only while it still points
     * at the timer of the instance being destroyed.
     */
    private static Timer REFRESH_TIMER;
    private Timer refreshTimer;

    // View
    private LinearLayout mainLayout;
    private RelativeLayout rootLayout;
    private ProgressBar loadingBar;
    private View statusBarView;
    private View placeholderView;
    private View headerView;
    private ImageView backButton;
    private ImageView thumbView;
    private ImageView playButton;
    private ImageView closeCommentButton;
    private ImageView sofaIcon;
    private ImageView loadingIcon;
    private AnimationDrawable loadingAnimation;
    private TextView titleText;
    private TextView sourceText;
    private TextView dateText;
    private View headBottomLine;
    private TextView sofaText;
    private RelativeLayout playerLayout;
    private VideoPlayerView videoPlayer;
    private FrameLayout fullContainer;
    private FrameLayout smallContainer;
    private ListView listView;
    private RelativeLayout reviewLayout;
    private LinearLayout titleLayout;
    private LinearLayout sofaLayout;
    private LinearLayout loadingLayout;
    private TextView tipText;
    private CommentBottomView commentBottomView;
    // 分享对话框
    private ShareDialog shareDialog;

    private CommonHintDialog hintDialog;
    private CommentDialog commentDialog;
    private RemindLoginDialog remindLoginDialog;

    /**
     * One list shared by every NewsDetailAdapter that initHeaderView creates. onRelatedNewsLoaded
     * replaces its contents in place. Because of the header, a list row at position p is newsList
     * element p - 1.
     */
    private List<NewsEntity> newsList = new ArrayList<>();
    private NewsDetailAdapter newsAdapter;
    /**
     * The video on screen. It comes from the "topNewsInfo" extra and is replaced when a related
     * item is tapped. initHeaderView, getCommentNewsType and playVideo call into it directly, so
     * the page expects that extra to be present.
     */
    private TopNewsInfo newsInfo;
    /**
     * Carries only the current duration and file size. The thumbnail and play-button path and the
     * restart path pass it to preparePlay, and onNetworkChanged formats its size for a toast.
     */
    private NewsEntity newsEntity; // 用于判断wifi
    /**
     * Read from the "from" extra, passed to startPlay and logged as urlfrom in onPause. After a
     * related tap it holds the previous video's url.
     */
    private String from;
    private String source;
    private String date;
    private String url;
    private String index;
    private String topic;
    private String type;
    private String thumbUrl;
    private ConfigDialog configDialog;
    private CommentDialogPresenter commentPresenter;
    private CommentActionPresenter commentLoader;
    /**
     * The last total shown on the comment bar. updateCommentCount sets it, onReviewAdded adds one,
     * and showCommentBottom shows it again.
     */
    private int commentCount = 0;
    private VideoDetailPresenter presenter;
    /**
     * Set from the "show_comment_dialog" extra and used once. It fires right away when the shared
     * player is reused, or inside the preparePlay callback when restart is true, and is then reset
     * to false.
     */
    private boolean showCommentDialog;
    // 打开后是否进入评论界面
    private boolean openCommentOnStart;
    /**
     * Set only when onCommentDialogShow pauses a playing video, so onCommentDialogDismiss resumes
     * only playback that the dialog itself paused.
     */
    private boolean playingBeforePause;

    /**
     * Any positive value makes onReviewArticleClick refuse with a toast.
     */
    private int reviewLock = 0;
    /**
     * pauseVideoIfPlaying writes it and onResume reads it. It keeps its old value while
     * VideoPlayerManager reports full screen.
     */
    private boolean playingBeforeLeave = false;
    /**
     * From the "restart" extra. True makes the page create its own VideoPlayerView and begin
     * preparePlay at once; false reuses the player view held by VideoPlayerManager.
     */
    private boolean restart = false;

    private VideoHeaderView videoHeaderView;
    private VideoLikeAndStepView likeAndStepView;
    private View likeHelperView;
    private CommonDialog commonDialog;
    /**
     * Set to false on the first swipe up made at the end of the related list while the comment
     * panel is hidden.
     */
    private boolean shouldShowHint = true;
    /**
     * True from onPause until the next onResume. The player's prepared listener checks it, so a
     * video that finishes preparing while the page is hidden is paused immediately.
     */
    private boolean inBackground;

    //---------- 收藏 ---------
    private RelativeLayout saveLayout;
    private RelativeLayout shareLayout;
    private ImageView saveIcon, shareIcon;

    // ------------------
    private EastMarkCentreInfoData selectedRewardInfo;
    private RewardPopupWindow rewardPopup;
    /**
     * A backdrop shown under the reward popup; the popup's dismiss listener hides it again.
     */
    private View popupBackground;

    private VideoCommentDetailView commentDetailView;
    private ListView commentListView;
    private CommentAdapter2 commentAdapter;

    /**
     * Millisecond timestamps from System.currentTimeMillis, recorded in onResume and onPause and
     * used by onPause to build the stay record.
     */
    private long resumeTime;
    private long pauseTime;

    /**
     * showFavoriteGuide shows it, and dispatchTouchEvent hides it when a touch lands outside it.
     */
    private SyncFavoriteGuideView syncFavoriteGuide;

    @Override
    public void setPresenter(Object presenter) {
        // The cast means any object that is not a VideoDetailContract.VideoDetailPresenter throws
        // ClassCastException. attachPresenter has an empty body, so the page keeps using the
        // presenter built in onCreate.
        attachPresenter((VideoDetailContract.VideoDetailPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_video_detail, null);
        setContentView(view);
        StatusBarUtils.setStatusBarTransparent(this);
        setSwipeEnabled(true);
        // The order matters. The extras must be read first because readWakeAppType builds the
        // header from newsInfo, topic, source and date, and applyTheme then colours views that
        // readWakeAppType looked up.
        this.unregisterEventBusOnce();
        this.readWakeAppType();
        this.applyTheme();

        // The presenter is built after the views exist. showRedBagReceivedDialog needs it together
        // with url, type and loadingAnimation, all of which must already be set.
        presenter = new VideoDetailPresenter(this, this, this, commentListener, from);
        presenter.setNewsInfo(newsInfo);
        presenter.setIndex(index);
        showRedBagReceivedDialog(index);
        startRefreshTimer();
        // Runs last so that a share triggered by the launch extras goes through the presenter that
        // is already built.
        handleWakeIntent();
    }

    /**
     * Opens sharing straight away when the "wakes_app_type_key" extra contains the marker checked
     * below. A missing intent, missing extras or an empty value do nothing.
     */
    private void handleWakeIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String wakeApp = bundle.getString("wakes_app_type_key");
                if (!TextUtils.isEmpty(wakeApp) && wakeApp.contains("tshx_duanxin")) {
                    presenter.share();
                }
            }
        }
    }

    @Override
    public void unregisterEventBusOnce() {
        // Copies the launch extras into fields. With no intent or no extras every field keeps its
        // default, and newsInfo stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            newsInfo = (TopNewsInfo) bundle.getSerializable("topNewsInfo");
            index = bundle.getString("index");
            restart = bundle.getBoolean("restart");
            showCommentDialog = bundle.getBoolean("show_comment_dialog");
            from = bundle.getString("from");
            openCommentOnStart = bundle.getBoolean("OPEN_COMMENT_KEY");

            if (newsInfo != null) {
                url = newsInfo.getUrl();
                topic = newsInfo.getTopic();
                source = newsInfo.getSource();
                date = newsInfo.getDate();
                type = newsInfo.getType();
                // Only the first lbimg entry becomes the thumbnail. A null or empty list leaves
                // thumbUrl unset.
                if (newsInfo.getLbimg() != null && newsInfo.getLbimg().size() > 0) {
                    thumbUrl = ((Image) newsInfo.getLbimg().get(0)).getSrc();
                }

                // 这里只有 时长 和 大小
                newsEntity = new NewsEntity();
                // Only duration and file size are copied, because that is all preparePlay and the
                // size toast read from this field.
                newsEntity.setVideoalltime(newsInfo.getVideoalltime());
                newsEntity.setFilesize(newsInfo.getFilesize());
            }
        }
    }

    @Override
    public void readWakeAppType() {
        // Sizes the spacer to the full screen width and the system status bar height, so content
        // starts below the status bar that onCreate made transparent.
        statusBarView = (View) findViewById(R.id.status_bar);
        ViewGroup.LayoutParams statusLayoutParams = statusBarView.getLayoutParams();
        statusLayoutParams.width = ScreenUtils.getScreenWidth(this);
        statusLayoutParams.height = ScreenUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(statusLayoutParams);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        popupBackground = (View) findViewById(R.id.activity_vedo_detail_v_pop_bg);

        // toolbar上的返回按钮
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        // 视频开始播放前显示的缩略图和播放按钮
        thumbView= (ImageView) findViewById(R.id.iv_video_thumb);
        thumbView.setOnClickListener(clickListener);
        playButton = (ImageView) findViewById(R.id.iv_video_play);
        playButton.setOnClickListener(clickListener);

        // 底部评论列表加载状态UI
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        // The layout must give iv_loading an AnimationDrawable background, or this cast throws
        // ClassCastException. showRedBagReceivedDialog starts the animation and showComments stops
        // it.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

        // 底部评论列表
        reviewLayout = (RelativeLayout) findViewById(R.id.review_layout);
        closeCommentButton = (ImageView) findViewById(R.id.iv_close_comment);
        closeCommentButton.setOnClickListener(clickListener);

        sofaLayout = (LinearLayout) findViewById(R.id.content_sofa);
        sofaLayout.setOnClickListener(clickListener);
        sofaIcon = (ImageView) findViewById(R.id.iv_sofa);
        sofaText = (TextView) findViewById(R.id.tv_sofa);
        commentListView = (ListView) findViewById(R.id.review_listView);
        commentDetailView = (VideoCommentDetailView) findViewById(R.id.detail_comment);
        commentDetailView.setClickListener(new VideoCommentDetailView.CommentActionListener() {
            @Override
            public void onAction() {
            }
        });
        // 相关推荐列表
        listView = (ListView) findViewById(R.id.video_listView);
        listView.setOnItemClickListener(itemClickListener);

        commentBottomView = (CommentBottomView) findViewById(R.id.fab);
        commentBottomView.setVisibility(View.GONE);

        // commentPresenter is attached both to the bottom bar and, as the dialog presenter, to the
        // comment adapter, so replies from list rows and from the bar go through one presenter.
        // getCommentNewsType reads newsInfo, so the extras must have been read before this point.
        commentPresenter = new CommentDialogPresenter(this, this, commentBottomView, 0);
        commentPresenter.init(getCommentNewsType(), false, null, null, 0, "", null);
        commentPresenter.setCommentDialogHolderView(this);
        commentAdapter = new CommentAdapter2(this, null, getCommentNewsType(), commentListView);
        commentAdapter.setCommentDialogPresenter(commentPresenter);
        commentAdapter.setOnCommentListener(this);
        commentListView.setAdapter(commentAdapter);

        syncFavoriteGuide = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);

        // --- 视频相关布局
        playerLayout = (RelativeLayout) findViewById(R.id.layout_video_player);
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // Sets a 16:9 box from the screen width using integer division. For example, a 1080 px
        // wide screen gives 1080 * 9 / 16 = 9720 / 16 = 607 px.
        layoutParams.height = layoutParams.width * 9 / 16;

        fullContainer = (FrameLayout) findViewById(R.id.layout_video_full_container);
        smallContainer = (FrameLayout) findViewById(R.id.layout_video_small_container);

        // With restart true a new player is created and started below. Otherwise the manager's
        // player view is reused, and the comment panel may open immediately because no prepare
        // step has to finish first.
        if (restart) {
            videoPlayer = new VideoPlayerView(this);
        } else {
            videoPlayer = VideoPlayerManager.getInstance(this).getPlayerView();
            if (showCommentDialog) {
                showCommentView();
                showCommentDialog = false;
            }
        }

        videoPlayer.setLocalActivityContext(this);
        videoPlayer.setOnShareListener(new VideoPlayerView.OnShareListener() {
            @Override
            public void onShare() {
                onShareClicked();
            }
        });

        videoPlayer.setOnPreparedListener(new VideoPlayerView.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // If playback becomes ready while the page is in the background, it is paused at
                // once, and pauseVideoIfPlaying records that it was playing.
                if (inBackground) {
                    pauseVideoIfPlaying();
                }
            }
        });
        videoPlayer.setVideoTitle("");
        // 添加上播放器
        ViewGroup playerViewWrapper = (ViewGroup) videoPlayer.getParent();
        // A view can have only one parent; addView throws IllegalStateException if the child
        // already has one. The player is therefore detached from whatever container held it before
        // it is added to smallContainer.
        if (playerViewWrapper != null) {
            playerViewWrapper.removeAllViews();
        }
        smallContainer.removeAllViews();
        smallContainer.addView(videoPlayer);

        if (restart) { // 自动开始播放
            // preparePlay gets the duration-and-size entity built from the extras. onConfirm
            // starts playback; onCancel loads the thumbnail and shows the play button, so the user
            // can start playback through clickListener.
            VideoPlayerManager.getInstance(this).preparePlay(2, newsEntity, videoPlayer, new VideoPlayCallback() {
                @Override
                public void onConfirm() {
                    if (showCommentDialog) {
                        showCommentView();
                        showCommentDialog = false;
                    }
                    playVideo();
                }

                @Override
                public void onCancel() {
                    if (showCommentDialog) {
                        showCommentView();
                        showCommentDialog = false;
                    }
                    ImageLoader.loadImage(VideoDetailActivity.this, thumbView, thumbUrl);
                    playButton.setVisibility(View.VISIBLE);
                    thumbView.setVisibility(View.VISIBLE);
                }
            });
        }

        // The header and adapter must exist before initData and before the comment panel can open.
        initHeaderView();      // 添加头视图并初始化列表适配器
        initData();
        if(openCommentOnStart){
            showCommentView();
        }

        this.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeUp() {
                // getLastVisiblePosition counts the header row. With 10 related items the header
                // is position 0 and the last row is position 10, which equals
                // newsAdapter.getCount() only once the last row is visible.
                if (listView.getLastVisiblePosition() == newsAdapter.getCount()) {
                    if (reviewLayout.getVisibility() == View.GONE && shouldShowHint) {
                        shouldShowHint = false;
                    }
                }
            }
        });
    }

    public void attachPresenter(VideoDetailContract.VideoDetailPresenter videoDetailPresenter) {

    }

    // 添加头视图
    @Override
    public void initHeaderView() {
        // 第一次点击评论按钮的时候 不需要移除
        if (headerView != null) {
            // Every call builds a fresh header. Related taps call this again, so the old header is
            // removed first; otherwise headers would stack above the list.
            listView.removeHeaderView(headerView);
        }
        // Items with East == 1 get a VideoHeaderView, but only when they have a dfh_uid. All other
        // items use the plain title header.
        if (newsInfo.getEast() == 1 && !TextUtils.isEmpty(newsInfo.getDfh_uid())) {
            if (!TextUtils.isEmpty(newsInfo.getDfh_uid())) {
                VideoHeaderView vi = new VideoHeaderView(this);
                vi.setData(newsInfo.getDfh_headpic(), newsInfo.getDfh_nickname(), topic, date, newsInfo.getDfh_uid(), newsInfo);// 视频头视图赋值
                vi.setShowOriginView(newsInfo.getIsoriginal() == 1);
                likeAndStepView = vi.getLikeAndStepView();
                likeHelperView = vi.getLikaAndStepHelperView();
                headerView = vi;

                // ----------- 收藏分享 ------------
                saveIcon = (ImageView) headerView.findViewById(R.id.iv_save);
                shareIcon = (ImageView) headerView.findViewById(R.id.iv_share);

                saveLayout = (RelativeLayout) headerView.findViewById(R.id.layout_save);
                saveLayout.setOnClickListener(clickListener);

                shareLayout = (RelativeLayout) headerView.findViewById(R.id.layout_share);
                shareLayout.setOnClickListener(clickListener);

                this.videoHeaderView = vi;
                videoHeaderView.setmListenerRewardNums(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is built on the first tap and then kept. Later taps reshow it
                        // only when it is not already showing. The dismiss listener set at
                        // creation hides the backdrop after every dismissal.
                        if (rewardPopup == null) {
                            rewardPopup = new RewardPopupWindow(VideoDetailActivity.this, newsInfo.getUrl());
                            popupBackground.setVisibility(View.VISIBLE);
                            rewardPopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
                            rewardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    popupBackground.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            if(!rewardPopup.isShowing()){
                                popupBackground.setVisibility(View.VISIBLE);
                                rewardPopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }
                });

                videoHeaderView.setRewardClickedListener(new VideoHeaderView.OnRewardClickListener() {
                    @Override
                    public void onRewardClicked(EastMarkCentreInfoData info, View v) {
                        // Saved before branching so that openRewardActivity can still use it when
                        // the login started with REQUEST_REWARD_LOGIN returns to onActivityResult.
                        selectedRewardInfo = info;
                        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                            openRewardActivity();
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("from", 19);
                            ((Activity) context).startActivityForResult(intent, REQUEST_REWARD_LOGIN);
                        }
                    }
                });
            }
        } else {
            // The plain header sets up the same save and share fields as the VideoHeaderView
            // branch, so updateSaveIcon and applyTheme work with either header.
            headerView = LayoutInflater.from(this).inflate(R.layout.relevant_video_headerview, null);
            titleLayout = (LinearLayout) headerView.findViewById(R.id.layout_title);
            titleText = (TextView) headerView.findViewById(R.id.tv_video_title);
            titleText.setText(topic);
            sourceText = (TextView) headerView.findViewById(R.id.tv_video_source);
            sourceText.setText(source);
            dateText = (TextView) headerView.findViewById(R.id.tv_video_date);
            dateText.setText(date);
            headBottomLine = (View) headerView.findViewById(R.id.head_bottom_line);


            likeAndStepView = (VideoLikeAndStepView) headerView.findViewById(R.id.vi_like_andr_dislike);

            // -----   收藏分享  ---------------
            saveIcon = (ImageView) headerView.findViewById(R.id.iv_save);
            shareIcon = (ImageView) headerView.findViewById(R.id.iv_share);

            saveLayout = (RelativeLayout) headerView.findViewById(R.id.layout_save);
            saveLayout.setOnClickListener(clickListener);

            shareLayout = (RelativeLayout) headerView.findViewById(R.id.layout_share);
            shareLayout.setOnClickListener(clickListener);
        }
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        // ListView on older Android releases accepts headers only before setAdapter, so a new
        // adapter over the shared newsList is set after each header change.
        newsAdapter = new NewsDetailAdapter(this, newsList, newsInfo);
        listView.setAdapter(newsAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化字体，背景等资源
     */
    @Override
    public void applyTheme() {
        // Colours follow AppConfig.isNightMode as it is at call time. onCreate and every
        // related-item switch call this, so a newly built header is coloured too.
        if (AppConfig.isNightMode) {
            // The first branch uses views that exist only in the plain header. The other
            // branch is taken only when headerView is a VideoHeaderView.
            if (!(headerView instanceof VideoHeaderView)) {  // 顶部标题
                titleText.setTextColor(ResourceUtils.getColor(R.color.ranks_top_button_text_unselected_night));
                sourceText.setTextColor(ResourceUtils.getColor(R.color.night_source));  // 来源和时间
                dateText.setTextColor(ResourceUtils.getColor(R.color.night_source));
                titleLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));  // 背景色
                headBottomLine.setBackgroundResource(R.drawable.night_line_backgroud);
                shareIcon.setImageResource(R.drawable.news_detail_share_night); // 分享图标
            } else {
                ((VideoHeaderView) headerView).updateNightMode();
            }

            reviewLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night)); // 根布局背景
            closeCommentButton.setImageResource(R.drawable.close_comment_night);  // 关闭评论按钮
            sofaIcon.setImageResource(R.drawable.review_take_the_sofa_night);
            sofaText.setTextColor(getResources().getColor(R.color.night_tv_topic));

        } else {
            if (!(headerView instanceof VideoHeaderView)) {
                titleText.setTextColor(ResourceUtils.getColor(R.color.config_text_color_normal_day));
                sourceText.setTextColor(ResourceUtils.getColor(R.color.color_7));
                dateText.setTextColor(ResourceUtils.getColor(R.color.color_7));
                titleLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news));
                headBottomLine.setBackgroundResource(R.drawable.line_backgroud);
                shareIcon.setImageResource(R.drawable.news_detail_share_day);
            } else {
                if (headerView instanceof VideoHeaderView) {
                    ((VideoHeaderView) headerView).updateNightMode();
                }
            }
            reviewLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news));
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news));
            closeCommentButton.setImageResource(R.drawable.close_comment_day);
            sofaIcon.setImageResource(R.drawable.review_take_the_sofa); // 沙发
            sofaText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
        updateStatusBar();
        // An open or cached reward popup is recoloured together with the page.
        if (rewardPopup != null) {
            rewardPopup.applyTheme();
        }
    }

    // 顶部是适配 安卓4.4  设置沉浸
    public void updateStatusBar() {
        // From KitKat on the spacer is shown and tinted by mode; on older releases it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
            if (AppConfig.isNightMode) { // 判断是否是夜间模式
                statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));
            } else {
                statusBarView.setBackgroundColor(ResourceUtils.getColor(android.R.color.black));
            }
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    // 打开 评论列表
    @Override
    public void showCommentView() {
        // The panel is made visible before the appear animation starts. The bottom bar is told
        // through setCommentNumHolderEnabled(true), and closeCommentList sets it back to false.
        reviewLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.footer_appear);
        reviewLayout.startAnimation(animation);
        if (commentBottomView != null) {
            commentBottomView.setCommentNumHolderEnabled(true);
        }
    }

    // 关闭 评论列表
    @Override
    public void closeCommentList() {
        reviewLayout.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.footer_disappear);
        reviewLayout.startAnimation(animation);
        if (commentBottomView != null) {
            commentBottomView.setCommentNumHolderEnabled(false);
        }
        // Closing the panel also closes an open comment detail view, so it is not left behind over
        // a hidden panel.
        if (commentDetailView != null && commentDetailView.isShowing()) {
            commentDetailView.close();
        }
    }


    /**
     * 加载相关推荐和评论数据
     * @param index
     */
    private void showRedBagReceivedDialog(String index) {
        // Starts both loads for the current url, type and index: related videos through the
        // presenter and comments through a new CommentActionPresenter. The new loader replaces the
        // previous one, so later loads and replies target the current video. The animation runs
        // until showComments stops it.
        presenter.loadRelatedNews(url, type);
        commentLoader = new CommentActionPresenter(this, commentListener, newsInfo, index, VIDEO_TYPE);
        commentLoader.loadComments(); // 联网请求拿到评论数据
        loadingAnimation.start(); // 开启加载动画
    }


    // -------------------------------------------------- AdapterView.OnItemClickListener 点击事件监听 -----------------------------
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 0 is the header and is ignored. For example, position 3 maps to newsList
            // element 2, and index later becomes "2".
            if (position - 1 >= 0) {
                NewsEntity newsEntity = newsList.get(position - 1); // 是因为有头标题栏
                // 广告
                if (newsEntity != null && AdNewsHelper.isAd(newsEntity)) {

                } else {
                    // When getNetworkType returns 0, only a toast is shown and the current video
                    // stays.
                    if (NetworkUtils2.getNetworkType(ResourceUtils.getContext()) == 0) {
                        ResourceUtils.showToast(ResourceUtils.
                                getString(R.string.load_network_error_no_refresh));
                    } else {
                        int hotnews = 0;
                        int isJian = 0;
                        // hotnews and isJian arrive as strings. If hotnews fails to parse, the
                        // exception is printed before isJian is read, so both stay 0. If only
                        // isJian fails, hotnews keeps its parsed value.
                        try {
                            hotnews = Integer.parseInt(newsEntity.getHotnews());
                            isJian = Integer.parseInt(newsEntity.getIsJian());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The clicked entity is copied into a new TopNewsInfo that replaces
                        // newsInfo, so playVideo, comments, sharing and the header all follow the
                        // new video. getMiniimg() must not be null here because its size() is
                        // read.
                        newsInfo = new TopNewsInfo(newsEntity.getDate(), 0, newsEntity.getLbimg(), newsEntity.getMiniimg(),
                                newsEntity.getMiniimg().size(), "", newsEntity.getSource(), "",
                                newsEntity.getTopic(), newsEntity.getType(), newsEntity.getUrl(),
                                hotnews, 0, isJian, 0, newsEntity.getRecommendtype(), "", newsEntity.getPreload());
                        newsInfo.setVideo_link(newsEntity.getVideo_link());
                        newsInfo.setVideonews(newsEntity.getVideonews());
                        newsInfo.setVideoalltime(newsEntity.getVideoalltime());
                        newsInfo.setComment_count(newsEntity.getComment_count());
                        newsInfo.setSuptop(newsEntity.getSuptop());
                        newsInfo.setPgnum(1);
                        newsInfo.setEast(newsEntity.getEast());
                        newsInfo.setDfh_headpic(newsEntity.getDfh_headpic());
                        newsInfo.setDfh_nickname(newsEntity.getDfh_nickname());
                        newsInfo.setDfh_uid(newsEntity.getDfh_uid());
                        newsInfo.setFilesize(newsEntity.getFilesize());
                        newsInfo.setDesc(newsEntity.getDesc());
                        newsInfo.setQuality(newsEntity.getQuality());
                        newsInfo.setNoupvote(newsEntity.getNoupvote());
                        newsInfo.setNodownvote(newsEntity.getNodownvote());
                        presenter.setNewsInfo(newsInfo);

                        if (newsInfo.getLbimg() != null && newsInfo.getLbimg().size() > 0) {
                            thumbUrl = ((Image) newsInfo.getLbimg().get(0)).getSrc();
                        }
                        // from is assigned before url is overwritten, so it becomes the previous
                        // video's url. For example, tapping B while on A gives from = A's url and
                        // url = B's.
                        from = url;
                        // The local newsEntity shadows the field. The qualified name updates the
                        // page-level entity, so later play-button taps and the size toast use the
                        // new duration and size.
                        VideoDetailActivity.this.newsEntity.setVideoalltime(newsInfo.getVideoalltime());
                        VideoDetailActivity.this.newsEntity.setFilesize(newsInfo.getFilesize());
                        source = newsEntity.getSource();
                        topic = newsEntity.getTopic();
                        date = newsEntity.getDate();
                        type = newsEntity.getType();
                        url = newsEntity.getUrl();
                        index = (position - 1) + "";

                        initHeaderView(); // 添加头视图并初始化列表适配器
                        applyTheme();  // 初始化字体，背景等资源
                        // The bar shows "0" until the new comment load reports its total through
                        // updateCommentCount.
                        commentBottomView.setCommentNum("0");

                        listView.setVisibility(View.VISIBLE);
                        // The comment panel is closed and the sofa shown while the new comments
                        // load; showComments hides the sofa again if any arrive.
                        reviewLayout.setVisibility(View.GONE);
                        sofaLayout.setVisibility(View.VISIBLE);

                        // The player is detached and added back to the small container, with this
                        // activity set as its context, in the same way as in readWakeAppType.
                        ViewGroup playerViewWrapper = (ViewGroup) videoPlayer.getParent();
                        if (playerViewWrapper != null) {
                            playerViewWrapper.removeAllViews();
                        }
                        smallContainer.removeAllViews();
                        smallContainer.addView(videoPlayer);
                        videoPlayer.setLocalActivityContext(VideoDetailActivity.this);  // 保存当前上下文

                        // Runs after listView was made visible, so it reports HOT_NEWS_SHOWN_TAG.
                        logPageShown();
                        showRedBagReceivedDialog(index + "");   // 加载评论数据请求
                        // Here preparePlay receives the clicked list entity itself, and cancelling
                        // does nothing.
                        VideoPlayerManager.getInstance(VideoDetailActivity.this).preparePlay(2, newsEntity, videoPlayer, new VideoPlayCallback() {
                            @Override
                            public void onConfirm() {
                                playVideo();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }
        }
    };


    @Override
    public void onRelatedNewsLoaded(List<NewsEntity> list) {
        // A null list keeps the current rows. Otherwise the list is cleared before adding, so
        // repeated loads after related taps do not pile up.
        if (list != null) {
            newsList.clear();//在加入之前，先清空
            newsList.addAll(list);
            newsAdapter.notifyDataSetChanged();  // 相关推荐新闻
        }
    }

    @Override
    public void updateLikeView(TopNewsInfo newsInfo, boolean hideCommentNumHolder) {
        // likeHelperView is set only by the VideoHeaderView branch of initHeaderView, so it is
        // touched only when the header is that type.
        boolean isEast = (headerView instanceof VideoHeaderView) ?true :false;
        if (hideCommentNumHolder) {
            likeAndStepView.setVisibility(View.GONE);
            if(isEast){
                likeHelperView.setVisibility(View.VISIBLE);
            }
        } else {
            likeAndStepView.setVisibility(View.VISIBLE);
            likeAndStepView.bindNewsInfo(newsInfo);
            if(isEast){
                likeHelperView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void playVideo() {
        // Builds a fresh entity from newsInfo because the field carries only duration and size.
        // After startPlay the thumbnail and play button are hidden, and a play event with type,
        // index, link and duration is reported.
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setVideo_link(newsInfo.getVideo_link());
        newsEntity.setUrl(newsInfo.getUrl());
        newsEntity.setTopic("");
        newsEntity.setType(newsInfo.getType());
        newsEntity.setVideoalltime(newsInfo.getVideoalltime());
        newsEntity.setLbimg(newsInfo.getLbimg());
        newsEntity.setFilesize(newsInfo.getFilesize());
        newsEntity.setIndex(StringUtils2.parseInt(index));     // 第几条新闻
        newsEntity.setQuality(newsInfo.getQuality());   // 清晰度
        videoPlayer.startPlay(newsEntity, "detailpg", "detail", from);
        thumbView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        VideoPlayLogger.getInstance(VideoDetailActivity.this).report(null,
                newsEntity.getType(),
                newsEntity.getIndex() + "",
                newsEntity.getVideo_link(),
                newsEntity.getVideoalltime() + "",
                "0", "0", "play", "detailpg");
    }

    /**
     * 上报当前展示的是相关推荐列表还是评论列表
     */
    private void logPageShown() {
        // The local type shadows the field. reportPageShown receives both the news type from the
        // field and the tag chosen here, and the first assignment is always overwritten.
        String type = HOT_NEWS_SHOWN_TAG;
        if (listView.getVisibility() == View.VISIBLE) {
            type = HOT_NEWS_SHOWN_TAG;
        }else {
            type = COMMENT_SHOWN_TAG;
        }
        presenter.reportPageShown(url, this.type, type);
    }
    // 每10秒上报一次当前展示的列表
    private void startRefreshTimer() {
        // Each onCreate creates a timer for this activity and also stores it in the static field. It
        // fires immediately and then every 10 000 ms on a background thread, until this activity's
        // onDestroy cancels it.
        refreshTimer = new Timer();
        REFRESH_TIMER = refreshTimer;
        // A delay of 0 and a period of 10 * 1000 report once at once, then at 10 s, 20 s and so
        // on. Each tick picks its tag from listView's visibility at that moment.
        REFRESH_TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                String type = HOT_NEWS_SHOWN_TAG;
                if (listView.getVisibility() == View.VISIBLE) {
                    type = HOT_NEWS_SHOWN_TAG;
                }else {
                    type = COMMENT_SHOWN_TAG;
                }
                presenter.reportStay(type);
            }
        }, 0, 10 * 1000);

    }

    // --------------------------------- 评论接口回调 -------------------------------------
    @Override
    public void reviewArticle(String content, String depth) {
        // Sends an article comment with no callback. doReviewArticle passes the dialog's callback
        // instead, and neither forwards isAnonymous, listAt or atInfo.
        commentLoader.reviewArticle(content, depth, null);
    }

    @Override
    public void doReviewArticle(String content, String depth, boolean isAnonymous, List<CommentAtInfo> listAt, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        commentLoader.reviewArticle(content, depth, callback);
    }

    @Override
    public void doReviewUser(CommentInfo bean, String content, String depth,
                             boolean isAnonymous, List<CommentAtInfo> listAt, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        // A reply is sent with the rank from commentPresenter, converted to a string.
        int top = commentPresenter.getRank();
        commentLoader.reviewUser(bean, content, top + "", depth, isAnonymous, listAt, atInfo, callback);
    }

    @Override
    public boolean onReviewArticleClick() {
        boolean flag = false;
        // Returns true to let the dialog continue, unless reviewLock is positive; then it shows a
        // toast and returns false.
        if (reviewLock > 0) {
            MToast.showToast(this, R.string.article_cant_review, 0);
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean checkBeforeSendComment() {
        boolean flag = false;
        // Returns true at once for a logged-in user. Otherwise it hides the input, opens login
        // with REQUEST_SEND_COMMENT_LOGIN and returns false so the send stops. On return,
        // refreshCommentsAfterLogin updates the comment state.
        if (LoginHelper.getInstance(this).isLogin()) { // 已经登录
            return true;
        }

        commentPresenter.hideInputDialog();
        Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
        intent.putExtra("login_log_from", 16);
        startActivityForResult(intent, REQUEST_SEND_COMMENT_LOGIN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return flag;

    }

    @Override
    public String getCommentNewsType() {
        // Gives "6" when East is 1 and "2" otherwise. The adapter receives it once in
        // readWakeAppType, while showCommentDetail reads it again on each call.
        return newsInfo.getEast() == 1 ? "6" : "2";
    }

    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        NewsCommentHolderInfo holderInfo = new NewsCommentHolderInfo();
        // With newsInfo null the holder is returned with no topic id or type set.
        if (newsInfo != null) {
            holderInfo.setTopicID(newsInfo.getUrl());
            holderInfo.setType("NEWS_DETAIL_TYPE");
        }
        return holderInfo;
    }

    @Override
    public void onShareClicked() {
        presenter.share();
    }
    @Override
    public void onSaveClicked() {
        presenter.toggleFavorite();
    }

    /** The comment bar's count: the comments; its "正文" while they show: back to the related videos. */
    @Override
    public void onCommentIconClick() {
        // Toggles the comment panel by its current visibility.
        if (reviewLayout.getVisibility() == View.VISIBLE) {
            closeCommentList();
        } else {
            showCommentView();
        }
    }

    @Override
    public void onCommentDialogPrepare() {
    }

    /** The page's voice input goes through its comment bar (CommentDialogPresenter), not through the page. */
    @Override
    public void onResult(Object o) {
    }

    @Override
    public void onFinish(Object o) {
    }

    @Override
    public void onCommentDialogShow() {
        // Pauses only a video that is playing and records that it did so.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            playingBeforePause = true;
            videoPlayer.pause();
        }
    }

    // 视频界面恢复
    @Override
    public void onCommentDialogDismiss() {
        if (videoPlayer != null && playingBeforePause) {
            playingBeforePause = false;
            videoPlayer.resume();
        }
    }

    @Override
    public void onFavoriteAdded() {
        updateSaveIcon(true);
        showFavoriteGuide();
    }

    @Override
    public void onFavoriteRemoved() {
        updateSaveIcon(false);
    }

    @Override
    public void showConfigDialog() {
        // Built on the first request and reused afterwards; onDestroy dismisses it.
        if (null == configDialog) {
            configDialog = new ConfigDialog.Builder(this).create();
        }
        configDialog.show();
    }

    @Override
    public void setReviewEnabled(boolean b) {

    }

    @Override
    public void updateCommentCount(int i) {
        // Stores the count for showCommentBottom and shows it on the bar as text.
        commentCount = i;
        commentBottomView.setCommentNum(i + "");
    }

    @Override
    public void scrollToComment(int i) {

    }

    @Override
    public void onCommentsEmpty() {

    }


    @Override
    public void showCommentBottom() {
        // Shows the bar with the count last stored by updateCommentCount.
        commentBottomView.setVisibility(View.VISIBLE);
        commentBottomView.setCommentNum(commentCount + "");
    }

    @Override
    public void showRemindLoginDialog() {
        try {
            // Skipped while the activity is finishing. An exception from the factory is printed
            // and leaves remindLoginDialog unchanged.
            if (!isFinishing()) {
                remindLoginDialog = RemindLoginDiaFactory.create(this, dialogListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RemindLoginDiaFactory.OnDialogListener dialogListener = new RemindLoginDiaFactory.OnDialogListener() {
        @Override
        public void OnLogin() {
            Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);  // 跳转到 登录页面
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void OnCancel() {
            presenter.share();
        }
    };


    // --- 分享 ---
    @Override
    public void onShare(String title, String content, String url, String imageUrl, String thumb, String subId, String videoUrl) {
        showShareDialog(title, content, url, imageUrl, thumb, subId, videoUrl);
    }

    @Override
    public void showShareDialog(String title, String content, String url, String imageUrl, String thumb, String subId, String videoUrl) {
        // -----------------------    收藏按钮相关 -------------------------------
        boolean isCollection = FavoriteSyncManager.getInstance().isFavorite(newsInfo);
        // A new dialog is built on every call. The favourite state is read before it is built, so
        // the collection item shows the current state, and its clicks go to
        // CollectionClickListener.
        shareDialog = new ShareDialog(this, "5");
        shareDialog.setTitle(title);
        shareDialog.setContent(content);
        shareDialog.setShareUrl(url);
        shareDialog.setImageUrl(imageUrl);
        shareDialog.showWithType("7");
        shareDialog.setThumb(thumb);
        shareDialog.setShareMode(0);
        shareDialog.setSubId(subId);
        shareDialog.setVideoUrl(videoUrl);
        shareDialog.setOnItemClickListener(new CollectionClickListener());
        shareDialog.setFavorite(isCollection);
        shareDialog.setShowCollectionItem(true);
        shareDialog.setShowExtraItems(true);
    }


    @Override
    public void showCommentDetail(final CommentInfo bean, TopNewsInfo newsInfo) {
        // Opens only when the detail view is not already showing, so a second tap does not replace
        // the thread being read.
        if (commentDetailView != null && !commentDetailView.isShowing()) {
            commentDetailView.show(bean, newsInfo, commentPresenter, getCommentNewsType());
        }
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity notifyMsgEntity) {
        super.onNotifyMessage(notifyMsgEntity);
        // Code -7 rechecks the network through onNetworkChanged. Codes -5 and -4 are handled here
        // and not forwarded; every other code goes to presenter.onNotify.
        int code = notifyMsgEntity.getCode();
        if (notifyMsgEntity.getCode() == -5) {
            CommentInfo info = (CommentInfo) notifyMsgEntity.getData();
        } else if (code == -7) {
            onNetworkChanged(this);
        } else if (notifyMsgEntity.getCode() == -4) {
            CommentInfo info = (CommentInfo) notifyMsgEntity.getData();
            String state = (String) notifyMsgEntity.getContent();
            info.setRev(info.getRev());
        } else {
            presenter.onNotify(notifyMsgEntity);
        }
    }


    //-----------====================================== 生命周期 ====================================
    @Override
    protected void onResume() {
        super.onResume();
        // inBackground is cleared first, so the prepared listener stops pausing new playback.
        // Playback resumes only if pauseVideoIfPlaying found it playing when the page left.
        inBackground = false;
        if (newsInfo != null) {
            EventStatistics.setNewsUrl(newsInfo.getUrl());
            EventStatistics.setNewsType(newsInfo.getType());
        }
        presenter.onResume();

        if (videoPlayer != null) {
            if (playingBeforeLeave) {
                videoPlayer.resume();
            }
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before pausing so that a player which finishes preparing afterwards is also paused.
        inBackground = true;
        presenter.onPause();
        if (commentPresenter != null) {
            commentPresenter.onPause();
        }
        this.pauseVideoIfPlaying();
        pauseTime = System.currentTimeMillis();
        if (AppLogHelper.getInstance(this).isEnabled()) {
            AppDetailOpInfo opInfo = new AppDetailOpInfo();
            opInfo.setUrlfrom(from);
            opInfo.setThisurl(url);
            opInfo.setEntrytime(resumeTime);
            opInfo.setReturntime(pauseTime);
            // Both values are millisecond timestamps, so the stay is in milliseconds. For example,
            // resuming at 10 000 and pausing at 25 500 records 15 500. This block also
            // dereferences newsInfo.
            opInfo.setStayseconds(pauseTime - resumeTime);
            opInfo.setHotnews(newsInfo.getHotnews() + "");
            opInfo.setRecommendtype(newsInfo.getRecommendtype());
            opInfo.setSuptop(newsInfo.getSuptop());
            opInfo.setIspush(DeviceInfo.getPushFlag(url));
            opInfo.setQuality(newsInfo.getQuality());
            AppLogHelper.getInstance(this).report(opInfo);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
            // 防止内存泄漏
            videoPlayer.setOnPreparedListener(null);
            videoPlayer.setOnShareListener(null);
            videoPlayer.setOnPlayListener(null);
            // The player is taken out of its container before release and destroy, so it is no
            // longer attached to this activity's layout.
            ViewGroup parent = (ViewGroup) videoPlayer.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoPlayer.release();
            videoPlayer.destroy();
        }
        // This activity's timer is cancelled here. Otherwise it would keep reporting through this
        // activity's presenter.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Compares by identity, so a timer that a newer instance stored in the static field
            // later is left in place.
            if (REFRESH_TIMER == refreshTimer) {
                REFRESH_TIMER = null;
            }
            refreshTimer = null;
        }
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
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }
        if (commonDialog != null) {
            commonDialog.disMiss();
        }
        // The shared VideoAdManager is released every time any instance is destroyed.
        VideoAdManager.getInstance(ResourceUtils.getContext()).release();
    }

    //----------- 返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back in landscape leaves full screen if the manager is in it, posts event 158, forces
        // portrait and consumes the key, so the page stays open. In portrait the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (VideoPlayerManager.getInstance(this).isFullScreen()) {
                VideoPlayerManager.getInstance(this).setFullScreen(false);
                NotifyCenter.getInstance().postEvent(158);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    // ----------- 横竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the instance that UserManager reports as top reacts; others return right after
        // super.
        if (VideoDetailActivity.this != UserManager.getInstance().getTopActivity()) { // 只处理当前位于栈顶的页面
            return;
        }

        // While VideoPlayerManager reports full screen, the page leaves the player and its layout
        // alone.
        if (!VideoPlayerManager.getInstance(this).isFullScreen() && videoPlayer != null) {
            videoPlayer.handleConfigurationChanged(newConfig);
            // Portrait puts the player back in the small container, shows the main layout and
            // status bar, and clears the title.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                statusBarView.setVisibility(View.VISIBLE);
                videoPlayer.setVideoTitle("");
                mainLayout.setVisibility(View.VISIBLE);
                fullContainer.removeAllViews();
                smallContainer.removeAllViews();
                smallContainer.addView(videoPlayer); // 添加竖屏视频布局
            } else { // 横屏
                statusBarView.setVisibility(View.GONE);
                videoPlayer.setVideoTitle(topic);
                mainLayout.setVisibility(View.GONE);
                // Landscape hides the main layout, shows the topic as the player title and moves
                // the player, detached from its parent first, into fullContainer.
                ViewGroup playerViewWrapper = (ViewGroup) videoPlayer.getParent();
                if (playerViewWrapper != null) {
                    playerViewWrapper.removeAllViews();
                }
                fullContainer.removeAllViews();
                fullContainer.addView(videoPlayer); // 添加横屏布局
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOGIN shares whatever the result code, and REQUEST_SEND_COMMENT_LOGIN also
        // ignores the result code.
        if (requestCode == REQUEST_LOGIN) {        // 1
            presenter.share();
        } else if (requestCode == REQUEST_SEND_COMMENT_LOGIN) { // 2 评论登录返回
            refreshCommentsAfterLogin();
        } else if (requestCode == REQUEST_BIND_MOBILE && resultCode == 10) { // 6 绑定手机
            refreshCommentsAfterLogin();
        } else if (requestCode == REQUEST_SUBSCRIBE && resultCode == 2) { // 3
            if (data != null) {
                // A missing extra gives -1. Only loginState 1 marks the header subscribed, redraws
                // it and subscribes.
                int loginState = data.getIntExtra("loginState", -1);
                if (loginState == 1 && videoHeaderView != null) {
                    videoHeaderView.setIsSubscribe(true);
                    videoHeaderView.updateSubscribeView();
                    videoHeaderView.subscribe();
                }
            }
        } else if (requestCode == REQUEST_EAST_SUBSCRIBE && resultCode == 3 && data != null) { // 4
            boolean isSubscribe;
            if (videoHeaderView != null) {
                // If the extra is missing, the header's current state is kept.
                isSubscribe = data.getBooleanExtra("east_subscri_state", videoHeaderView.isSubscribed());
                videoHeaderView.setSubscribe(isSubscribe);
            }
        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            presenter.syncFavorites(); //收藏跳转登录
        } else if (requestCode == this.REQUEST_REWARD_LOGIN) {// 5
            // The result code is ignored, so the login state is checked again before the reward
            // screen opens.
            if (LoginHelper.getInstance(this).isLogin()) { // 已经"登录"
                openRewardActivity();
            }
        } else if (requestCode == 7) { //7
            // Request 7 opens the ad's native page whatever the result code.
            ShareDialogAdView.openNativePage(this);
        }

    }

    private void refreshCommentsAfterLogin() {
        // Refreshes only a logged-in user with no bound mobile number. Logged-out users, and users
        // with a bound number, get no refresh.
        boolean isLogin = LoginHelper.getInstance(this).isLogin();
        boolean hasMobileKey = LoginHelper.getInstance(this).isBindMobile();
        if (isLogin && !hasMobileKey) {
            if (commentPresenter != null) {
                commentPresenter.refreshState();
            }
        }
    }

    // 分享面板中的收藏点击
    class CollectionClickListener implements ItemClickListener {

        @Override
        public void onClick(View view, Object object) {
            switch (view.getId()) {
                case R.id.ll_collection:
                    // The reported code is chosen from the favourite state before the toggle.
                    ActionReporter.report(presenter.isFavorite() ? "39" : "38", "");
                    presenter.toggleFavorite();
                    break;
                default:
                    break;
            }
        }
    }

    // ----------- 页面点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // toolbar
                case R.id.iv_back:    // 返回
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    break;
                case R.id.layout_save:
                    ActionReporter.report("41", "");
                    onSaveClicked();
                    break;
                case R.id.layout_share:
                    ActionReporter.report("42", "");
                    onShareClicked();
                    break;
                // 视频相关布局
                case R.id.iv_video_thumb:
                case R.id.iv_video_play: // 播放视频
                    // The thumbnail and the play button share one handler, which sends the
                    // duration-and-size field to preparePlay and plays only on confirm.
                    VideoPlayerManager.getInstance(VideoDetailActivity.this).preparePlay(2, newsEntity, videoPlayer, new VideoPlayCallback() {
                        @Override
                        public void onConfirm() {
                            playVideo();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case R.id.content_sofa: // 触发评论列表
                    // Tapping the sofa reloads comments through the current loader and swaps the
                    // sofa for the loading view until showComments runs.
                    commentLoader.loadComments();
                    loadingAnimation.start();
                    loadingLayout.setVisibility(View.VISIBLE);
                    sofaLayout.setVisibility(View.GONE);
                    break;
                case R.id.iv_close_comment:
                    closeCommentList();
                    break;
            }
        }
    };

    // 暂停正在播放的视频并记录播放状态
    private void pauseVideoIfPlaying() {
        // While full screen nothing is paused and playingBeforeLeave keeps its value. Otherwise
        // the flag records whether playback was running.
        if (!VideoPlayerManager.getInstance(this).isFullScreen()) {
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                // 暂停视频播放
                videoPlayer.pause();
                playingBeforeLeave = true;
            } else {
                playingBeforeLeave = false;
            }
        }
    }



    private CommentActionListener commentListener = new CommentActionListener() {
        @Override
        public void onReviewFailed() {
        }

        @Override
        public void onReviewRefresh() {

        }

        @Override
        public void onReviewAdded(ReviewInfo info) {
            // Adds the new comment, raises the bar count by one, and calls showComments without
            // data to hide the loading view and the sofa.
            commentAdapter.addComment(info.getComment());
            updateCommentCount(commentCount + 1);
            showComments(null, false);
        }

        @Override
        public void onReviewJump(final ReviewInfo info, final String url, final boolean needToJump) {
        }

        @Override
        public void onReplyAdded(ReviewInfo info) {
            // A reply reaches the detail view only while it is showing.
            if (commentDetailView.isShowing()) {
                commentDetailView.addReply(info.getComment());
            }
        }

        @Override
        public void onReviewRemoved(ReviewInfo info) {
        }

        @Override
        public void onCommentsLoaded(ReviewInfo info) {
            // The server total goes to the bar first, then the first page replaces the list.
            updateCommentCount(info.getTotalrev());
            showComments(info, true);
        }

        @Override
        public void onLoadMoreSuccess(ReviewInfo info) {
            // Further pages are appended, and an empty load only updates the loading and sofa
            // state.
            showComments(info, false);
        }

        @Override
        public void onLoadEmpty() {
            showComments(null, false);
        }
    };

    /** A page of the video's comments into the comment list (the first replaces it); with none, the sofa. */
    private void showComments(ReviewInfo info, boolean first) {
        // The animation stops and the loading view hides on every result. The sofa follows the
        // adapter size: 0 rows shows it, and 1 or more hides it.
        loadingAnimation.stop();
        loadingLayout.setVisibility(View.GONE);
        if (info != null) {
            commentAdapter.addReviews(info, first);
        }
        sofaLayout.setVisibility(commentAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }



    /**
     * 打赏请求
     */
    private void openRewardActivity() {
        Intent intent = new Intent(context, RewardActivity.class);
        // When dfh_uid is null or empty, it is taken from selectedRewardInfo. Both callers reach
        // this only after the header's reward click has set that field.
        if (newsInfo.getDfh_uid() == null || "".equals(newsInfo.getDfh_uid())) {
            newsInfo.setDfh_uid(selectedRewardInfo.getId());
        }
        intent.putExtra("topNewInfo", newsInfo);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号的回调
     */
    BindMonbileDiaFactory.BindMobileCallBack bindMobileCallback = new BindMonbileDiaFactory.BindMobileCallBack() {
        @Override
        public void doBindMobile() {
            // Opens the bind-mobile screen with REQUEST_BIND_MOBILE; onActivityResult refreshes
            // comment state only with result code 10.
            NewsJumpUtils.startBindMobile(VideoDetailActivity.this, REQUEST_BIND_MOBILE);
        }
    };

    //-----网络监控---------------------------

    // 状态变化通知
    @Override
    public void onNetworkChanged(Context context) {
        // The toast appears only when getNetworkType returns 2 and a video is playing, and shows
        // the formatted size of the current video.
        if (NetworkUtils2.getNetworkType(context) == 2 && videoPlayer.isPlaying()) {
            MToast.showToastVideo(this, ResourceUtils.formatFileSize(newsEntity.getFilesize()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is checked first, so the guide can hide itself before the event reaches the
        // views.
        ResourceUtils.hideViewOnOutsideTouch(event, syncFavoriteGuide);
        return super.dispatchTouchEvent(event);
    }

    // 首次收藏时显示同步收藏提示
    private void showFavoriteGuide() {
        // Shown only when the first-favourite flag is set, no account id is stored, and the guide
        // has not been shown before. Storing "local_has_show_first_fav" keeps it to one showing.
        if (SpUtils.getBoolean(ResourceUtils.getContext(), "login_guide_first_fav", false)
                && StringUtils2.isEmpty(LoginHelper.getInstance(ResourceUtils.getContext()).getAccid())
                && !SpUtils.getBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", false)) {
            syncFavoriteGuide.setVisibility(View.VISIBLE);
            syncFavoriteGuide.setOnSyncViewClickListener(syncClickListener);
            SpUtils.putBoolean(ResourceUtils.getContext(), "local_has_show_first_fav", true);
        }
    }


    private SyncFavoriteGuideView.SyncViewClickListener syncClickListener = new SyncFavoriteGuideView.SyncViewClickListener() {
        @Override
        public void onSyncClicked() {
            // Hides the guide and opens login with request 14, which onActivityResult turns into
            // syncFavorites on RESULT_OK.
            syncFavoriteGuide.setVisibility(View.GONE);

            // 此处监听 引导页面 点击同步按钮
            Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
            intent.putExtra("login_log_from", 14);
            startActivityForResult(intent, 14);
        }

        @Override
        public void onCloseClicked() {
            syncFavoriteGuide.setVisibility(View.GONE);
        }
    };

    public void updateSaveIcon(boolean favorite) {
        try {
            // A null saveIcon is ignored, and any exception while setting the image is printed.
            if (saveIcon != null) {
                if (favorite) {
                    if (AppConfig.isNightMode) { // 夜间模式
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

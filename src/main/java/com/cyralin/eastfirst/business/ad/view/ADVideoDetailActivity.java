/*
 * Shows the detail page for a video advertisement: a 16:9 player area at the top, the ad's title
 * and source, a download button, and a web view loading the ad's URL. onCreate runs four steps in
 * a fixed order. unregisterEventBusOnce reads the intent extras into fields, readWakeAppType finds
 * the views and attaches the player, applyTheme colours views already found, and the presenter is
 * created last. One VideoPlayerView moves between a small container in portrait and a full-screen
 * container in landscape. The isPaused, resumeOnReturn and wasPlaying flags track pauses caused by
 * the lifecycle and by callers. The back key leaves landscape first, then walks back through the
 * web view's history, then finishes.
 */
package com.cyralin.eastfirst.business.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdDownloadHelper;
import com.cyralin.eastfirst.business.ad.handler.AdActivityResultHandler;
import com.cyralin.eastfirst.business.ad.layout.ADShowBtnView;
import com.cyralin.eastfirst.business.ad.layout.LargerADShowBtnView;
import com.cyralin.eastfirst.business.ad.webview.AdWebViewLoader;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.view.ReviewActionCallback;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsdetail.view.NewsDetailView;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.business.video.callback.VideoPlayCallback;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.presentation.presenter.VideoDetailContract;
import com.cyralin.eastfirst.business.video.presentation.presenter.impl.VideoDetailPresenterImpl;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.OnDataClickListener;
import com.cyralin.eastfirst.common.view.activity.base.BaseXINActivity;
import com.cyralin.eastfirst.common.view.fragemnt.DetailFragmentCallback;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.dialog.ShareLoginTipDialog;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StatusBarUtils;
import com.cyralin.eastfirst.utils.UIUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.List;
import java.util.Timer;

/**
 * 视频详情页（广告）
 */
public class ADVideoDetailActivity extends BaseXINActivity  implements NewsDetailView,
        VideoDetailContract.DetailView,
        CommentDialogPresenter.ReviewView,
        DetailFragmentCallback,
        CommentDialogHolderView {

  /**
   * Request code for LoginActivity, started from the share login tip. onActivityResult forwards
   * every request code to AdActivityResultHandler.
   */
  private static final int REQUEST_CODE_LOGIN = 1;

  /**
   * The player sits in smallVideoContainer in portrait and in fullVideoContainer in landscape;
   * onConfigurationChanged empties the other container on each switch.
   */
  private FrameLayout smallVideoContainer, fullVideoContainer;
  /**
   * Hidden in landscape so that only the full-screen container is visible.
   */
  private LinearLayout layoutMain;
  private RelativeLayout rootLayout, videoPlayerLayout;

  /**
   * The thumbnail and play icon are shown when the restart confirmation is cancelled; tapping
   * either runs preparePlay again, and startPlayVideo hides both.
   */
  private ImageView ivBack, ivVideoThumb, ivVideoPlay;

  /**
   * 状态栏
   */
  private View statusBar;
  /**
   * 视频播放器
   */
  private VideoPlayerView videoPlayer;
  private VideoDetailPresenterImpl presenter;

  /**
   * Comes from the "topNewsInfo" extra and supplies the video link, title, thumbnail and sizes. It
   * stays null when the extras lack it, which onResume and getNewsCommentHolderInfo check for.
   */
  private TopNewsInfo topNewsInfo;
  /**
   * 视频标题
   */
  private String videoTitle;
  /**
   * 缩略图URL
   */
  private String thumbUrl;
  /**
   * Built only when topNewsInfo is present, and holds just the duration and file size used by
   * preparePlay and by the mobile-data toast.
   */
  private NewsEntity videoEntity;
  private int currentState = 0;
  /**
   * Set to true only when pauseVideoIfNeeded actually paused a playing video; onResume resumes the
   * player when it is true.
   */
  private boolean resumeOnReturn = false;
  /**
   * 重新创建播放器
   */
  private boolean isRestart = false;
  /**
   * Read from the "show_comment_dialog" extra and cleared right after showCommentDialog, so
   * whichever path runs first shows the dialog once.
   */
  private boolean needShowCommentDialog;
  /**
   * Static, so it is shared by every instance; onDestroy cancels it and sets it to null.
   */
  private static Timer timer;
  private boolean openComment;
  /**
   * Set only when pauseVideoIfPlaying really paused playback, so resumeVideoIfPaused resumes only
   * what that call paused, then clears it.
   */
  private boolean wasPlaying;

  /**
   * 用来区分来自哪个界面
   */
  private String from;
  /**
   * True from onPause until onResume; onPrepared checks it so a video that finishes preparing
   * while the page is in the background is paused again.
   */
  private boolean isPaused;

  /**
   * 广告数据
   */
  private NewsEntity adNewsEntity;
  /**
   * 广告大图样式下载按钮视图
   */
  private LargerADShowBtnView largerAdShowBtnView;
  private TextView tvTopic, tvVideoSource;

  /**
   * 广告小图下载按钮视图
   */
  private ADShowBtnView adShowBtnView;

  @Override
  public void setPresenter(Object presenter) {
    // Casts to VideoDetailContract.Presenter before handing it on; passing any other type throws
    // ClassCastException.
    this.attachPresenter((VideoDetailContract.Presenter) presenter);
  }

  /**
   * Loads the ad's landing page; goBackOrFinish uses its history to decide what the back key does.
   */
  private CurlWebView curlWebView;
  private ProgressBar progressBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keeps the screen from turning off for as long as this window is showing.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_video_detail_for_ad);

    StatusBarUtils.setStatusBarTransparent(this);
    setSwipeEnabled(true);
    // Order matters: this fills adNewsEntity and topNewsInfo from the extras, readWakeAppType then
    // reads adNewsEntity and finds the views, and applyTheme uses rootLayout, tvTopic,
    // tvVideoSource and statusBar found there.
    unregisterEventBusOnce();
    readWakeAppType();
    applyTheme();
    // The presenter is assigned only here, after the views exist, so share, collect and the
    // lifecycle callbacks depend on onCreate having completed. topNewsInfo may still be null at
    // this point.
    this.presenter = new VideoDetailPresenterImpl(this, this, this, mReviewActionCallback);
    this.presenter.setNewsInfo(topNewsInfo);
  }

  @Override
  public void unregisterEventBusOnce() {
    // Without extras it returns at once, and every field keeps its default of null or false.
    if (getIntent() == null || getIntent().getExtras() == null) {
      return;
    }
    Bundle bundle = getIntent().getExtras();
    // The ad entity and topNewsInfo come from the same extras bundle, one read through the Intent
    // and one through the Bundle.
    adNewsEntity = (NewsEntity) getIntent().getSerializableExtra("adNewsEntity");
    topNewsInfo = (TopNewsInfo) bundle.getSerializable("topNewsInfo");
    isRestart = bundle.getBoolean("restart");
    needShowCommentDialog = bundle.getBoolean("show_comment_dialog");
    from = bundle.getString("from");
    openComment = bundle.getBoolean("OPEN_COMMENT_KEY");
    if (topNewsInfo != null) {
      videoTitle = topNewsInfo.getTopic();
      List<Image> lbimg = topNewsInfo.getLbimg();
      // The first lbimg entry becomes the thumbnail; a null or empty list leaves thumbUrl null,
      // and ImageLoader then gets null on cancel.
      if (null != lbimg && lbimg.size() > 0) {
        thumbUrl = lbimg.get(0).getSrc();
      }
      // Only the duration and file size are copied here; the playable link is put on a separate
      // entity that startPlayVideo builds.
      videoEntity = new NewsEntity();
      videoEntity.setVideoalltime(topNewsInfo.getVideoalltime());
      videoEntity.setFilesize(topNewsInfo.getFilesize());
    }
  }

  @Override
  public void readWakeAppType() {

    tvTopic = findViewById(R.id.tv_topic);
    tvVideoSource = findViewById(R.id.tv_video_source);
    tvTopic.setText(adNewsEntity.getTopic());
    tvVideoSource.setText(adNewsEntity.getSource());
    adShowBtnView = findViewById(R.id.ad_show_btn);
    adShowBtnView.setNews(adNewsEntity);
    adShowBtnView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starts the download only when getIsdownload is exactly "1" and ClickUtils.canClick
        // returns true; otherwise the click does nothing.
        if ("1".equals(adNewsEntity.getIsdownload()) && ClickUtils.canClick()) {
          AdDownloadHelper.getInstance(ADVideoDetailActivity.this)
                  .download(ADVideoDetailActivity.this, adNewsEntity, adShowBtnView);
        }
      }
    });
    curlWebView = findViewById(R.id.curlWebView);
    progressBar = findViewById(R.id.progressBar);
    LinearLayout ll_fail_laoding = findViewById(R.id.ll_fail_laoding);
    // Passes the progress bar and the failure layout along with the URL, so AdWebViewLoader can
    // show loading and failure states.
    AdWebViewLoader.load(curlWebView, progressBar, ll_fail_laoding, this, adNewsEntity.getUrl());


    statusBar = findViewById(R.id.status_bar);
    // The placeholder view is sized to the screen width and the status bar height by editing its
    // layout params in place, before the first layout pass.
    ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
    layoutParams.width = ScreenUtils.getScreenWidth(this);
    layoutParams.height = ScreenUtils.getStatusBarHeight(this);

    rootLayout = findViewById(R.id.root_layout);
    layoutMain = findViewById(R.id.layout_main);

    ivBack = findViewById(R.id.iv_back);
    ivBack.setOnClickListener(clickListener);
    ivVideoThumb = findViewById(R.id.iv_video_thumb);
    ivVideoThumb.setOnClickListener(clickListener);
    ivVideoPlay = findViewById(R.id.iv_video_play);
    ivVideoPlay.setOnClickListener(clickListener);

    videoPlayerLayout = findViewById(R.id.layout_video_player);
    ViewGroup.LayoutParams videoPlayerParams = videoPlayerLayout.getLayoutParams();
    videoPlayerParams.width = ScreenUtils.getScreenWidth(this);
    // Keeps the player area at 16:9 using integer math. For a width of 1080, 1080 * 9 / 16 = 9720
    // / 16 = 607, because the .5 is truncated.
    videoPlayerParams.height = videoPlayerParams.width * 9 / 16;

    fullVideoContainer = findViewById(R.id.layout_video_full_container);
    smallVideoContainer = findViewById(R.id.layout_video_small_container);

    // A restart builds a fresh player. Otherwise the player shared by VideoPlayerManager is reused,
    // so playback started on the previous page can carry over.
    if (isRestart) {
      this.videoPlayer = new VideoPlayerView(this);
    } else {
      this.videoPlayer = VideoPlayerManager.getInstance(this).getPlayerView();
      if (needShowCommentDialog) {
        showCommentDialog();
        needShowCommentDialog = false;
      }
    }
    // Both listeners are set again here, so a player reused from VideoPlayerManager calls back
    // into this page and not into the page it came from.
    this.videoPlayer.setLocalActivityContext(this);
    this.videoPlayer.setOnShareListener(new VideoPlayerView.OnShareListener() {
      @Override
      public void onShare() {
        share();
      }
    });
    this.videoPlayer.setOnPreparedListener(new VideoPlayerView.OnPreparedListener() {
      @Override
      public void onPrepared() {
        // If preparation finishes after onPause, playback is paused at once and resumeOnReturn
        // records whether onResume should resume it.
        if (isPaused) {
          pauseVideoIfNeeded();
        }
      }
    });

    // Portrait shows no title on the player; onConfigurationChanged sets videoTitle only for
    // landscape.
    this.videoPlayer.setVideoTitle("");
    // A view can have only one parent, and a reused player may still be attached elsewhere;
    // addView would throw IllegalStateException otherwise. This removes every child of that
    // parent, not just the player.
    ViewGroup parent = (ViewGroup) this.videoPlayer.getParent();
    if (parent != null) {
      parent.removeAllViews();
    }

    this.smallVideoContainer.removeAllViews();
    this.smallVideoContainer.addView(videoPlayer);

    // Only a restart prepares playback automatically; a reused player keeps whatever state it
    // already had.
    if (isRestart) {
      // Mode 2 lets VideoPlayerManager confirm first (e.g. about mobile data). onConfirm plays, and
      // onCancel leaves the thumbnail and play button so the user can start manually.
      VideoPlayerManager.getInstance(this).preparePlay(2, videoEntity, videoPlayer, new VideoPlayCallback() {

        @Override
        public void onConfirm() {
          // Both outcomes show the pending comment dialog first and clear the flag, so it appears
          // whether or not the user agrees to play.
          if (needShowCommentDialog) {
            showCommentDialog();
            needShowCommentDialog = false;
          }
          startPlayVideo();
        }

        @Override
        public void onCancel() {
          if (needShowCommentDialog) {
            showCommentDialog();
            needShowCommentDialog = false;
          }
          ImageLoader.loadImage(ADVideoDetailActivity.this, ivVideoThumb, thumbUrl);
          ivVideoPlay.setVisibility(View.VISIBLE);
          ivVideoThumb.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  public void attachPresenter(VideoDetailContract.Presenter presenter) {
  }

  @Override
  public void detachPasterFragment() {

  }

  @Override
  public void refreshDetail() {

  }

  @Override
  public void applyTheme() {
    // Night mode is read from the global AppConfig flag each time this runs, and the status bar
    // colours are then applied to match.
    if (AppConfig.isNightMode) {
      this.rootLayout.setBackgroundColor(UIUtils.getColor(R.color.main_red_night));
      this.tvTopic.setTextColor(UIUtils.getColor(R.color.tab_title_night));
      this.tvVideoSource.setTextColor(UIUtils.getColor(R.color.color_4));
    } else {
      this.rootLayout.setBackgroundColor(UIUtils.getColor(R.color.bg_news));
      this.tvTopic.setTextColor(UIUtils.getColor(R.color.black));
      this.tvVideoSource.setTextColor(UIUtils.getColor(R.color.black30));

    }
    applyStatusBarTheme();
  }

  public void applyStatusBarTheme() {
    // Below KitKat the placeholder view is hidden; from KitKat on it is shown and coloured to
    // match night or day mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (AppConfig.isNightMode) {
        this.statusBar.setBackgroundColor(UIUtils.getColor(R.color.main_red_night));
      } else {
        this.statusBar.setBackgroundColor(UIUtils.getColor(android.R.color.black));
      }
      this.statusBar.setVisibility(View.VISIBLE);
    } else {
      this.statusBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void showCommentDialog() {

  }

  @Override
  public void hideCommentDialog() {

  }

  @Override
  public void showRelatedNews(List<NewsEntity> relatedNews) {

  }

  @Override
  public void showNewsInfo(TopNewsInfo topNewsInfo, boolean isCache) {

  }

  @Override
  public Activity getHostActivity() {
    return this;
  }

  /**
   * 开始播放视频
   */
  @Override
  public void startPlayVideo() {
    // Builds a new entity from topNewsInfo with an empty topic and isadv and isdsp set to "1", and
    // passes it to startPlay with the "detailpg" and "detail" tags plus the from extra.
    NewsEntity newsEntity = new NewsEntity();
    newsEntity.setVideo_link(topNewsInfo.getVideo_link());
    newsEntity.setTopic("");
    newsEntity.setType(topNewsInfo.getType());
    newsEntity.setVideoalltime(topNewsInfo.getVideoalltime());
    newsEntity.setLbimg(topNewsInfo.getLbimg());
    newsEntity.setFilesize(topNewsInfo.getFilesize());
    newsEntity.setIsadv("1");
    newsEntity.setIsdsp("1");
    videoPlayer.startPlay(newsEntity, "detailpg", "detail", from);
    this.ivVideoThumb.setVisibility(View.GONE);
    this.ivVideoPlay.setVisibility(View.GONE);
  }

  @Override
  public void onSendResult(String type, String message) {

  }

  @Override
  public void doReviewArticle(String content, String captcha, boolean isAnonymous, List<CommentAtInfo> mentioned, CommentAtInfo sunKarma, CommentDialogPresenter.ReviewCallback callback) {

  }

  @Override
  public void doReviewUser(CommentInfo bean, String content, String captcha, boolean isAnonymous, List<CommentAtInfo> mentioned, CommentAtInfo subKarma, CommentDialogPresenter.ReviewCallback callback) {

  }

  @Override
  public boolean onReviewArticleClick() {
    return false;
  }

  @Override
  public boolean checkBeforeSendComment() {
    return false;
  }

  @Override
  public String getCommentNewsType() {
    // An east value of 1 gives type "6"; any other value gives "2".
    return topNewsInfo.getEast() == 1 ? "6" : "2";
  }

  @Override
  public NewsCommentHolderInfo getNewsCommentHolderInfo() {
    // When topNewsInfo is null this returns a holder with nothing set; otherwise the news URL is
    // used as the topic ID.
    NewsCommentHolderInfo commentHolderInfo = new NewsCommentHolderInfo();
    if (topNewsInfo != null) {
      commentHolderInfo.setTopicID(topNewsInfo.getUrl());
      commentHolderInfo.setType("NEWS_DETAIL_TYPE");
    }
    return commentHolderInfo;
  }

  @Override
  public void share() {
    presenter.share();
  }

  @Override
  public void collect() {
    presenter.collect();
  }

  @Override
  public void onCommentSent() {

  }

  @Override
  public void pauseVideoIfPlaying() {
    // This works apart from pauseVideoIfNeeded: it records its pause in wasPlaying, not
    // resumeOnReturn, so each resume path undoes only its own pause.
    if (videoPlayer != null && videoPlayer.isPlaying()) {
      wasPlaying = true;
      videoPlayer.pause();
    }
  }

  @Override
  public void resumeVideoIfPaused() {
    if (videoPlayer != null && wasPlaying) {
      wasPlaying = false;
      videoPlayer.resume();
    }
  }

  @Override
  public void showCommentInput() {

  }

  @Override
  public void hideCommentInput() {

  }

  @Override
  public void refreshCommentCount() {

  }

  @Override
  public void setLoading(boolean isLoading) {

  }

  @Override
  public void onProgress(int data) {

  }

  @Override
  public void onTabChanged(int index) {

  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showLoadFailed() {

  }

  @Override
  public void showShare(String shareurl, String topic, String desc, String srcImg, String id, String type, String ctag) {

  }

  @Override
  public void hideShare(String shareurl, String topic, String desc, String srcImg, String id, String type, String ctag) {

  }

  /**
   * 判断是否应该中断播放
   */
  private void pauseVideoIfNeeded() {
    // While VideoPlayerManager reports full screen nothing happens here, and resumeOnReturn keeps
    // its previous value.
    if (!VideoPlayerManager.getInstance(this).isFullScreen()) {
      if (videoPlayer != null && videoPlayer.isPlaying()) {
        this.videoPlayer.pause();//暂停视频播放
        resumeOnReturn = true;
      } else {
        resumeOnReturn = false;
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isPaused = false;
    if (topNewsInfo != null) {
      EventStatistics.setNewsUrl(topNewsInfo.getUrl());
      EventStatistics.setNewsType(topNewsInfo.getType());
    }
    this.presenter.onResume();

    // Resumes only when the last pauseVideoIfNeeded call paused a playing video.
    if (videoPlayer != null && resumeOnReturn) {
      videoPlayer.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    isPaused = true;
    this.presenter.onPause();
    // Runs after isPaused is set, matching the check in onPrepared, so the video pauses whether it
    // is already playing or still preparing.
    pauseVideoIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Tears the player down in order: stop, detach from its parent, release, then destroy.
    if (videoPlayer != null) {
      videoPlayer.stopPlayback();
      ViewGroup parent = (ViewGroup) videoPlayer.getParent();
      if (parent != null) {
        parent.removeAllViews();
      }
      videoPlayer.release();
      videoPlayer.destroy();
    }


    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // In landscape, back leaves full screen, posts event 158 and forces portrait. In portrait it
    // steps back through the web view or finishes. The key is consumed either way.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Configuration configuration = this.getResources().getConfiguration();
      if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (VideoPlayerManager.getInstance(this).isFullScreen()) {
          VideoPlayerManager.getInstance(this).setFullScreen(false);
          NotifyCenter.getInstance().postEvent(158);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        goBackOrFinish();
      }
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Does nothing unless this activity is the top one tracked by UserManager and
    // VideoPlayerManager is not in full screen.
    if (this != UserManager.getInstance().getTopActivity() || VideoPlayerManager.getInstance(this).isFullScreen()) {
      return;
    }
    if (null == videoPlayer) {
      return;
    }
    videoPlayer.handleConfigurationChanged(newConfig);
    // Portrait shows the status bar and layoutMain and moves the player into the small container;
    // landscape hides both, shows the title, and moves the player into the full container.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      statusBar.setVisibility(View.VISIBLE);
      this.videoPlayer.setVideoTitle("");
      this.layoutMain.setVisibility(View.VISIBLE);
      fullVideoContainer.removeAllViews();
      this.smallVideoContainer.removeAllViews();
      this.smallVideoContainer.addView(videoPlayer);
    } else {
      statusBar.setVisibility(View.GONE);
      this.videoPlayer.setVideoTitle(videoTitle);
      this.layoutMain.setVisibility(View.GONE);
      // The player is detached from whatever holds it before it is added to the full container,
      // since a view can have only one parent.
      ViewGroup parent = (ViewGroup) this.videoPlayer.getParent();
      if (parent != null) {
        parent.removeAllViews();
      }
      fullVideoContainer.removeAllViews();
      fullVideoContainer.addView(videoPlayer);
    }

  }

  @Override
  protected void onNotifyMessage(NotifyMsgEntity data) {
    super.onNotifyMessage(data);
    int code = data.getCode();
    // Codes -5 and -4 are ignored, -7 shows the mobile-data warning, and every other code is
    // passed to the presenter.
    switch (code) {
      case -5:
        break;
      case -7:
        showMobileDataWarning(this);
        break;
      case -4:
        break;
      default:
        presenter.handleNotifyMessage(data);
        break;
    }
  }

  @Override
  public void showMobileDataWarning(Context context) {
    // Shows a toast only when NetworkUtils2 reports type 2 and the video is playing; the toast
    // text is videoEntity's file size formatted by ResourceUtils.
    if (NetworkUtils2.getNetworkType(context) == 2) {
      if (videoPlayer.isPlaying()) {
        MToast.showToastVideo(this, ResourceUtils.formatFileSize(videoEntity.getFilesize()));
      }
    }
  }

  class CollectionClickListener implements OnDataClickListener {

    @Override
    public void onClick(View view, Object data) {
      // Only a click on ll_collection does anything, by asking the presenter to collect; other IDs
      // fall through the switch.
      int id = view.getId();
      switch (id) {
        case R.id.ll_collection:
          presenter.collect();
          break;
      }
    }
  }

  private ReviewActionCallback mReviewActionCallback = new ReviewActionCallback() {
    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onReviewClick(ReviewInfo item) {

    }

    @Override
    public void onReviewLongClick(ReviewInfo item) {

    }

    @Override
    public void onReviewAction(ReviewInfo item, String action, boolean succ) {

    }

    @Override
    public void onReplyClick(ReviewInfo item) {

    }

    @Override
    public void onRefresh() {

    }
  };

  /**
   * 分享登录提示框回调监听
   */
  private ShareLoginTipDialog.OnDialogListener loginTipDialogListener = new ShareLoginTipDialog.OnDialogListener() {

    @Override
    public void OnLogin() {
      // Opens LoginActivity with REQUEST_CODE_LOGIN and a slide-in-from-right transition.
      startActivityForResult(new Intent(ADVideoDetailActivity.this, LoginActivity.class), REQUEST_CODE_LOGIN);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void OnCancel() {
      // Declining to log in still shares, through the presenter.
      presenter.share();
    }
  };

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.iv_back:
          // Finishes with the reverse slide, unlike the hardware back key, which goes through
          // goBackOrFinish.
          finish();
          overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
          break;
        case R.id.iv_video_thumb:
        case R.id.iv_video_play:
          // Tapping the thumbnail or play icon asks VideoPlayerManager to confirm in mode 2 again;
          // onCancel is empty, so the thumbnail and icon stay until the user agrees.
          VideoPlayerManager.getInstance(ADVideoDetailActivity.this).preparePlay(2, videoEntity, videoPlayer, new VideoPlayCallback() {
            @Override
            public void onConfirm() {
              startPlayVideo();
            }

            @Override
            public void onCancel() {

            }
          });
          break;
        case R.id.iv_close_comment:
          hideCommentDialog();
          break;
      }
    }
  };

  private void goBackOrFinish() {
    // Web view history takes priority, so back first returns through pages opened inside the ad
    // and finishes only when none are left.
    if (null != curlWebView && curlWebView.canGoBack()) {
      curlWebView.goBack();
    } else {
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed on after the superclass has handled it.
    AdActivityResultHandler.onActivityResult(requestCode, resultCode, data);
  }
}

/*
 * Runs the launch splash screen. After a short minimum delay it asks AdPresenter for a list of ads
 * and shows them one after another in two ImageViews that take turns, with a countdown on the skip
 * button, and reports shows and clicks. Navigation is handed to SplashPresenter.navigate through
 * navigateTo when the countdown ends, the user skips or clicks, or no ad image has started the
 * countdown within 3 seconds. The timeoutHandler, the countdown Timer and the
 * launched/countdownStarted flags are the shared state that keeps these paths from stepping on
 * each other, and onDestroy tears them down.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.business.ad.bean.GLAdTag;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.AdShowReporter;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdClickHandler;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.presentation.presenter.impl.AdPresenter;
import com.cyralin.eastfirst.common.presentation.presenter.impl.SplashPresenter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.fragemnt.SplashAdView;
import com.cyralin.eastfirst.common.view.SplashCallback;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.service.BlackService;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.ActionRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页面
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener, SplashAdView, SplashCallback {
  public final static int TYPE_NEWS = 0;

  public final static int TYPE_AD = 1;

  public final static int TYPE_SPLASH = 2;

  /**
   * Each provider wraps one ad ImageView, so a click can report location info for the view that
   * was tapped; both are built in readWakeAppType after the views are found.
   */
  com.cyralin.eastfirst.business.ad.AdLocationProvider adLocationA, adLocationB;

  SplashPresenter splashPresenter;

  AdPresenter adPresenter;

  /**
   * 请求下来的广告列表
   */
  List<NewsEntity> adList;
  /**
   * 第二页广告
   */
  NewsEntity nextAd, currentAd;

  private RelativeLayout adContainer;
  private ImageView adViewA, adViewB;
  private RelativeLayout bottomContainer;
  private ImageView bottomBanner;
  private RelativeLayout welcomeRoot;
  private TextView skipButton;
  private ImageView adLogoView;

  private boolean skipClicked;
  /**
   * Set only in navigateTo; once true, image-ready callbacks stop touching the UI and jumpToMain
   * does nothing.
   */
  private boolean launched = false;
  /**
   * Makes the first ad image that finishes loading the only one that decides the full-screen
   * layout.
   */
  private boolean fullScreenApplied = false;
  /**
   * Reset in layoutAdViews, so onSplashDelayDone measures its minimum delay from the first layout
   * and not from construction.
   */
  private long startTimeMillis = System.currentTimeMillis();
  /**
   * Created by scheduleNavigation during onCreate and nulled in onDestroy; onAdListLoaded treats
   * null as the screen being gone.
   */
  private Handler timeoutHandler;

  /**
   * adIndex counts the ads already put into the rotation, and its parity picks which ImageView
   * shows next; remainingSeconds is the countdown over all ads together.
   */
  private int adIndex = 0, remainingSeconds;
  private Timer countdownTimer;
  private Handler countdownHandler;
  /**
   * Becomes true when the first ad image is ready and the Timer is scheduled; it cancels the 3
   * second fallback and stops countdownTask from being scheduled twice, which a TimerTask does not
   * allow.
   */
  private boolean countdownStarted;
  /**
   * The two skip texts are format strings read in onAdListLoaded; countdownFormat holds whichever
   * one matches the ad on screen.
   */
  String skipAdText, skipNewsText, countdownFormat;
  /**
   * Ready flags mark that a slot's image has loaded; Shown flags make each slot report a show at
   * most once, since nothing here clears them.
   */
  private boolean adAShown, adBShown, adAReady, adBReady;

  private static final int MSG_COUNTDOWN = 200;

  private static final int SPLASH_MIN_DURATION_MS = 500;

  /**
   * Runs on the Timer's background thread each second and only posts MSG_COUNTDOWN, so the tick's
   * view work runs through countdownHandler; once onDestroy nulls that handler, ticks are dropped.
   */
  TimerTask countdownTask = new TimerTask() {
    @Override
    public void run() {
      Message msg = new Message();
      msg.what = MSG_COUNTDOWN;
      if (countdownHandler != null) {
        countdownHandler.sendMessage(msg);
      }
    }
  };

  /**
   * Waits until the root has been laid out so welcomeRoot.getHeight() is real; the listener
   * removes itself first so layoutAdViews runs once, using whichever removal method the running
   * API level offers.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        welcomeRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      } else {
        welcomeRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
      layoutAdViews();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Passing null means no saved instance state reaches the base class.
    super.onCreate(null);
    // When this check is true the activity closes without a layout, handlers or presenters, and
    // onDestroy's null checks cover that case.
    if (ActivityUtils2.shouldFinishWelcome()) {
      finish();
    } else {
      setContentView(R.layout.activity_welcome);
      startService(new Intent(this, BlackService.class));
      // Order matters: views are found first, unregisterEventBusOnce creates timeoutHandler which
      // onAdListLoaded later requires, and the presenters are built before start is called.
      readWakeAppType();
      ActionRouter.getInstance(WelcomeActivity.this).init();
      unregisterEventBusOnce();
      readWakeExtras();
      adPresenter = new AdPresenter(this, this);
      splashPresenter = new SplashPresenter(this, this, this);
      splashPresenter.start();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (splashPresenter != null) {
      splashPresenter.destroy();
    }
    if (timeoutHandler != null) {
      // Removing everything drops the 3 second fallback and any delayed hideAdViews; the null also
      // makes a late onAdListLoaded return at once.
      timeoutHandler.removeCallbacksAndMessages(null);
      timeoutHandler = null;
    }
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }

  @Override
  public void unregisterEventBusOnce() {
    // Schedules the 3 second fallback navigation with the launch intent's IntentTag (0 when
    // absent) and its extra bundle.
    scheduleNavigation(getIntent().getIntExtra("IntentTag", 0), getIntent().getBundleExtra
            ("IntentExtraBundle"));
  }


  @Override
  public void readWakeAppType() {
    // Finds the views, wires the skip button and both ad views, and registers the one-shot layout
    // listener.
    adContainer = (RelativeLayout) findViewById(R.id.adsRl);
    skipButton = (TextView) findViewById(R.id.tv_pass);
    adViewA = (ImageView) findViewById(R.id.iv_ad_a);
    adViewB = (ImageView) findViewById(R.id.iv_ad_b);
    adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
    bottomContainer = (RelativeLayout) findViewById(R.id.bottomRl);
    bottomBanner = (ImageView) findViewById(R.id.bottomIcon);
    welcomeRoot = (RelativeLayout) findViewById(R.id.ll_welcome_bg);
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        skipClicked = true;
        // Stopping the Timer first means no further tick can run after the user leaves.
        if (countdownTimer != null) {
          countdownTimer.cancel();
          countdownTimer = null;
        }
        jumpToMain();
      }
    });
    welcomeRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    adLocationA = new com.cyralin.eastfirst.business.ad.AdLocationProvider(adViewA);
    adLocationB = new com.cyralin.eastfirst.business.ad.AdLocationProvider(adViewB);

    adViewA.setOnClickListener(this);
    adViewB.setOnClickListener(this);
  }

  /**
   * 统一处理广告点击事件
   */
  private void onAdClicked(NewsEntity entity, AdLocationInfo locationInfo) {
    // Ads that need the dedicated click handler report the click and are passed on, with no
    // navigation here and the countdown left running.
    if (AdNewsHelper.needsClickHandler(entity)) {
      adPresenter.reportAdEvent("click", entity, locationInfo);
      AdClickHandler.handleClick(ResourceUtils.getContext(), entity, null);
      return;
    }
    // A missing ad or an empty url is treated like pressing skip.
    if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
      jumpToMain();
      return;
    }
    String link = entity.getUrl();
    // A url that StringUtils2 rejects makes the click do nothing; the countdown keeps going.
    if (!StringUtils2.isInvalidUrl(link)) {
      if (countdownTimer != null) {
        countdownTimer.cancel();
        countdownTimer = null;
      }
      adPresenter.reportAdEvent("click", entity, locationInfo);
      // For isadv "1" the url is put into this activity's own intent as IntentTag 15 plus a
      // bundle, so jumpToMain reads it and passes it to navigation; the ad views are hidden a
      // second later.
      if ("1".equals(entity.getIsadv())) {
        timeoutHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            hideAdViews();
          }
        }, 1000);
        Bundle bundle = new Bundle();
        bundle.putString("url", entity.getUrl());
        getIntent().putExtra("IntentTag", 15);
        getIntent().putExtra("IntentExtraBundle", bundle);
        jumpToMain();
      } else {
        // Any other ad opens its url directly and closes this screen without going through
        // navigateTo.
        NewsJumpUtils.openUrl(this, null, link, "from_splash_ad");
        finish();
      }
    }
  }

  private void hideAdViews() {
    // Any exception while hiding is printed and ignored.
    try {
      ((RelativeLayout) findViewById(R.id.ll_welcome_bg)).setBackgroundResource(R.drawable.toutiao_after_ad_bg);
      adContainer.setVisibility(View.GONE);
      skipButton.setVisibility(View.GONE);
      ((RelativeLayout) findViewById(R.id.bottomRl)).setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 安装顶部与底部Banner布局
   */
  private void layoutAdViews() {
    // Example: width 1080 and root height 1920 give top 1620 and bottom 300, a ratio of 3.6, so
    // the first branch sets the bottom height to 1080 / 3.6 = 300.
    int screenWidth = com.cyralin.common.utils.screen.ScreenUtils.getScreenWidth(ResourceUtils.getContext());
    int screenHeight = welcomeRoot.getHeight();
    // The top ad area is always 1.5 times the screen width tall; the bottom banner gets what is
    // left of the root height.
    int topHeight = (int) (screenWidth * 1.5F);
    int bottomHeight = screenHeight - topHeight;
    bottomContainer.setBackgroundColor(Color.parseColor("#ffffff"));
    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
    layoutParams1.height = topHeight;
    adContainer.setLayoutParams(layoutParams1);
    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
    RelativeLayout.LayoutParams lpBannerInner = (RelativeLayout.LayoutParams) bottomBanner.getLayoutParams();
    if (bottomHeight > 0) {
      // Example for the last branch: width 1080 and root height 2160 give bottom 540 and a ratio
      // of 2.0, so the banner area is 540 tall with a top margin of (540 - 370) / 2 = 85.
      float bottomRatio = (float) screenWidth * 1 / bottomHeight;
      if (bottomRatio >= 3.6f) {
        layoutParams2.height = (int) ((float) screenWidth / 3.6f);
        bottomContainer.setLayoutParams(layoutParams2);
        bottomBanner.setImageResource(R.drawable.splash_banner_720_200);
      } else if (bottomRatio > 2.9189188f) {

        layoutParams2.height = bottomHeight;
        bottomContainer.setLayoutParams(layoutParams2);
        bottomBanner.setImageResource(R.drawable.splash_banner_720_200);
        // Centres the banner vertically by splitting the unused height evenly above and below it.
        int topMargin = (bottomHeight - (int) ((float) screenWidth / 3.6f)) / 2;
        lpBannerInner.topMargin = topMargin;
        bottomBanner.setLayoutParams(lpBannerInner);
      } else {
        layoutParams2.height = bottomHeight;
        bottomContainer.setLayoutParams(layoutParams2);
        bottomBanner.setImageResource(R.drawable.splash_banner_720_247);
        int topMargin = (bottomHeight - (int) ((float) screenWidth / 2.9189188f)) / 2;
        lpBannerInner.topMargin = topMargin;
        bottomBanner.setLayoutParams(lpBannerInner);
      }

    } else {
      // When the ad area is as tall as the root or taller, the bottom area falls back to width /
      // 3.6.
      layoutParams2.height = (int) ((float) screenWidth / 3.6f);
      bottomContainer.setLayoutParams(layoutParams2);
      bottomBanner.setImageResource(R.drawable.splash_banner_720_200);
    }
    startTimeMillis = System.currentTimeMillis();
  }

  @Override
  public void onAdListLoaded(List<NewsEntity> newsEntityList) {
    // A result that comes after onDestroy or holds no ads is dropped, so the 3 second fallback
    // stays in charge.
    if (timeoutHandler == null || newsEntityList == null
            || newsEntityList.size() == 0) {
      return;
    }
    adList = new ArrayList<>();
    adList.addAll(newsEntityList);
    if (adList == null || adList.size() == 0) {
      return;
    }
    skipAdText = getResources().getString(R.string.skip_ad);
    skipNewsText = getResources().getString(R.string.skip_news);
    // Each ad gets AdPresenter.DURATION seconds; with 3 ads the countdown starts at 3 * DURATION.
    remainingSeconds = adList.size() * AdPresenter.DURATION;
    // The first ad goes into A and the second is preloaded into B; adIndex becomes 1, so the first
    // swap shows B.
    currentAd = newsEntityList.get(adIndex);
    loadAdImage(currentAd, adViewA);
    adIndex++;
    if (adIndex < adList.size()) {
      nextAd = adList.get(adIndex);
      loadAdImage(nextAd, adViewB);
    }
    adViewA.setVisibility(View.VISIBLE);
    adViewB.setVisibility(View.GONE);
    updateSkipText(currentAd);
    String countDown = String.format(countdownFormat, remainingSeconds + "s");
    skipButton.setText(countDown);
    // Created once and reused; countdownTask sends its ticks here.
    if (countdownHandler == null) {
      countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_COUNTDOWN:
              onCountdownTick();
              break;
          }
        }
      };
    }
    // Every ad in the list that has a DSP tag is reported with code 1 here, whether or not its
    // image is ever loaded.
    for (NewsEntity news : newsEntityList) {
      DspAdTag dspAdTag = news.getDspAdTag();
      if (dspAdTag != null) {
        dspAdTag.report(1);
      }
    }
  }

  private void onCountdownTick() {
    // Trace, taking DURATION as 3 for the example with two ads: 6 goes to 5, 4, then 3, where 3 %
    // 3 == 0 and adIndex 1 is odd, so B shows; then 2, 1, and at 0 the skip button hides and
    // jumpToMain runs.
    remainingSeconds--;

    if (remainingSeconds == 0) {
      skipButton.setVisibility(View.GONE);
    }
    if (remainingSeconds == adList.size()
            * AdPresenter.DURATION) {
    } else {
      if (remainingSeconds == 0) {
        // Cancelling the task stops later ticks so jumpToMain is reached only once from here.
        countdownTask.cancel();
        jumpToMain();
      } else {
        // Swaps happen only on whole-ad boundaries of the countdown.
        if (remainingSeconds % AdPresenter.DURATION == 0) {
          // Even adIndex shows A, which holds currentAd, and preloads the following ad into the
          // now hidden B as nextAd.
          if (adIndex % 2 == 0) {
            adViewA.setVisibility(View.VISIBLE);
            adViewB.setVisibility(View.GONE);
            adIndex++;
            updateSkipText(currentAd);
            if (adIndex < adList.size()) {
              nextAd = adList.get(adIndex);
              loadAdImage(nextAd, adViewB);
            }
            reportAdShown(true);
          } else {
            // Odd adIndex shows B, which holds nextAd, and preloads the following ad into the
            // hidden A as currentAd.
            adViewB.setVisibility(View.VISIBLE);
            adViewA.setVisibility(View.GONE);
            adIndex++;
            updateSkipText(nextAd);
            if (adIndex < adList.size()) {
              currentAd = adList.get(adIndex);
              loadAdImage(currentAd, adViewA);
            }
            reportAdShown(false);
          }
        }
        String countDown = String.format(countdownFormat, remainingSeconds + "s");
        skipButton.setText(countDown);
      }
    }
  }

  private void updateSkipText(NewsEntity entity) {
    if (entity != null) {
      // "1" picks the skip_ad text and any other value, null included, picks skip_news; a null
      // entity leaves the format unchanged.
      countdownFormat = "1".equals(entity.getIsadv()) ? skipAdText : skipNewsText;
    }
  }

  @SuppressWarnings("unchecked")
  private void loadAdImage(final NewsEntity entity, final ImageView imageView) {
    // Ads without images load nothing, so they never set a ready flag or start the countdown.
    if (entity == null || entity.getLbimg() == null
            || entity.getLbimg().size() == 0) {
      return;
    }
    /*记录 DSP 广告*/
    DspAdTag dspAdTag = entity.getDspAdTag();
    if (dspAdTag != null) {
      dspAdTag.report(1);
    }
    /*记录gl广告*/
    GLAdTag glAdTag = entity.getGlAdTag();
    if (glAdTag != null) {
      glAdTag.report(7);
    }
    // Only the first image of the ad is used.
    String url = ((Image) entity.getLbimg().get(0)).getSrc();
    // The SimpleTarget ignores the result; the image reaches the ImageView only through
    // AdImageLoadListener, which returns false so Glide carries on as usual.
    Glide.with(this)
            .load(url)
            .listener(new AdImageLoadListener(imageView, entity))
            .into(new SimpleTarget() {
              @Override
              public void onResourceReady(Object o, Transition glideAnimation) {
              }
            });
  }

  private class AdImageLoadListener implements RequestListener {

    private ImageView imageView;
    private NewsEntity newsEntity;

    public AdImageLoadListener(ImageView imageView, NewsEntity newsEntity) {
      this.imageView = imageView;
      this.newsEntity = newsEntity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                     boolean isFirstResource) {
      return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object model, Target target,
                     DataSource isFromMemoryCache, boolean isFirstResource) {
      // Images that arrive after navigation has begun are ignored.
      if (!launched) {
        com.cyralin.eastfirst.business.ad.AdManager2.getInstance(WelcomeActivity.this)
                .update(100, true);
        if (o instanceof GifDrawable) {
          GifDrawable gifDrawable = (GifDrawable) o;
          imageView.setImageDrawable(gifDrawable);
          gifDrawable.start();
        } else if (o instanceof Drawable) {
          Drawable drawable = (Drawable) o;
          imageView.setImageDrawable(drawable);
        }
        AdNewsHelper.showAdLogo(adLogoView, newsEntity);
        if (!fullScreenApplied) {
          applyFullScreen(newsEntity);
        }
        // The loaded ad is matched by reference against currentAd and nextAd as they are when the
        // load finishes, to tell which slot became ready.
        if (newsEntity == currentAd) {
          adAReady = true;
          reportAdShown(true);
        } else if (newsEntity == nextAd) {
          adBReady = true;
          reportAdShown(false);
        }
        // Clears the pending 3 second fallback, along with anything else posted on this handler.
        if (timeoutHandler != null) {
          timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (!countdownStarted && !launched) {
          countdownStarted = true;
          skipButton.setVisibility(View.VISIBLE);
          // A daemon Timer that ticks first after one second and then every second.
          countdownTimer = new Timer(true);
          countdownTimer.schedule(countdownTask, 1000, 1000);
        }
      }

      return false;
    }
  }

  /**
   * Slot A reports as soon as its image is ready; slot B also requires B to be on screen and A
   * hidden, so preloading B into a hidden view never counts as a show.
   */
  private void reportAdShown(boolean isAdA) {
    if (isAdA) {
      if (adAReady && !adAShown && currentAd != null) {
        adPresenter.reportEvent("show", currentAd);
        adAShown = true;
        AdShowReporter.getInstance(ResourceUtils.getContext()).report(currentAd);
      }
    } else {
      if (adBReady && !adBShown && nextAd != null && adViewA.getVisibility() == View.GONE
              && adViewB.getVisibility() == View.VISIBLE) {
        adPresenter.reportEvent("show", nextAd);
        adBShown = true;
      }
    }
  }

  private void applyFullScreen(NewsEntity newsEntity) {
    // Set before the check, so a first ad that is not full screen still locks in the normal
    // layout.
    fullScreenApplied = true;
    // A full-screen ad stretches the ad area and both ImageViews to the root height with centre
    // crop and hides the bottom banner.
    if (newsEntity.getIsfullscreen() == 1) {
      RelativeLayout.LayoutParams lpRoot = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
      int screenHeight = welcomeRoot.getHeight();
      lpRoot.height = screenHeight;
      adContainer.setLayoutParams(lpRoot);
      RelativeLayout.LayoutParams lpA = (RelativeLayout.LayoutParams) adViewA.getLayoutParams();
      lpA.height = screenHeight;
      adViewA.setLayoutParams(lpA);
      RelativeLayout.LayoutParams lpB = (RelativeLayout.LayoutParams) adViewB.getLayoutParams();
      lpB.height = screenHeight;
      adViewB.setLayoutParams(lpB);
      adViewA.setScaleType(ImageView.ScaleType.CENTER_CROP);
      adViewB.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ((RelativeLayout) findViewById(R.id.bottomRl)).setVisibility(View.GONE);
    }
  }

  @Override
  public void onSplashDelayDone() {
    // Example: if this runs 200 ms after layout, delay is 300 and ads load 300 ms later; at 600 ms
    // they load at once.
    long elapsed = System.currentTimeMillis() - startTimeMillis;
    long delay = SPLASH_MIN_DURATION_MS - elapsed;
    if (delay <= 0) {
      adPresenter.loadAds();
    } else {
      Runnable task = new Runnable() {
        @Override
        public void run() {
          adPresenter.loadAds();
        }
      };
      // Posted on AppForegroundChecker's handler, which onDestroy does not clear.
      com.cyralin.common.utils.AppForegroundChecker.getHandler().postDelayed(task, delay);
    }
  }

  private void scheduleNavigation(final int intentTag, final Bundle bundle) {
    // 3 秒内广告倒计时未开始则直接跳转
    final Runnable task = new Runnable() {
      @Override
      public void run() {
        // Navigates only if no ad image has started the countdown by then.
        if (!countdownStarted) {
          navigateTo(intentTag, bundle);
        }
      }
    };
    if (timeoutHandler == null) {
      timeoutHandler = new Handler();
    }
    timeoutHandler.postDelayed(task, 3000);
  }

  public void navigateTo(int intentTag, Bundle bundle) {
    // Setting launched first turns off later image callbacks, and the pending ad load is cancelled
    // before navigating.
    launched = true;
    adPresenter.cancelLoad();
    splashPresenter.navigate(intentTag, bundle, false);
  }

  public void jumpToMain() {
    if (!launched) {
      // Reads the extras at call time, so a url stored by onAdClicked is included.
      int intentTag = getIntent().getIntExtra("IntentTag", 0);
      Bundle bundle = getIntent().getBundleExtra("IntentExtraBundle");
      navigateTo(intentTag, bundle);
    }
  }

  @Override
  protected boolean supportSlideBack() {
    return false;
  }

  @Override
  public void onClick(View v) {
    // Each ImageView is paired with the ad it currently holds and its own location provider.
    switch (v.getId()) {
      case R.id.iv_ad_a:
        onAdClicked(currentAd, adLocationA != null ? adLocationA.getLocationInfo() : null);
        break;
      case R.id.iv_ad_b:
        onAdClicked(nextAd, adLocationB != null ? adLocationB.getLocationInfo() : null);
        break;
    }
  }

  /*读取唤醒参数*/
  private void readWakeExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle intentExtras = intent.getBundleExtra("IntentExtraBundle");
      if (intentExtras != null) {
        // Wake type and running state come from the launch bundle and are copied into static
        // AppConfig3 fields only when non-empty.
        String wakesAppTypeKey = intentExtras.getString("wakes_app_type_key");
        String backstageWhetherRunning = intentExtras.getString("backstage_whether_running");
        if (!TextUtils.isEmpty(wakesAppTypeKey)) {
          AppConfig3.wakesAppType = wakesAppTypeKey;
        }
        if (!TextUtils.isEmpty(backstageWhetherRunning)) {
          AppConfig3.backstageWhetherRunning = backstageWhetherRunning;
          // The running-state key is removed from the bundle after it is copied, so the bundle no
          // longer carries it.
          intentExtras.remove("backstage_whether_running");
        }
      }
    }
  }
}

/*
 * Shows cached splash ads in two stacked image views, alternating between them, and then finishes.
 * onCreate schedules a three-second fallback finish, binds the views and passes SplashAdManager's
 * cached ads to showAds, which preloads the first two images and sets the total countdown. The
 * first image Glide delivers cancels the fallback and starts a one-second Timer. The Timer's task
 * posts message 200 to countdownHandler, so each tick runs on the main thread, updates the skip
 * text and, every showSecondsPerAd seconds, swaps the visible view while the hidden one loads the
 * next ad. Skip, an item click, the end of the countdown and the fallback all lead to jumpToMain,
 * which sets jumped and finishes.
 */
package com.cyralin.eastfirst.business.ad.view;

import android.app.Activity;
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
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.business.ad.AdLocationProvider;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.SplashAdManager;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.presentation.splash.config.SplashConfig;
import com.cyralin.eastfirst.utils.AdJumpUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AfterHideShowADActivity extends Activity implements View.OnClickListener {

    /**
     * Drives countdownTask once per second. It is created only when the first ad image is ready,
     * and it is cancelled on skip, on a valid ad click or in onDestroy.
     */
    private Timer skipTimer;

    /**
     * Created lazily in showAds. It receives message 200 from countdownTask to tick and 300 to
     * show the skip button, all on the main thread.
     */
    private Handler countdownHandler;

    private RelativeLayout adsLayout;
    private ImageView adImageA, adImageB;
    private TextView skipView;
    private RelativeLayout bottomLayout;
    private ImageView bottomImage;
    private RelativeLayout welcomeLayout;
    /**
     * Copy of the cached ads. firstAd and secondAd are whichever entities are currently loaded
     * into adImageA and adImageB, so a click on each view reports the matching ad.
     */
    List<NewsEntity> adList;
    NewsEntity firstAd;
    NewsEntity secondAd;
    /**
     * currentText holds one of the two skip strings as a format pattern; the remaining seconds,
     * such as "10s", are inserted on each update.
     */
    String skipAdText, skipNewsText, currentText;
    private int countdown; // 跳过按钮倒计时
    /**
     * Index in adList of the next ad to load into the hidden view. It is 1 after showAds and goes
     * up by one on each swap, and its parity picks which view is shown next.
     */
    private int adIndex = 0;
    private ImageView adLogo;

    /**
     * Created by scheduleMainJump so it exists before showAds runs, which returns early without
     * it. It also carries the delayed hideAdViews task after an ad click.
     */
    private Handler delayHandler;

    private AdLocationProvider adHelperA;
    private AdLocationProvider adHelperB;

    /**
     * Set after an ad URL is opened, so that coming back to this activity finishes it in onResume.
     */
    private boolean returningFromAd = false;

    /**
     * Set by jumpToMain; it stops late image loads from showing or starting the countdown.
     */
    private boolean jumped = false;
    /**
     * Guards the single scheduling of countdownTask, since one TimerTask cannot be scheduled
     * twice. It also tells the fallback check that an ad is showing.
     */
    private boolean countdownStarted;
    /**
     * Lets only the first image that is ready decide full-screen mode.
     */
    private boolean fullscreenApplied = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means no saved instance state is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_after_hide_show_ad);
        // Order matters: startAutoJump creates delayHandler, which showAds requires, and initViews
        // must bind the views before loadCachedAds uses them.
        startAutoJump();
        initViews();
        loadCachedAds();
    }

    public void loadCachedAds() {
        List<NewsEntity> list = SplashAdManager.getInstance(this).getCachedAds();
        // With a null or empty cache nothing is shown, and the three-second fallback finishes the
        // activity.
        if (null != list && list.size() > 0) {
            showAds(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after an ad URL was opened, so the resume that follows onCreate does nothing
        // here.
        if (returningFromAd) {
            jumpToMain(getIntent().getIntExtra("IntentTag", 0), getIntent().getBundleExtra("IntentExtraBundle"));
        }
    }

    public void startAutoJump() {
        scheduleMainJump(getIntent().getIntExtra("IntentTag", 0), getIntent().getBundleExtra("IntentExtraBundle"));
    }

    public void initViews() {
        adsLayout = (RelativeLayout) findViewById(R.id.adsRl);
        skipView = (TextView) findViewById(R.id.tv_pass);
        adImageA = (ImageView) findViewById(R.id.iv_ad_a);
        adImageB = (ImageView) findViewById(R.id.iv_ad_b);
        bottomImage = (ImageView) findViewById(R.id.bottomIcon);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomRl);
        welcomeLayout = (RelativeLayout) findViewById(R.id.ll_welcome_bg);
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so no further ticks arrive after the page is
                // closed.
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                int tag = getIntent().getIntExtra("IntentTag", 0);
                Bundle bundle = getIntent().getBundleExtra("IntentExtraBundle");
                jumpToMain(tag, bundle);
            }
        });

        // The listener removes itself on the first layout pass and then calls adjustBannerLayout.
        welcomeLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Each provider is bound to one ad view and supplies the AdLocationInfo sent with that
        // view's click report.
        adHelperA = new AdLocationProvider(adImageA);
        adHelperB = new AdLocationProvider(adImageB);

        adImageA.setOnClickListener(this);
        adImageB.setOnClickListener(this);
    }

    /**
     * 根据底部栏尺寸调整广告栏布局
     */
    private void adjustBannerLayout() {
        // A height of 1.5 times the screen width is treated as the ad area, and the rest goes to
        // the bottom banner. Example: width 1080 and welcome height 1950 leave 330, a ratio of
        // about 3.27. The middle branch then keeps 330, sizes the banner at 1080 / 3.6 = 300 and
        // centers it with topMargin 15.
        int screenWidth = ScreenUtils.getScreenWidth(ResourceUtils.getContext());
        int bottomViewHeight = welcomeLayout.getHeight() - (int) (screenWidth * 1.5f);
        bottomLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        if (bottomViewHeight > 0) {
            float r = screenWidth * 1.0f / bottomViewHeight;
            // Wide strip: the bar is shrunk to width / 3.6, so no margin is needed.
            if (r >= 3.6f) {
                layoutParams.height = (int) (screenWidth / 3.6f);
                bottomLayout.setLayoutParams(layoutParams);
                bottomImage.setImageResource(R.drawable.splash_banner_720_200);
            } else {
                // Between the two ratios the bar takes all the remaining height and the banner is
                // centered vertically by half the spare space.
                if (r > 2.9189188f) {
                    layoutParams.height = bottomViewHeight;
                    bottomLayout.setLayoutParams(layoutParams);
                    bottomImage.setImageResource(R.drawable.splash_banner_720_200);
                    layoutParams1.topMargin = (bottomViewHeight - (int) (screenWidth / 3.6f)) / 2;
                    bottomImage.setLayoutParams(layoutParams1);
                } else {
                    // At narrower ratios the taller banner resource is used, sized by width /
                    // 2.9189188 and centered the same way.
                    layoutParams.height = bottomViewHeight;
                    bottomLayout.setLayoutParams(layoutParams);
                    bottomImage.setImageResource(R.drawable.splash_banner_720_247);
                    layoutParams1.topMargin = (bottomViewHeight - (int) (screenWidth / 2.9189188f)) / 2;
                    bottomImage.setLayoutParams(layoutParams1);
                }
            }
        } else {
            // A remainder of zero or less, meaning the welcome area is no taller than 1.5 widths,
            // falls back to width / 3.6.
            layoutParams.height = (int) (screenWidth / 3.6f);
            bottomLayout.setLayoutParams(layoutParams);
            bottomImage.setImageResource(R.drawable.splash_banner_720_200);
        }
        adsLayout.setBackgroundResource(R.drawable.splash);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The removal method is chosen by API level, because removeOnGlobalLayoutListener
            // exists only from API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                welcomeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                welcomeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            adjustBannerLayout();
        }
    };

    /**
     * 处理广告点击事件
     */
    private void handleAdClick(NewsEntity ad, AdLocationInfo locationInfo) {
        // A missing ad or an empty URL ends the screen at once. A URL that StringUtils2 marks
        // invalid skips the whole block, so that click does nothing.
        if (ad == null || TextUtils.isEmpty(ad.getUrl())) {
            jumpToMain(getIntent().getIntExtra("IntentTag", 0), getIntent().getBundleExtra("IntentExtraBundle"));
            return;
        }
        String url = ad.getUrl();
        if (!StringUtils2.isInvalidUrl(url)) {
            // Stopping the countdown keeps the page from finishing on its own while the user
            // follows the item.
            if (skipTimer != null) {
                skipTimer.cancel();
                skipTimer = null;
            }
            SplashAdManager.getInstance(this).reportWithLocation("click", ad, locationInfo);
            // Ads (Isadv "1") open through AdJumpUtils and keep this activity: its views are
            // hidden a second later, and returning finishes it through onResume. Other items open
            // as news, and this page finishes at once.
            if ("1".equals(ad.getIsadv())) {
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideAdViews();
                    }
                }, 1000);
                AdJumpUtils.openAdUrl(this, ad.getUrl());
                returningFromAd = true;
            } else {
                NewsJumpUtils.openUrl(this, null, url, "from_splash_ad");
                finish();
            }
        }
    }

    private void hideAdViews() {
        try {
            RelativeLayout rlwel = (RelativeLayout) findViewById(R.id.ll_welcome_bg);
            rlwel.setBackgroundResource(R.drawable.toutiao_after_ad_bg);
            adsLayout.setVisibility(View.GONE);
            skipView.setVisibility(View.GONE);
            RelativeLayout rlbotm = (RelativeLayout) findViewById(R.id.bottomRl);
            rlbotm.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAds(List<NewsEntity> list) {
        // Returns silently if delayHandler is missing, which is why startAutoJump must run first.
        if (delayHandler == null || list == null || list.size() == 0) {
            return;
        }
        adList = new ArrayList<>();
        adList.addAll(list);
        if (adList == null || adList.size() == 0) {
            return;
        }
        skipAdText = getResources().getString(R.string.skip_ad);
        skipNewsText = getResources().getString(R.string.skip_news);
        // Example: 3 ads at showSecondsPerAd 5 give a countdown of 15.
        countdown = adList.size() * SplashConfig.showSecondsPerAd; // 每张广告图展示相同秒数

        // The first two ads are loaded up front into A and B, so the first swap can show B without
        // waiting for a download.
        firstAd = list.get(adIndex);
        loadAdImage(firstAd, adImageA);
        // Only the first ad is reported as shown here; each later ad is reported when its view is
        // made visible.
        SplashAdManager.getInstance(this).report("show", firstAd);

        adIndex++;
        if (adIndex < adList.size()) {
            secondAd = adList.get(adIndex);
            loadAdImage(secondAd, adImageB);  // 加载广告图
        }
        adImageA.setVisibility(View.VISIBLE); // 展示广告图
        adImageB.setVisibility(View.VISIBLE);
        if ("1".equals(firstAd.getIsadv())) { // 判断是否是广告 Isadv 为 1 时是广告
            currentText = skipAdText;
        } else {
            currentText = skipNewsText;
        }
        // countdown plus "s" fills the format placeholder of the chosen string resource.
        String skipText = String.format(currentText, countdown + "s");
        skipView.setText(skipText); // 设置跳过倒计时
        // 倒计时Handler
        if (null == countdownHandler) {
            // Created only once even if showAds runs again; messages reach it from countdownTask
            // on the Timer thread.
            countdownHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 300:
                            skipView.setVisibility(View.VISIBLE); // 显示跳过按钮
                            break;
                        case 200:
                            onCountdownTick();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Each DSP-tagged ad in the list reports code 1 once, when the list is shown, not on each
        // display.
        for (NewsEntity news : list) {
            DspAdTag dspAdTag = news.getDspAdTag();
            if (dspAdTag != null) {
                dspAdTag.report(1);
            }
        }
    }

    /**
     * Runs on the main thread once per second. Example with 3 ads at 5 s: countdown starts at 15.
     * At 10, adIndex is 1 (odd), so B shows secondAd and A starts loading adList[2]. At 5, adIndex
     * is 2 (even), so A shows that ad. At 0 the task is cancelled and the screen finishes.
     */
    private void onCountdownTick() {
        countdown = countdown - 1;
        if (countdown == 0) {
            skipView.setVisibility(View.GONE);// 倒计时结束时隐藏跳过按钮
        }
        if (countdown != adList.size() * SplashConfig.showSecondsPerAd) {
            if (countdown == 0) {
                // Cancelling the task stops further ticks; the Timer object itself is cancelled in
                // onDestroy.
                countdownTask.cancel();
                jumpToMain(getIntent().getIntExtra("IntentTag", 0), getIntent().getBundleExtra("IntentExtraBundle"));
            } else {
                // Swaps happen only on whole-ad boundaries. The view just hidden is reloaded with
                // the ad after the one now shown.
                if (countdown % SplashConfig.showSecondsPerAd == 0) {
                    if (adIndex % 2 == 0) {
                        adImageA.setVisibility(View.VISIBLE);
                        adImageB.setVisibility(View.GONE);
                        SplashAdManager.getInstance(this).report("show", firstAd);
                        adIndex++;

                        if ("1".equals(firstAd.getIsadv())) { // 判断是否是广告
                            // Isadv 为 1 时是广告
                            currentText = skipAdText;
                        } else {
                            currentText = skipNewsText;
                        }
                        if (adIndex < adList.size()) {
                            secondAd = adList.get(adIndex);
                            loadAdImage(secondAd, adImageB);
                        }
                    } else {
                        adImageB.setVisibility(View.VISIBLE);
                        adImageA.setVisibility(View.GONE);

                        SplashAdManager.getInstance(this).report("show", secondAd);
                        adIndex++;

                        if ("1".equals(secondAd.getIsadv())) { // 判断是否是广告
                            // Isadv 为 1 时是广告
                            currentText = skipAdText;
                        } else {
                            currentText = skipNewsText;
                        }
                        if (adIndex < adList.size()) {
                            firstAd = adList.get(adIndex);
                            loadAdImage(firstAd, adImageA);
                        }
                    }
                }
                String skipText = String.format(currentText, countdown + "s");
                skipView.setText(skipText);
            }
        }
    }

    private void loadAdImage(final NewsEntity entity, ImageView adImage) {
        // An entity without images leaves the view unchanged. Only the first lbimg entry is
        // loaded, and the listener, not the empty SimpleTarget, puts the image on screen.
        if (entity == null || entity.getLbimg() == null || entity.getLbimg().size() == 0)
            return;
        String imageUrl = ((Image) entity.getLbimg().get(0)).getSrc();
        // 加载广告图片
        Glide.with(this).load(imageUrl).listener(new GlideImageListener(adImage, entity))
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition glideAnimation) {

                    }
                });
    }

    /**
     * Applies a loaded image to its view and, for the first image, starts the countdown. Both
     * callbacks return false, so Glide goes on to its own target.
     */
    private class GlideImageListener implements RequestListener {
        private ImageView imageView;
        private NewsEntity entity;

        public GlideImageListener(ImageView imageView, NewsEntity entity) {
            this.imageView = imageView;
            this.entity = entity;
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource isFromMemoryCache, boolean isFirstResource) {
            // Once jumpToMain has run, late images are ignored.
            if (!jumped) {
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    imageView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } else if (resource instanceof Drawable) {
                    Drawable drawable = (Drawable) resource;
                    imageView.setImageDrawable(drawable);
                }
                AdNewsHelper.showAdLogo(adLogo, entity);
                if (!fullscreenApplied) {
                    applyFullscreen(entity);
                }
                if (delayHandler != null) {
                    // Clears every pending delayHandler task, including the three-second fallback
                    // check, so an ad that loads in time keeps the screen open.
                    delayHandler.removeCallbacksAndMessages(null);
                }
                if (!countdownStarted && !jumped) {
                    countdownStarted = true;
                    skipView.setVisibility(View.VISIBLE);
                    // A daemon timer whose first tick comes one second after the image appears.
                    skipTimer = new Timer(true);
                    skipTimer.schedule(countdownTask, 1000L, 1000L);
                }
            }
            return false;
        }
    }

    /**
     * Runs on the Timer thread, so it only posts message 200 and leaves all view work to
     * countdownHandler. The null check covers ticks after onDestroy.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 200;
            if (countdownHandler != null) {
                countdownHandler.sendMessage(message);
            }
        }
    };

    // 应用全屏展示广告
    private void applyFullscreen(NewsEntity entity) {
        // Set before the check, so later images cannot change the mode even when the first one was
        // not full screen.
        fullscreenApplied = true;
        // Full-screen entities (Isfullscreen 1) make both views crop to fill and hide the bottom
        // banner.
        if (entity.getIsfullscreen() == 1) {
            adImageA.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adImageB.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout rlbotm = (RelativeLayout) findViewById(R.id.bottomRl);
            rlbotm.setVisibility(View.GONE);
        }
    }

    private                                              void scheduleMainJump(final int tag, final Bundle extras) {
        // Fallback: if no ad image has started the countdown within three seconds, the screen
        // finishes. onResourceReady cancels this check when it clears delayHandler.
        Runnable checkTask = new Runnable() {
            @Override
            public void run() {
                if (!countdownStarted) {
                    jumpToMain(tag, extras);
                }
            }
        };
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        delayHandler.postDelayed(checkTask, 3000);
    }


    public void jumpToMain(int tag, Bundle bundle) {
        // jumped is set before finish so that pending image callbacks stop acting.
        jumped = true;
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each view reports and opens the ad it currently holds, together with that view's
        // location info.
        switch (v.getId()) {
            case R.id.iv_ad_a:

                handleAdClick(firstAd, adHelperA.getLocationInfo());
                break;
            case R.id.iv_ad_b:
                handleAdClick(secondAd, adHelperB.getLocationInfo());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages and cancelling the timer keeps ticks and delayed tasks from
        // touching views after destruction.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }
}

/*
 * Shows an ad when a video ends, counts down from a show time, then hides itself. bindNewsEntity
 * preloads the ad image through Glide, picks the action label and sets the countdown. show makes
 * the view visible, starts any GIF and posts the start message. timerHandler then ticks once a
 * second until remainingSeconds reaches zero, when hide runs and the listener gets onCountDownEnd.
 * Loading, clicks, downloads, installs and reports go to an AdLoader built with this view, which
 * is registered with NotifyCenter only while attached. The action button's text doubles as state:
 * onClick matches it against string resources to choose download, install, open or a plain click.
 */
package com.cyralin.eastfirst.business.video.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyralin.common.utils.AppForegroundChecker;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdDownloadHelper;
import com.cyralin.eastfirst.business.ad.AdLoader;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.listener.TouchInterceptable;
import com.cyralin.eastfirst.business.ad.listener.TouchInterceptor;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 视频结束界面广告视图
 */
public class VideoEndAdView extends LinearLayout implements View.OnClickListener, TouchInterceptable {

    /** 消息: 开始倒计时 */
    private static final int MSG_START_COUNT_DOWN = 0x01;
    /** 消息: 倒计时数字 */
    private static final int MSG_COUNT_DOWN_TICK = 0x02;
    /** 默认显示5s */
    private static final int DEFAULT_SHOW_TIME = 5;

    /**
     * Drives the countdown on the looper of the thread that built the view. Each message clears
     * the queue before acting, so at most one tick is pending even if show is called again
     * mid-countdown.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_COUNT_DOWN: // 开始倒计时, 并显示道倒计时开始的数字
                    removeCallbacksAndMessages(null);
                    updateCountDown(remainingSeconds);
                    // The starting number stays on screen for a full second before the first
                    // decrement. For example, with 5 the text reads 05, and then 04 one second
                    // later.
                    sendEmptyMessageDelayed(MSG_COUNT_DOWN_TICK, 1000);
                    break;

                case MSG_COUNT_DOWN_TICK: // 每秒更新倒计时, 到0时结束
                    removeCallbacksAndMessages(null);
                    remainingSeconds--;
                    updateCountDown(remainingSeconds);
                    // With a show time of 5 this is reached on the fifth tick, when the text shows
                    // 00. If remainingSeconds starts at 0 or below, the first tick still waits one
                    // second and then finishes.
                    if (remainingSeconds <= 0) {
                        onCountDownFinished();
                    } else {
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN_TICK, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Every child view is looked up in initViews from the inflated layout. The inflate call
     * attaches to this view, so rootView is the view itself.
     */
    private View rootView;
    private ImageView adImage;
    private LinearLayout countDownLayout;
    private TextView countDownText;
    private View divider;
    private TextView closeText;
    private ImageView closeIcon;
    private LinearLayout bottomBar;
    private TextView operationText;
    private ImageView zoomIcon;
    private ImageView adLogo;

    // 广告加载器
    private AdLoader adLoader;
    // 广告监听
    private VideoEndAdListener listener;
    // 倒计时剩余秒数
    private int remainingSeconds;
    // 已下载好的apk存储路径
    private String downloadedApkPath;
    // 图片内容
    private android.graphics.drawable.Drawable imageDrawable;
    // 图片是否加载完成
    private boolean imageLoaded = false;
    // 触摸拦截器
    private TouchInterceptor touchInterceptor;

    /**
     * Callback for the preload started in bindNewsEntity. On success it keeps the drawable, puts
     * it on adImage and sets imageLoaded, which callers read through isImageLoaded. On failure
     * imageLoaded stays false. Returning false lets Glide carry on with its own handling.
     */
    private RequestListener<android.graphics.drawable.Drawable> imageLoadListener
            = new RequestListener<android.graphics.drawable.Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource isFromMemoryCache, boolean isFirstResource) {
            imageLoaded = true;
            adImage.setImageDrawable(resource);
            imageDrawable = resource;
            return false;
        }
    };

    /**
     * Every constructor ends in initViews, so the AdLoader and child views exist before any public
     * method runs.
     */
    public VideoEndAdView(Context context) {
        super(context);
        initViews();
    }

    public VideoEndAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoEndAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Reads a stored flag and returns false when nothing has been saved under that key.
     */
    public boolean isProfitVideoEnd(){
        return SpUtils.getBoolean(ResourceUtils.getAppContext(), "profit_video_end", Boolean.valueOf(false));
    }

    public void reportAdEvent(String event, String pageSource, int status) {
        adLoader.report(event, pageSource, status);
    }

    /**
     * Resets the image state before asking the loader for a new ad, so isImageLoaded reports false
     * until imageLoadListener receives the new image.
     */
    public void getAdFromServer() {
        imageDrawable = null;
        imageLoaded = false;
        adLoader.loadAd();
    }

    public void refreshAd() {
        adLoader.refresh();
    }

    /**
     * Stops and drops a GIF so it does not keep animating while hidden, then cancels any pending
     * countdown message. It is used by the close buttons and by onCountDownFinished.
     */
    public void hide() {
        if (imageDrawable != null && imageDrawable instanceof GifDrawable) {
            ((GifDrawable) imageDrawable).stop();
            imageDrawable = null;
        }
        setVisibility(GONE);
        timerHandler.removeCallbacksAndMessages(null);
    }

    public void setVideoEndAdListener(VideoEndAdListener l) {
        listener = l;
    }

    public void updateZoomIcon(boolean isFullscreen) {
        zoomIcon.setImageResource(R.drawable.video_enlarge);
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach; the matching removal is in onDetachedFromWindow.
        NotifyCenter.getInstance().addObserver(adLoader);
    }

    @Override
    protected void onDetachedFromWindow() {
        // the loader observes for this view only while the view is shown
        NotifyCenter.getInstance().deleteObserver(adLoader);
        super.onDetachedFromWindow();
    }

    private void initViews() {
        // The loader is built with this view, and the download, install, open, click and report
        // calls in this class go through it.
        adLoader = new AdLoader(getContext(), this);
        rootView = inflate(getContext(), R.layout.view_video_end_ad, this);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        divider = findViewById(R.id.divider);
        closeText = (TextView) findViewById(R.id.tv_close);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        operationText = (TextView) findViewById(R.id.tv_operation);
        zoomIcon = (ImageView) findViewById(R.id.iv_zoom);
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);

        // The countdown pill and the zoom icon share the same translucent black fill, with corner
        // radii of 15dp and 14dp.
        GradientDrawable countDownBg = DrawableUtils.getRoundRectDrawable(Color.parseColor("#55000000"), ResourceUtils.dp2px(15));
        countDownLayout.setBackgroundDrawable(countDownBg);
        GradientDrawable zoomIconBg = DrawableUtils.getRoundRectDrawable(Color.parseColor("#55000000"), ResourceUtils.dp2px(14));
        zoomIcon.setBackgroundDrawable(zoomIconBg);

        // All five clickable children route to the single onClick below.
        adImage.setOnClickListener(this);
        closeText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        operationText.setOnClickListener(this);
        zoomIcon.setOnClickListener(this);
        initOperationBackground();
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.canClick gates every button at once, so clicks it rejects are dropped before
        // any action.
        if (!ClickUtils.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.iv_close:
                hide();
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.iv_ad:
                adLoader.onClick();
                break;
            case R.id.tv_operation:
                // Branches on the label set by updateOperationText or showInstallButton. The
                // download label with no local APK starts a download. The install label with a
                // known path installs that file. The open label opens the app. Anything else, such
                // as the view label, acts like a tap on the ad image. Changing those string
                // resources, or setting the text elsewhere, changes which action runs.
                if (TextUtils.isEmpty(downloadedApkPath)
                        && ResourceUtils.getString(R.string.ad_download_im).equals(operationText.getText().toString())) {
                    adLoader.download();
                } else if (!TextUtils.isEmpty(downloadedApkPath)
                        && ResourceUtils.getString(R.string.ad_anzhuang_text).equals(operationText.getText().toString())) {
                    adLoader.install(downloadedApkPath);
                } else if (ResourceUtils.getString(R.string.ad_open_text).equals(operationText.getText().toString())){
                    adLoader.open();
                } else {
                    adLoader.onClick();
                }
                break;
            case R.id.iv_zoom:
                if (listener != null) {
                    listener.onZoomClick();
                }
                break;
        }
    }

    /**
     * Pads to at least two digits, so 5 shows as 05 and 12 stays 12.
     */
    DecimalFormat timeFormat = new DecimalFormat("00");

    private void updateCountDown(int remainingTime) {
        countDownText.setText(timeFormat.format(remainingTime));
    }

    private void onCountDownFinished() {
        // hide also clears the handler queue, so no further tick arrives after the listener is
        // told.
        hide();
        if (listener != null) {
            listener.onCountDownEnd();
        }
    }

    /**
     * Prepares the ad without showing it: it sets the action label, starts the image preload and
     * sets remainingSeconds for the next show call. Only the first entry of getLbimg is read, so
     * that list must not be empty.
     */
    public void bindNewsEntity(NewsEntity newsEntity) {
        updateOperationText(newsEntity);
        String imageUrl = ((Image) newsEntity.getLbimg().get(0)).getSrc();
        // preload fetches the image into Glide without a target view. imageLoadListener is what
        // puts the result on adImage.
        Glide.with(ResourceUtils.getAppContext())
                .load(imageUrl).listener(imageLoadListener).preload();
        // 获取展示时间
        remainingSeconds = resolveShowTime(newsEntity);
        updateCountDown(remainingSeconds);
        // 显示广告logo
        AdNewsHelper.showAdLogo(adLogo, newsEntity);
    }

    /**
     * Call this after bindNewsEntity so that remainingSeconds is set. A GIF is started here only
     * if the image has already arrived.
     */
    public void show() {
        setVisibility(VISIBLE);
        // 启动动图播放
        if (imageDrawable != null && imageDrawable instanceof GifDrawable) {
            ((GifDrawable) imageDrawable).start();
        }
        // 启动倒计时
        timerHandler.sendEmptyMessage(MSG_START_COUNT_DOWN);
    }

    /**
     * 获取广告展示时间
     * <p/>
     * 优先级: 后台 > sp > 默认(5秒)
     *
     * @param newsEntity 广告数据
     * @return 广告展示时长
     */
    private int resolveShowTime(NewsEntity newsEntity) {
        // A server value of 0 means unset, so the stored value is used, falling back to 5. For
        // example, showtime 8 gives 8, and showtime 0 with nothing stored gives 5. Non-zero server
        // values, negatives included, are returned unchanged.
        int showTime = newsEntity.getShowtime();
        if (showTime == 0) {
            showTime = SpUtils.getInt(ResourceUtils.getAppContext(), "profit_video_end_show_time", DEFAULT_SHOW_TIME);
        }
        return showTime;
    }

    public void showInstallButton(String apkPath) {
        // Setting the label and the path together makes the next tap on the button take the
        // install branch of onClick.
        operationText.setText(R.string.ad_anzhuang_text);
        downloadedApkPath = apkPath;
    }

    public void notifyAdReady() {
        // Posts to AppForegroundChecker's handler, so the listener runs there instead of on the
        // caller's thread.
        AppForegroundChecker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShown();
                }
            }
        });
    }

    public void initOperationBackground() {
        // Night mode is read once per call, so after a mode change this must be called again to
        // switch the colour.
        String color = AppConfig.isNightMode ? "#55aaec" : "#f44b50";
        GradientDrawable dialogBgDrawable = DrawableUtils.getRoundRectDrawable(Color.parseColor(color), ResourceUtils.dp2px(15));
        operationText.setBackgroundDrawable(dialogBgDrawable);
    }

    /**
     * Looks for an APK for this ad already on disk, named by the MD5 of its URL plus .apk. It
     * checks AdDownloadHelper.downloadDir first, then the external storage root. It returns null
     * when isdownload is not "1", when there is no URL, or when neither file exists. getUrl wins
     * over getDownloadurl when both are present.
     */
    public String getDownloadedApkPath(NewsEntity newsEntity) {
        String downloadedApkPath = null;
        String apkUrl = null;
        if (AdNewsHelper.hasUrl(newsEntity) && "1".equals(newsEntity.getIsdownload())) {
            apkUrl = newsEntity.getUrl();
        } else if (AdNewsHelper.hasDownloadUrl(newsEntity) && "1".equals(newsEntity.getIsdownload())) {
            apkUrl = newsEntity.getDownloadurl();
        }

        if (!TextUtils.isEmpty(apkUrl)) {
            String apkName = DeviceUtils.md5(apkUrl) + ".apk";
            File file = new File(AdDownloadHelper.downloadDir, apkName);
            File file2 = new File(Environment.getExternalStorageDirectory(), apkName);
            if (file.exists()) {
                downloadedApkPath = file.getAbsolutePath();
            } else if (file2.exists()) {
                downloadedApkPath = file2.getAbsolutePath();
            }
        }

        return downloadedApkPath;
    }

    private void updateOperationText(NewsEntity newsEntity) {
        // The label defaults to view. For a download ad it becomes open if the package is
        // installed; otherwise it becomes download or install depending on getDownloadedApkPath.
        int actionText = R.string.ad_view_text;
        if (newsEntity != null && "1".equals(newsEntity.getIsdownload())) {
            // 是应用广告, 检查是否已安装
            if (DeviceUtils.isAppInstalled(ResourceUtils.getAppContext(), newsEntity.getPackagename())) {
                actionText = R.string.ad_open_text;
            } else {
                String downloadedApkPath = getDownloadedApkPath(newsEntity);
                actionText = TextUtils.isEmpty(downloadedApkPath) ? R.string.ad_download_im : R.string.ad_anzhuang_text;
                // The stored path is updated only in this branch. For other ads the field keeps
                // whatever value it held before.
                this.downloadedApkPath = downloadedApkPath;
            }
        }
        operationText.setText(actionText);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The interceptor sees every event first. Its result is not used, and the event always
        // goes on to normal dispatch.
        if (touchInterceptor != null) {
            touchInterceptor.onInterceptTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setTouchInterceptor(TouchInterceptor interceptor) {
        touchInterceptor = interceptor;
    }

    // --------------------------------------- 监听接口 ---------------------------------

    /**
     * 广告监听
     */
    public interface VideoEndAdListener {
        /**
         * onCountDownEnd fires after the timer hides the view, and onCloseClick after a close tap
         * hides it. onZoomClick comes from the zoom icon. onAdShown is posted from notifyAdReady.
         */
        void onCountDownEnd();

        void onCloseClick();

        void onZoomClick();

        void onAdShown();
    }
}

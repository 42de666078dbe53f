/*
 * Shows an ad landing page in a CurlWebView, with a download button and an optional share action.
 * onCreate reads the intent extras, and then initViews loads the ad entity's URL and wires up the
 * button. Each button click checks the AdDownloadHelper state and launches, pauses, installs,
 * resumes or starts the download. The title bar's back button and the back key both go through
 * handleBack, which steps back in web history first and otherwise closes the page. That close
 * waits two seconds when the page was last closed less than three seconds earlier. Each close goes
 * through finishActivity, which records the close time used for that check.
 */
package com.cyralin.eastfirst.business.ad.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.App;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdDownloadHelper;
import com.cyralin.eastfirst.business.ad.AdLocationProvider;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.handler.AdActivityResultHandler;
import com.cyralin.eastfirst.business.ad.layout.LargerADShowBtnView;
import com.cyralin.eastfirst.business.ad.webview.AdWebViewLoader;
import com.cyralin.eastfirst.business.newsdetail.data.loader.NewsDetailLoader;
import com.cyralin.eastfirst.business.share.view.dialog.BaseShareDialog;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.interactor.helper.ExtendParamHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.ShareAdInfo;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

public class VideoDownloadWebViewActivity extends BaseActivity {
    private                                           TitleBar titleBar;
    private                                           CurlWebView webView;
    private ProgressBar progressBar;
    private LightProgressDialog loadingDialog;
    /**
     * The intent's url extra, used for sharing; the web view loads adEntity's own URL instead.
     */
    private   String                                       url;
    private String fromSource;
    /**
     * The cached object for extendParamKey; it becomes shareInfo only when it is a ShareAdInfo.
     */
    private Object extendParam;
    private ShareAdInfo shareInfo;
    private ShareDialog shareDialog;
    private NewsEntity                                     adEntity;
    private   com.cyralin.eastfirst.business.ad.layout.LargerADShowBtnView showBtnView;
    private TitleInfo titleInfo;
    private LinearLayout rootLayout;
    private           AdLocationProvider rootViewHelper;

    public static final int    MSG_FINISH_CHECK   = 1;               // 延迟关闭页面的消息
    public static final int    FINISH_DELAY_MS    = 2 * 1000;        // 延迟关闭页面的时间
    public static final String LAST_FINISH_TIME_KEY = "last_ad_webview_finish_time"; // 上次关闭页面时间的存储键值
    public static final String FROM_DSP             = "from_dsp";                    // 来自dsp广告

    /**
     * Set while a delayed close is pending; further back presses then do nothing.
     */
    private boolean exiting;



    /**
     * Main-thread handler. MSG_FINISH_CHECK closes the page through finishActivity so the close
     * time is recorded.
     */
    public Handler msgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH_CHECK:
                    finishActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        if (AppConfig.isNightMode) {
            setTheme(R.style.webViewActivity_night);
        } else {
            setTheme(R.style.webViewActivity_day);
        }
        setContentView(R.layout.activity_video_ad_download_webview);
        readIntentData();
        initViews();
        NotifyCenter.getInstance().addObserver(this);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            fromSource = intent.getStringExtra("from");
            adEntity = (NewsEntity) intent.getSerializableExtra("adNewsEntity");
            titleInfo = (TitleInfo) intent.getSerializableExtra("titleInfo");
            // The extend parameter is removed from ExtendParamHelper right after it is read, so
            // each key is used by one page only.
            String extendParamKey = intent.getStringExtra("extendParamKey");
            if (!TextUtils.isEmpty(extendParamKey)) {
                extendParam = ExtendParamHelper.getInstance(context).get(extendParamKey);
                ExtendParamHelper.getInstance(context).remove(extendParamKey);
                if (extendParam instanceof ShareAdInfo) {
                    shareInfo = (ShareAdInfo) extendParam;
                }
            }
        }
    }

    private void initViews() {
        initTitleBar();
        showBtnView = (com.cyralin.eastfirst.business.ad.layout.LargerADShowBtnView) findViewById(R.id.ad_show_btn);
        // The button takes its look from adEntity and is refreshed from it again after each click.
        showBtnView.setNews(adEntity);
        showBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (CurlWebView) findViewById(R.id.curlWebView);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        LinearLayout llFailLoading = (LinearLayout) findViewById(R.id.ll_fail_laoding);
        // adEntity is dereferenced here, so the intent must carry it.
        AdWebViewLoader.load(webView, progressBar, llFailLoading, this, adEntity.getUrl());

        // Supplies the AdLocationInfo sent with the first-download click report.
        rootViewHelper = new AdLocationProvider(rootLayout);
    }

    /**
     * 初始化头部标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.showBottomDivider(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                handleBack();
            }
        });

        // Sharing is offered only for pages opened with from equal to FROM_DSP.
        if (FROM_DSP.equals(fromSource)) {
            titleBar.showRightImgBtn(true);
        } else {
            titleBar.showRightImgBtn(false);
        }
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                shareAd();
            }
        });
        if (AppConfig.isNightMode) {
            titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
        } else {
            titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
        }
    }

    private void onDownloadClick() {
        // Only acts when the entity is marked downloadable (Isdownload "1") and the ClickUtils
        // throttle allows it.
        if (adEntity == null || !"1".equals(adEntity.getIsdownload()) || !ClickUtils.canClick()) {
            return;
        }

        //已经安装程序，点击运行程序
        Context context = ResourceUtils.getContext();
        // Order of checks: installed app, then active download, then existing record (complete,
        // paused, other), then first download. After each branch the button reads the entity's
        // state again (setNews).
        if (DeviceUtils.isAppInstalled(context, adEntity.getPackagename())) {
            AdDownloadHelper.launchApp(adEntity.getPackagename(), context);
            showBtnView.setNews(adEntity);
        } else {
            // 正在下载
            if (AdDownloadHelper.getInstance(context).isDownloading(adEntity)) {
                AdDownloadHelper.getInstance(context).pauseDownload(adEntity, context);
                showBtnView.setNews(adEntity);
            } else if (AdDownloadHelper.getInstance(context).hasDownloadTask(adEntity)) {
                // 是否下载完成
                if (AdDownloadHelper.getInstance(context).isDownloadComplete(adEntity)) {
                    AdDownloadHelper.getInstance(context).installApk(adEntity);
                    showBtnView.setNews(adEntity);
                } else if (AdDownloadHelper.getInstance(context).isPaused(adEntity)) {
                    AdDownloadHelper.getInstance(context).resumeDownload(adEntity);
                    showBtnView.setNews(adEntity);
                } else {// 重新下载
                    AdDownloadHelper.getInstance(context).startDownload(context, adEntity);
                    showBtnView.setNews(adEntity);
                }
            } else {
                // 第一次下载
                AdNewsHelper.reportClick(adEntity, titleInfo, this, null, "vedioplay", rootViewHelper == null ? null : rootViewHelper.getLocationInfo());
                // Only this first-download path sends a click report. The entity is registered and
                // then its download is started.
                AdDownloadHelper.getInstance(context).registerDownload(adEntity);
                AdDownloadHelper.getInstance(context).startDownload(context, adEntity);
                showBtnView.setNews(adEntity);
            }
        }
    }

    private void shareAd() {
        // shareInfo comes from the cached extend parameter; without it sharing does nothing.
        if (shareInfo == null) {
            return;
        }

        // The title defaults to the app name and becomes the share subtitle whenever the
        // ad_share_context string is not empty.
        String shareTitle = getResources().getString(R.string.app_name);
        String shareContent = shareInfo.getmShareSubTitle();
        String title = getResources().getString(R.string.ad_share_context);
        if (!TextUtils.isEmpty(title)) {
            shareTitle = shareContent;
        }
        NewsDetailLoader shareAnalytics = new NewsDetailLoader(context);
        // Share parameters built from the type are appended to url with "?" or "&", depending on
        // whether a query is already present. Example: page?id=3 becomes page?id=3& followed by
        // the parameters. An empty url stays empty.
        String append = shareAnalytics.buildShareParam(shareInfo.getType());

        String shareUrl = url;
        if (!TextUtils.isEmpty(shareUrl)) {
            if (shareUrl.contains("?")) {
                shareUrl += "&" + append;
            } else {
                shareUrl += "?" + append;
            }
        }
        String type = shareInfo.getType();
        // A type containing a dot is dropped, so the dialog gets no classify value for it.
        if (!TextUtils.isEmpty(type) && type.contains(".")) {
            type = null;
        }
        // The dialog is built once and reused, so later shares show the same title, image and URL.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, "234");
            shareDialog.setTitle(shareTitle);
            ((BaseShareDialog) shareDialog).setSubTitle(shareContent);
            shareDialog.setContent(title);
            ((BaseShareDialog) shareDialog).setImageUrl(shareInfo.getmShareImageUrl());
            shareDialog.prepare();
            ((BaseShareDialog) shareDialog).setShareUrl(shareUrl);
            shareDialog.setMode(0);
            shareDialog.setClassify(type);
            shareDialog.setOriginalUrl(url);

            shareDialog.setFlag(false);
        }
        shareDialog.showDialog("4");

    }

    private void handleBack() {
        // Example: if this page was last closed one second ago, the press shows a non-cancelable
        // dialog and the page finishes two seconds later. After three seconds or more it finishes
        // at once.
        if (!exiting) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                // The stored time defaults to 0, so a page with no recorded close finishes at
                // once.
                long lastTime = SpUtils.getLong(App.getInstance().getAppContext(), LAST_FINISH_TIME_KEY, 0);
                if (System.currentTimeMillis() - lastTime < 3 * 1000) {
                    loadingDialog = LightProgressDialog.createDialog(VideoDownloadWebViewActivity.this);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setMessage(getString(R.string.finishing_activity));
                    loadingDialog.show();
                    exiting = true;
                    msgHandler.sendEmptyMessageDelayed(MSG_FINISH_CHECK, FINISH_DELAY_MS);
                } else {
                    finishActivity();
                }
            }
        }
    }

    /**
     * 记录关闭时间并关闭此页面
     */
    private void finishActivity() {
        // Every close path ends here, so the next instance compares against this time.
        long currentTime = System.currentTimeMillis();
        SpUtils.putLong(context, LAST_FINISH_TIME_KEY, currentTime);
        finish();
    }

    /**
     * Shows the second left button when the web view has history or ActivityUtils2 counts more
     * than two activities.
     */
    private void updateLeftSecondBtn() {
        int type = ActivityUtils2.getActivityCount();
        if ((webView != null && webView.canGoBack())
                || type > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity when a delayed
        // close ends it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 点击back键：网页可后退时后退，否则关闭页面
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key is consumed in every case, even while a delayed close is pending and handleBack
        // does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to AdActivityResultHandler after the base class has handled it.
        AdActivityResultHandler.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a web page inside the app, but first tries a jump through the TUnion SDK and loads the URL
 * in its own web view only when that jump fails. The Intent extras supply the URL, a source tag, a
 * title and an optional object that is fetched from ExtendParamHelper and then removed from it. A
 * ShareAdInfo object fills the share fields, and the right title-bar button shows it in a share
 * dialog when the source is FROM_DSP. The web view client sends non-http schemes to outside apps,
 * and AdActivityResultHandler can claim URLs, JS prompts and activity results. Back steps through
 * web history first, then finishes the activity, with a delay if the last finish was recent.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.prireno.toutiao.R;

import com.alimama.tunion.sdk.jump.TUnionJumpCallback;
import com.alimama.tunion.trade.convert.TUnionJumpType;
import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.App;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.business.ad.stat.AdStatReporter;
import com.cyralin.eastfirst.business.ad.handler.AdActivityResultHandler;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.loader.NewsDetailLoader;
import com.cyralin.eastfirst.business.share.view.dialog.BaseShareDialog;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdClickHandler;
import com.cyralin.eastfirst.common.domain.interactor.helper.ExtendParamHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.ShareAdInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.utils.AppServices;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UrlUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.List;

/**
 * 承载WebView的Activity
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Message code that handler turns into a finishActivity call; handleBack posts it for the
     * delayed exit.
     */
    public static final int MSG_FINISH = 1;
    /**
     * Milliseconds the progress dialog stays up before the delayed exit finishes the activity.
     */
    public static final int FINISH_DELAY_MS = 2000;
    /**
     * Shared-preferences key that holds the wall-clock time in ms of the last finishActivity call;
     * handleBack compares the current time against it.
     */
    public static final String LAST_AD_FINISH_TIME_KEY = "last_ad_webview_finish_time";
    /**
     * Value of the "from" extra that shows the share button in the title bar.
     */
    public static final String FROM_DSP = "from_dsp";

    private TitleBar titleBar;
    private CurlWebView webView;
    private ProgressBar progressBar;
    private LightProgressDialog progressDialog;
    private ShareDialog shareDialog;

    private String url;
    private String from;
    private String title;
    /**
     * Object fetched by the "extendParamKey" extra; a ShareAdInfo drives sharing and a DspAdTag is
     * passed along with downloads.
     */
    private Object extendParam;
    private ShareAdInfo shareAdInfo;
    /**
     * Set once the delayed exit starts, so back presses are ignored until the activity finishes.
     */
    private boolean isExiting;

    /**
     * Bound to the thread that builds the activity, so MSG_FINISH runs finishActivity there; any
     * other message code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH:
                    finishActivity();
                    break;
            }
        }
    };

    /**
     * Receives the result of the jump started in initWebView: on success this activity closes, and
     * on failure the URL is loaded in the web view instead.
     */
    private TUnionJumpCallback jumpCallback = new TUnionJumpCallback() {
        @Override
        public void onSuccess(TUnionJumpType type) {
            if (!isFinishing()) {
                finish();
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Logger.log("TUnionSDK", " jump taobao failed(code=" + errCode + ",err=" + errMsg + ")");
            loadUrlWithFallback();
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true means the web view does not load the URL itself; only the http/https branch
            // hands the choice to the default client.
            boolean result = true;
            // Payment links with this scheme go straight to an ACTION_VIEW intent, and the page
            // stays where it is.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (AdActivityResultHandler.handleUrl(WebViewActivity.this, view, url)) {
                // 已由广告处理器处理
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // The default client returns false, so the web view loads http and https pages
                // itself.
                result = super.shouldOverrideUrlLoading(view, url);
            } else {
                try {
                    //拦截其他协议的Url跳转,如weixin://、mqqapi://
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and the selector makes the intent resolve only by
                    // action, data and browsable category, so a page cannot aim it at one chosen
                    // component.
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    // NEW_TASK opens the target app in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Page start and page finish both refresh the second left button, because navigation
            // changes canGoBack.
            updateLeftButton();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateLeftButton();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            builder.setMessage("ssl证书验证失败");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back release here replaces the dialog's own cancel, so
                    // handler.cancel runs before dismiss; other keys return false and keep their
                    // default handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

    };

    /**
     * WebChromeClient，处理加载进度和JS提示框事件
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the bar shows the value, for example 45 gives 45%. At 100 it hides and
            // resets to 0, so the next load starts empty.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The ad handler answers JS prompts first; when it returns true the prompt is consumed
            // and the default dialog is skipped.
            if (AdActivityResultHandler.handleJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with it.
        if (AppConfig.isNightMode) {
            setTheme(R.style.webViewActivity_night);
        } else {
            setTheme(R.style.webViewActivity_day);
        }
        setContentView(R.layout.activity_webview);

        // Extras must be read before initWebView, because the title bar uses title and from, and
        // the jump uses url.
        readWakeAppType();
        initWebView();
    }

    /**
     * 读取Intent传入的参数
     */
    private void readWakeAppType() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            from = intent.getStringExtra("from");
            title = intent.getStringExtra("title");
            String extendParamKey = intent.getStringExtra("extendParamKey");
            // Fetching and then removing means each key yields its object once.
            if (!TextUtils.isEmpty(extendParamKey)) {
                extendParam = ExtendParamHelper.getInstance(context).get(extendParamKey);
                ExtendParamHelper.getInstance(context).remove(extendParamKey);
            }

            // Share fields come from the ad's news info: the topic becomes both subtitle and
            // content. The image is the first large image, else the first mini image, else left as
            // it was.
            if (extendParam != null && extendParam instanceof ShareAdInfo) {
                shareAdInfo = (ShareAdInfo) extendParam;
                TopNewsInfo info = shareAdInfo.getInfo();
                if (info != null) {
                    shareAdInfo.setmShareSubTitle(info.getTopic());
                    shareAdInfo.setmShareContent(info.getTopic());
                    List<Image> images = info.getLbimg();
                    List<Image> minImages = info.getMiniimg();
                    if (images != null && images.size() > 0) {
                        shareAdInfo.setmShareImageUrl(images.get(0).getSrc());
                    } else if (minImages != null && minImages.size() > 0) {
                        shareAdInfo.setmShareImageUrl(minImages.get(0).getSrc());
                    }
                }
            }
        }
    }

    private void initWebView() {
        initTitleBar();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (CurlWebView) findViewById(R.id.curlWebView);
        // Custom defaults go first; the settings below then override cache, storage and zoom.
        webView.defaultSettings();
        // LOAD_NO_CACHE makes each load fetch from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);//开启缓存机制
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // 设置此属性，可任意比例缩放。
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        //处理下载
        webView.setDownloadListener(new DownloadHandler());

        // Page loading starts here. Within this code, only jumpCallback.onFailure reaches
        // loadUrlWithFallback.
        AdActivityResultHandler.jumpByTUnion(this, url, jumpCallback);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.showBottomDivider(true);

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }

        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                handleBack();
            }
        });

        // Calling equals on the constant handles a null from; the share button shows only for
        // FROM_DSP.
        if (FROM_DSP.equals(from)) {
            titleBar.showRightImgBtn(true);
        } else {
            titleBar.showRightImgBtn(false);
        }

        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                share();
            }
        });
        if (AppConfig.isNightMode) {
            titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
        } else {
            titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
        }
    }

    private void loadUrlWithFallback() {
        // The web view is set up and the visit reported whether or not a network is present;
        // without a network a toast replaces the load.
        AppServices.setupWebView(this, webView, url);
        if (NetworkUtils.isNetworkAvailable(this)) {
            String finalUrl = UrlUtils.formatUrl(url);
            webView.loadUrl(finalUrl);
        } else {
            ResourceUtils.showToast(getResources().getString(R.string.load_network_error_no_refresh));
        }
        AdStatReporter.report(this, from);
    }

    private void share() {
        // Without ShareAdInfo, for example when the extra was a DspAdTag or absent, the share
        // button does nothing.
        if (shareAdInfo == null) {
            return;
        }

        String titleStr = getResources().getString(R.string.app_name);
        String contextStr = shareAdInfo.getmShareSubTitle();
        String lbsStatusStr = getResources().getString(R.string.ad_share_context);
        if (!TextUtils.isEmpty(lbsStatusStr)) {
            titleStr = contextStr;
        }
        String shareParam = new NewsDetailLoader(context).buildShareParam(shareAdInfo.getType());
        String shareUrl = url;
        if (!TextUtils.isEmpty(shareUrl)) {
            if (shareUrl.contains("?")) {
                shareUrl += "&" + shareParam;
            } else {
                shareUrl += "?" + shareParam;
            }
        }

        String classify = shareAdInfo.getType();
        // A type containing a dot is passed to the dialog as a null classify.
        if (!TextUtils.isEmpty(classify) && classify.contains(".")) {
            classify = null;
        }

        // The dialog is built once with the values known at that moment and then reused by each
        // later share tap.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(WebViewActivity.this, "234");
            shareDialog.setTitle(titleStr);
            ((BaseShareDialog) shareDialog).setSubTitle(contextStr);
            shareDialog.setContent(lbsStatusStr);
            ((BaseShareDialog) shareDialog).setImageUrl(shareAdInfo.getmShareImageUrl());
            shareDialog.prepare();
            ((BaseShareDialog) shareDialog).setShareUrl(shareUrl);
            shareDialog.setMode(0);
            shareDialog.setClassify(classify);
            shareDialog.setOriginalUrl(url);
            shareDialog.setFlag(false);
        }
        shareDialog.showDialog("4");
    }

    private void handleBack() {
        if (isExiting) {
            return;
        }
        // Web history is used up first; the activity exits only when the web view cannot go back
        // or is gone.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            long lastFinishTime = SpUtils.getLong(App.getInstance().getAppContext(), LAST_AD_FINISH_TIME_KEY, 0L);
            // The default of 0 makes a first exit immediate. If the last finish was 1500 ms ago, a
            // non-cancelable progress dialog shows and MSG_FINISH fires after 2000 ms; at 5000 ms
            // ago the activity finishes at once.
            if (System.currentTimeMillis() - lastFinishTime < 3000) {
                progressDialog = LightProgressDialog.createDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.finishing_activity));
                progressDialog.show();
                isExiting = true;
                handler.sendEmptyMessageDelayed(MSG_FINISH, FINISH_DELAY_MS);
            } else {
                finishActivity();
            }
        }
    }

    private void finishActivity() {
        long lastAdFinishTime = System.currentTimeMillis();
        // The time is saved before finish, so the next instance's handleBack can measure the gap.
        SpUtils.putLong(context, LAST_AD_FINISH_TIME_KEY, lastAdFinishTime);
        finish();
    }

    private void updateLeftButton() {
        int userLevel = UserManager.getInstance().getLevel();
        // The second left button hides only when there is no web history and the user level is at
        // most 2; in every other case it shows.
        if ((webView == null || !webView.canGoBack()) && userLevel <= 2) {
            titleBar.showLeftSecondBtn(false);
        } else {
            titleBar.showLeftSecondBtn(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy. A progress dialog left from a delayed
        // exit is dismissed so it does not outlive the activity.
        unregisterEventBusOnce();
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and consumed, so the default back handling never finishes
        // the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After base processing, results are forwarded to the ad handler.
        AdActivityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    public void unregisterEventBusOnce() {
        try {
            // Loads another address, destroys the web view and nulls the field; the null check
            // makes repeat calls do nothing, and exceptions are printed and swallowed.
            if (webView != null) {
                webView.loadUrl("www.baidu.com");
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class DownloadHandler implements DownloadListener {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL goes to AdClickHandler with extendParam only when it is a DspAdTag,
            // otherwise with null; the web view downloads nothing itself.
            AdClickHandler.handleClick(context, url, extendParam != null && extendParam instanceof DspAdTag ? extendParam : null);
        }
    }

}

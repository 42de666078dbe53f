/*
 * Shows a common-problems web page whose address comes from the url intent extra, with a load
 * progress bar, a retry panel for a missing network, and back and close buttons in the title bar.
 * The back key and both title-bar buttons go through tryFinish, which reads from SpUtils the time
 * this screen was last closed. A close within three seconds of the previous one waits behind a
 * non-cancelable dialog and is completed by handler; otherwise finishNow runs at once. finishNow
 * stores the new time and sets result code 3 when the close button started it.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;

public class FeedbackCommonProblemActivity extends BaseActivity {

    /**
     * Preference key holding the time, in milliseconds, of the last finishNow; tryFinish compares
     * the current time against it.
     */
    public static final String KEY_LAST_AD_FINISH_TIME = "last_ad_webview_finish_time";

    public static final int MSG_FINISH_CHECK = 1;

    /**
     * Delay before finishNow when a close comes too soon after the previous one.
     */
    public static final int FINISH_DELAY_MS = 2000;

    private TitleBar titleBar;

    private ProgressBar progressBar;

    private CurlWebView webView;

    private LinearLayout failLayout;

    private String url;

    /**
     * Set once a delayed finish is scheduled, so further back or close presses do nothing until it
     * runs.
     */
    private boolean finishing;

    /**
     * Set only by the close button; it makes finishNow return result code 3.
     */
    private boolean closeRequested;

    private LightProgressDialog progressDialog;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH_CHECK:
                    finishNow();
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_fail_laoding:
                    // Retry reloads only when a network is active, clearing the page history first
                    // and hiding the panel.
                    if (isNetworkAvailable(FeedbackCommonProblemActivity.this)) {
                        webView.clearHistory();
                        webView.loadUrl(url);
                        failLayout.setVisibility(View.GONE);
                    } else {
                        MToast.makeText(FeedbackCommonProblemActivity.this, getString(R.string.feedback_webview_no_network), 1000).show();
                    }
                    break;
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //加载空白页
            webView.loadData("<html><body></body></html>", "text/html", "UTF-8");
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Both buttons and the back key cancel the load; the back-key path also dismisses the
            // dialog itself.
            AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackCommonProblemActivity.this);
            String message = "ssl证书验证失败";
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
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
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            builder.create().show();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // While loading, the bar tracks the percentage; at 100 it is hidden and reset to 0 so
            // the next load starts from empty.
            if (newProgress < 100) {// 小于100
                progressBar.setVisibility(View.VISIBLE);// 设置webview进度条为显示状态
                progressBar.setProgress(newProgress);// 设置webview进度条的进度

            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);// 重置进度为0
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * whether the active network is available.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            setTheme(R.style.webViewActivity_night);
        } else {
            setTheme(R.style.webViewActivity_day);
        }
        setContentView(R.layout.activity_feedback_webview);

        // The url is read first because readWakeAppType starts loading it.
        unregisterEventBusOnce();
        readWakeAppType();
        // Without a network the retry panel is shown even though the load has already started;
        // tapping it reloads once a network is active.
        if (!isNetworkAvailable(this)) {
            failLayout.setVisibility(View.VISIBLE);
        }

        // Night mode shows an extra overlay view.
        if (AppConfig.isNightMode) {
            findViewById(R.id.view_night).setVisibility(View.VISIBLE);
        }
    }

    private void unregisterEventBusOnce() {
        url = getIntent().getStringExtra("url");
    }

    private void readWakeAppType() {
        initTitleBar();
        failLayout = (LinearLayout) findViewById(R.id.ll_fail_laoding);
        failLayout.setOnClickListener(retryClickListener);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (CurlWebView) findViewById(R.id.curlWebView);

        webView.defaultSettings();
        // Caching is off for this page, so each load is fetched again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
        webView.getSettings().setDatabaseEnabled(true);    //开启数据库
        webView.setWebChromeClient(webChromeClient);
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.showBottomDivider(true);
        titleBar.setTitelText(getString(R.string.common_problem));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override public void onClick() {
                tryFinish();
            }
        });
        titleBar.showLeftSecondBtn(true);
        titleBar.setLeftSecondBtnText(getString(R.string.feedback_webview_close));
        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.LeftSecondBtnOnClickListener() {
            @Override public void onClick() {
                // The flag is set before tryFinish so that finishNow returns result code 3,
                // whether it runs at once or after the delay.
                closeRequested = true;
                tryFinish();
            }
        });
    }


    private void tryFinish() {
        // If a delayed finish is already pending, this call does nothing.
        if (!finishing) {
            long lastFinishTime = SpUtils.getLong(context, KEY_LAST_AD_FINISH_TIME, 0L);
            // With the default of 0, the first close finishes at once. If the last finish was at
            // 10000 ms and now is 11500 ms, 1500 < 3000, so the dialog shows and finishNow runs
            // 2000 ms later; at 13500 ms it would finish at once.
            if (System.currentTimeMillis() - lastFinishTime < 3000L) {
                progressDialog = LightProgressDialog.createDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.finishing_activity));
                progressDialog.show();
                finishing = true;
                handler.sendEmptyMessageDelayed(MSG_FINISH_CHECK, FINISH_DELAY_MS);
            } else {
                finishNow();
            }
        }
    }

    private void finishNow() {
        long currentTime = System.currentTimeMillis();
        // The finish time is stored before finish, so another instance of this screen opened and
        // closed within three seconds is delayed.
        SpUtils.putLong(context, KEY_LAST_AD_FINISH_TIME, currentTime);
        if (closeRequested) {
            // Result code 3 is set only for the close button; other finishes leave the default
            // result.
            setResult(3);
        }
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Closes the delayed-finish dialog if the activity is destroyed while it is showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed;
        // The back key is handled on key up and always consumed. It never navigates back through
        // web history and goes through the same delayed-finish check as the title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryFinish();
            consumed = true;
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }

        return consumed;
    }
}

/*
 * Wraps the base web view for live pages. On construction it enables content debugging in debug
 * builds above KitKat and exposes two script bridges whose close and share calls go to a single
 * WebEventListener. On API 17 and up it lets media play without a user gesture. It also installs a
 * WebViewClient that reports page start, finish and errors to the same listener. URL loads are
 * split between http(s) pages kept in the view, a share action handled by calling back into the
 * page's script, and other schemes handed to the system. release tears the inner web view down.
 */
package com.cyralin.eastfirst.business_new.live.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.core.common.widget.webview.BaseWebView;
import com.cyralin.eastfirst.business_new.h5.H5UrlBuilder;
import com.cyralin.eastfirst.business_new.live.bridge.LiveJsBridge;
import com.cyralin.eastfirst.config.AppConfig2;

public class LiveH5Webview extends BaseWebView {

    private Context context;
    private WebEventListener listener;
    private LiveJsBridge jsBridge;

    public LiveH5Webview(Context context) {
        super(context);
        init(context);
    }

    public LiveH5Webview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveH5Webview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LiveH5Webview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && AppConfig2.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Both bridges read the listener field at call time. A listener set with setmListener
        // after construction still receives events, and calls made before one is set are dropped.
        jsBridge = new LiveJsBridge(context, getmWebView(), new LiveJsBridge.LiveJsListener() {
            @Override
            public void onClose() {
                if (listener != null)
                    listener.onClose();
            }

            @Override
            public void onShare(String[] data) {
                if (listener != null)
                    listener.onShare(data);
            }
        });
        LiveJsBridge closeBridge = new LiveJsBridge(context, getmWebView(), new LiveJsBridge.LiveJsListener() {
            @Override
            public void onClose() {
                if (listener != null)
                    listener.onClose();
            }

            @Override
            public void onShare(String[] data) {
                if (listener != null)
                    listener.onShare(data);
            }
        });

        //视频自动播放
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            getmWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The page reaches the two bridges under the script names JSToNative and jsInterface.
        getmWebView().addJavascriptInterface(jsBridge, "JSToNative");
        getmWebView().addJavascriptInterface(closeBridge, "jsInterface");

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("url:" + url);
                boolean shared = false;
                // A URL containing the share action marker is not loaded. Instead the page's
                // shareWithWebdata script function is called, and returning true stops the web
                // view from navigating.
                if (url.contains("js-m-action://shareWithWebdata")) {
                    H5UrlBuilder.callJs(view, "shareWithWebdata", null);
                    return true;
                }

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    shared = super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(url));
                        LiveH5Webview.this.context.startActivity(intent);
                    } catch (Exception e) {
                    }
                    shared = true;
                }
                return shared;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null)
                    listener.onError(failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null)
                    listener.onPageStart(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null)
                    listener.onPageFinish("");
            }
        });
    }

    public void release() {
        if (getmWebView() != null) {
            // The web view is detached from its parent before it is stopped, cleared and
            // destroyed, since Android expects destroy to follow removal from the view hierarchy.
            ViewParent parent = getmWebView().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(getmWebView());
            }

            getmWebView().stopLoading();
            getmWebView().getSettings().setJavaScriptEnabled(false);
            getmWebView().clearCache(true);
            getmWebView().clearHistory();
            getmWebView().clearView();
            getmWebView().removeAllViews();
            getmWebView().destroy();
        }
    }

    public void refreshBridge() {
        // Only the JSToNative bridge is told about user state changes; LiveFragment calls this for
        // selected notification codes.
        if (jsBridge != null)
            jsBridge.onUserStateChanged();
    }

    public void setmListener(WebEventListener listener) {
        this.listener = listener;
    }

    public interface WebEventListener {
        void onClose();

        void onPageStart(String url);

        void onShare(String[] data);

        void onError(String failingUrl);

        void onPageFinish(String url);
    }
}

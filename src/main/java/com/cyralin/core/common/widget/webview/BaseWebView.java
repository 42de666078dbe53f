package com.cyralin.core.common.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * An H5 page: a WebView (scripts on) filling this layout, which tells a listener how far the page
 * has loaded and its title. A reload goes to the reload address when one is set (the page the
 * screen opened), else to the page shown.
 */
public class BaseWebView extends FrameLayout {
    private WebView webView;
    private WebProgressListener progressListener;
    private String reloadUrl;

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        webView = new WebView(context) {
            @Override
            public void reload() {
                if (reloadUrl != null) {
                    loadUrl(reloadUrl);
                } else {
                    super.reload();
                }
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (progressListener != null) {
                    progressListener.onReceivedTitle(title);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getmWebView() {
        return webView;
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setProgressChangedListener(WebProgressListener listener) {
        this.progressListener = listener;
    }

    public void setReloadUrl(String url) {
        this.reloadUrl = url;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** How far the page has loaded (0-100), and its title once known. */
    public interface WebProgressListener {
        void onProgressChanged(int progress);

        void onReceivedTitle(String title);
    }
}

package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cyralin.eastfirst.config.AppConfig2;

/**
 * The flow's web pages: their WebViews can be inspected in a debug build, and run the pages'
 * scripts and keep their cookies (shop and campaign pages sign in through them).
 */
public class AppServices {
    public static void init(Application application) {
        WebView.setWebContentsDebuggingEnabled(AppConfig2.isDebug);
    }

    /** Readies a WebView for the page at url, before it loads. */
    public static void setupWebView(Activity activity, WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setAcceptThirdPartyCookies(webView, true);
    }
}

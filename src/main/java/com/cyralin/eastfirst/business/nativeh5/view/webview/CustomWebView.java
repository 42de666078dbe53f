package com.cyralin.eastfirst.business.nativeh5.view.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView of the H5 screens: the pages run scripts, keep local storage and fit the screen.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}

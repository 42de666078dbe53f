package com.cyralin.eastfirst.business.nativeh5.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastfirst.business.nativeh5.helper.WebViewHelper;

/**
 * The H5 screens' page client: web links load in the page, a link of another scheme (an app's)
 * goes to the app that takes it. It gives the page its helper (the "jsInterface" bridge).
 */
public class BaseWebViewClient extends WebViewClient {
    private final Activity activity;
    private final WebViewHelper webViewHelper;

    public BaseWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webViewHelper = new WebViewHelper(activity, webView);
    }

    public WebViewHelper getWebViewHelper() {
        return webViewHelper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        return true;
    }
}

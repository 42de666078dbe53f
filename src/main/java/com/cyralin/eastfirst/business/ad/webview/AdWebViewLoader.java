package com.cyralin.eastfirst.business.ad.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cyralin.eastfirst.business.ad.handler.AdActivityResultHandler;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.utils.AppServices;

/**
 * Loads an ad's web page: the progress bar shows how far it got, a failed load shows the failure
 * view (a tap on it loads again); shop links go to a shopping app as on the other web pages.
 */
public class AdWebViewLoader {

    public static void load(final CurlWebView webView, final ProgressBar progressBar, final View failView,
                            final Activity activity, final String url) {
        webView.defaultSettings();
        AppServices.setupWebView(activity, webView, url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String address, Bitmap favicon) {
                failView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String address) {
                return AdActivityResultHandler.handleUrl(activity, view, address);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failView.setVisibility(View.VISIBLE);
                }
            }
        });
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(url);
            }
        });
        webView.loadUrl(url);
    }
}

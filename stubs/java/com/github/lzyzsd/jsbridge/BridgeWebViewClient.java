// Stand-in for lzyzsd JsBridge 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完后注入 JS 端的 WebViewJavascriptBridge, 子类覆盖 onPageFinished 时要调用 super
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.injectBridge();
    }
}

package com.cyralin.eastfirst.utils.javascript;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/** Gives a page's scripts a bridge under a name, and runs scripts (javascript: addresses) in the page. */
public class JavaScriptHelper {
    private final JavaScriptBridge bridge;
    private final String name;

    public JavaScriptHelper(JavaScriptBridge bridge, String name) {
        this.bridge = bridge;
        this.name = name;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(bridge, name);
    }

    public void excuteJavaScript(WebView webView, String script) {
        if (webView != null) {
            webView.loadUrl(script);
        }
    }
}

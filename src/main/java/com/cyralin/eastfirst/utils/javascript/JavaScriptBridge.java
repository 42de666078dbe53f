package com.cyralin.eastfirst.utils.javascript;

/** An object whose @JavascriptInterface methods a page's scripts call (JavaScriptHelper adds it to a WebView). */
public interface JavaScriptBridge {
}

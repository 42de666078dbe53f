package com.cyralin.eastfirst.business.nativeh5.handler;

import android.webkit.WebView;

/**
 * A screen's own handling of the links its H5 page opens: true when it took the link.
 */
public interface UrlLoadHandler {
    boolean shouldOverrideUrl(WebView view, String url);
}

package com.cyralin.eastfirst.utils;

import android.text.TextUtils;

/**
 * Addresses as pages hand them over: trimmed, and given http:// when they name no scheme.
 */
public class UrlUtils {

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url = url.trim();
        return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? url : "http://" + url;
    }
}

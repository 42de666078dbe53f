package com.cyralin.common.utils.cache;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

/** What the web pages kept: their storage and cookies. */
public class WebCacheCleaner {

    public static void clear(Context context) {
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
    }
}

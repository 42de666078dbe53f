package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;

/**
 * An activity page's address with who asks for it (as the H5 pages get it), and the main screen's
 * page on show (currentPage) and its kind (pageType).
 */
public class UrlUtils2 {
    public static int currentPage;
    public static int pageType;

    public static String appendParams(String url, Context context) {
        return H5ConfigManager.getInstance().buildUrl(url);
    }
}

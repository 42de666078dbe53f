package com.cyralin.eastfirst.business_new.h5;

import android.net.Uri;
import android.text.TextUtils;

import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;
import com.cyralin.eastfirst.config.AppConfig4;

/**
 * The mall's pages: an address of the mall's (on MALL_DOMAIN) or none, for its main page, with
 * who asks for it.
 */
public class H5UrlBuilder {
    public static final String MALL_DOMAIN = Uri.parse(AppConfig4.MALL_URL).getHost();

    public static String build(String url) {
        return H5ConfigManager.getInstance().buildUrl(TextUtils.isEmpty(url) ? AppConfig4.MALL_URL : url);
    }
}

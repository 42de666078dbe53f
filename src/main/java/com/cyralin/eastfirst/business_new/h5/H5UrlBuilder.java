package com.cyralin.eastfirst.business_new.h5;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConfig4;

import org.json.JSONObject;

/**
 * The mall's pages: an address of the mall's (on MALL_DOMAIN) or none, for its main page, with
 * who asks for it; the make-money page; and the calls of an H5 page's functions.
 */
public class H5UrlBuilder {
    public static final String MALL_DOMAIN = Uri.parse(AppConfig4.MALL_URL).getHost();

    /** What a page that failed to load shows instead. */
    public static final String ERROR_PAGE_URL = "about:blank";

    /** The make-money page, for who asks for it. */
    public static String buildDefaultUrl(Context context) {
        return build(ApiUrls.baseUrl + "makemoney/index.html");
    }

    public static String build(String url) {
        return H5ConfigManager.getInstance().buildUrl(TextUtils.isEmpty(url) ? AppConfig4.MALL_URL : url);
    }

    /** Runs the page's function with the text as its one argument (none when null). */
    public static void callJs(WebView webView, String function, String arg) {
        webView.evaluateJavascript(function + "(" + (arg == null ? "" : JSONObject.quote(arg)) + ")", null);
    }
}

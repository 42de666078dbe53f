package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * A pay page's hand-over to a pay app (Alipay's alipays:/alipay: links, WeChat's weixin: links):
 * the app that takes it opens; true when one did.
 */
public class PayUrlHandler {
    private final Activity activity;

    public PayUrlHandler(Activity activity) {
        this.activity = activity;
    }

    /** payType: the pay kind the page chose, if any. */
    public boolean handleUrl(WebView view, String url, String payType) {
        if (url == null || !(url.startsWith("alipays:") || url.startsWith("alipay:") || url.startsWith("weixin:"))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}

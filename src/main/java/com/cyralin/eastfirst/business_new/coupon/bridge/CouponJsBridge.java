package com.cyralin.eastfirst.business_new.coupon.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * What an H5 page asks of its screen through "JSToNative": share (the share data as JSON), close
 * the screen, or open an address outside (thirdshow: how the page shows it). The calls come on
 * the page's thread and are handed to the screen's.
 */
public class CouponJsBridge {
    private final Activity activity;
    private final CouponJsBridgeCallback callback;

    public interface CouponJsBridgeCallback {
        void onShare(String rewardParams);

        void onClose();

        void onOpenUrl(String thirdshow, String url);
    }

    public CouponJsBridge(Activity activity, CouponJsBridgeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void share(final String params) {
        activity.runOnUiThread(() -> callback.onShare(params));
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(callback::onClose);
    }

    @JavascriptInterface
    public void openUrl(final String thirdshow, final String url) {
        activity.runOnUiThread(() -> callback.onOpenUrl(thirdshow, url));
    }
}

package com.cyralin.eastfirst.business.ad.handler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alimama.tunion.sdk.jump.TUnionJumpCallback;
import com.alimama.tunion.trade.convert.TUnionJumpType;

/**
 * Shop links of the ad pages: a Taobao or Tmall link opens in the shopping app when the device
 * has one that takes it; any other link, or none to take it, stays with the web page. The trade
 * SDK that would log in to the shop and answer prompts and results is an ad service, not here.
 */
public class AdActivityResultHandler {
    public static final int NO_SHOP_APP = -1;

    public static void init(Application app) {
    }

    /** Opens a shop link in the shopping app (onSuccess), else tells why it did not (onFailure). */
    public static void jumpByTUnion(Activity activity, String url, TUnionJumpCallback callback) {
        Intent intent = shopIntent(url);
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            callback.onSuccess(TUnionJumpType.APP);
        } else {
            callback.onFailure(NO_SHOP_APP, "no shop app for " + url);
        }
    }

    /** True when a page's link was a shop link now open in the shopping app. */
    public static boolean handleUrl(Activity activity, WebView view, String url) {
        Intent intent = shopIntent(url);
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /** Prompts are the trade SDK's channel; without it none is this handler's. */
    public static boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                                         JsPromptResult result) {
        return false;
    }

    /** Results of the trade SDK's screens; without it there are none. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Intent shopIntent(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String host = uri == null ? null : uri.getHost();
        if (host == null || !(host.endsWith("taobao.com") || host.endsWith("tmall.com"))) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("taobao").build());
    }
}

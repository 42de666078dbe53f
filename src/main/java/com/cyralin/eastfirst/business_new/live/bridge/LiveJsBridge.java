package com.cyralin.eastfirst.business_new.live.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyralin.eastfirst.business_new.h5.H5UrlBuilder;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live page's bridge: the page shares itself (its share data as JSON: shareLogo, shareTitle,
 * shareContent, shareUrl and, if any, shareInfo) or closes its screen, on the screen's thread; the
 * app tells the page when the signed-in user changed (onUserStateChanged(accid), "" for a guest).
 */
public class LiveJsBridge {
    private final Context context;
    private final WebView webView;
    private final LiveJsListener listener;

    public LiveJsBridge(Context context, WebView webView, LiveJsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void share(String json) throws JSONException {
        JSONObject share = new JSONObject(json);
        final String[] data = {share.optString("shareLogo"), share.optString("shareTitle"), share.optString("shareContent"),
                share.optString("shareUrl"), share.optString("shareInfo", null)};
        webView.post(() -> listener.onShare(data[4] == null ? Arrays.copyOf(data, 4) : data));
    }

    @JavascriptInterface
    public void close() {
        webView.post(listener::onClose);
    }

    public void onUserStateChanged() {
        H5UrlBuilder.callJs(webView, "onUserStateChanged", LoginHelper.getInstance(context).getAccid());
    }

    public interface LiveJsListener {
        void onClose();

        void onShare(String[] data);
    }
}

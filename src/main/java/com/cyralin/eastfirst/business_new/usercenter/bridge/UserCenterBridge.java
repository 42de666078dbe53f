package com.cyralin.eastfirst.business_new.usercenter.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * What the make-money pages ask of the app through "JSToNative": the signed-in user's login
 * parameters (login), the user's own invite code (getInviteCode), an invite code entered on the
 * page (inviteCode), another page in its own screen (openBonusPage, newPage), close the screen
 * (close) and an event to report (jsEvent). The calls come on the page's thread and are handed to
 * the main thread.
 */
public class UserCenterBridge {
    private final Context context;
    private final WebView webView;
    private final UserCenterCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UserCenterBridge(Context context, WebView webView, UserCenterCallback callback) {
        this.context = context;
        this.webView = webView;
        this.callback = callback;
    }

    public interface UserCenterCallback {
        /** An invite code the user entered on the page. */
        void onResult(String obj);

        void onClose();

        void onOpenBonusPage(String url);

        void onRequestLogin();

        void onNewPage(String url);

        void onRequestInviteCode();

        void onJsEvent(String event_id);
    }

    @JavascriptInterface
    public void inviteCode(final String code) {
        main.post(() -> callback.onResult(code));
    }

    @JavascriptInterface
    public void close() {
        main.post(callback::onClose);
    }

    @JavascriptInterface
    public void openBonusPage(final String url) {
        main.post(() -> callback.onOpenBonusPage(url));
    }

    @JavascriptInterface
    public void login() {
        main.post(callback::onRequestLogin);
    }

    @JavascriptInterface
    public void newPage(final String url) {
        main.post(() -> callback.onNewPage(url));
    }

    @JavascriptInterface
    public void getInviteCode() {
        main.post(callback::onRequestInviteCode);
    }

    @JavascriptInterface
    public void jsEvent(final String eventId) {
        main.post(() -> callback.onJsEvent(eventId));
    }
}

/*
 * Hosts a task web page in a BaseWebView and connects it to native screens through a JavaScript
 * bridge and a custom WebViewClient. init runs from every constructor. It registers a
 * UserCenterBridge whose callbacks either answer the page directly (login token, invite code) or
 * are forwarded to the optional TaskListener. The client sorts URLs in three ways: js_action links
 * open a bonus activity or close the page, http(s) URLs stay in the view, and other schemes are
 * handed to the system. Host code sets the listener with setmListener and calls release when the
 * view is no longer needed.
 */
package com.cyralin.eastfirst.business_new.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.core.common.widget.webview.BaseWebView;
import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.business_new.h5.H5UrlBuilder;
import com.cyralin.eastfirst.business_new.usercenter.bridge.UserCenterBridge;
import com.cyralin.eastfirst.config.AppConfig2;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;

import org.json.JSONObject;

public class TaskH5Webview extends BaseWebView {

    /**
     * Kept from init so the bridge callbacks and the WebViewClient can start activities. It is the
     * constructor argument, which may not be an Activity.
     */
    private Context context;

    public TaskH5Webview(Context context) {
        super(context);
        init(context);
    }

    public TaskH5Webview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskH5Webview(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TaskH5Webview(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by each constructor after super, so getmWebView is already usable when the bridge and
     * the client are attached.
     */
    private void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Chrome远程调试WebView，需要在初始化页面设置属性
            if (AppConfig2.isDebug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // 绑定接口
        UserCenterBridge bridge = new UserCenterBridge(context, getmWebView(),
                new UserCenterBridge.UserCenterCallback() {

                    @Override
                    public void onResult(String obj) {
                        if (listener != null) {
                            listener.onResult(obj);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onOpenBonusPage(String url) {
                        // H5免费赚钱单独打开一个webivew的页面
                        openBonusPage(url);
                    }

                    // When the user is logged in, the token is pushed back to the page straight
                    // away. Otherwise the login screen opens with request value 1, and nothing is
                    // sent to the page here.
                    @Override
                    public void onRequestLogin() {
                        if (LoginHelper.getInstance().isLogin()) {
                            sendLoginParameter();
                        } else {
                            BonusRedirector.openLogin(TaskH5Webview.this.context, 1);
                        }
                    }

                    @Override
                    public void onNewPage(String url) {
                        if (listener != null) {
                            listener.onNewPage(url);
                        }
                    }


                    @Override
                    public void onRequestInviteCode() {
                        sendInviteCode();
                    }

                    @Override
                    public void onJsEvent(String event_id) {
                        if (listener != null) {
                            listener.onJsEvent(event_id);
                        }
                    }
                });
        // 绑定webview与js接口
        getmWebView().addJavascriptInterface(bridge, "JSToNative");
        // 设置监听，完成自定义对页面的控制
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both js_action checks use contains, so they match anywhere in the URL. newH5Page
                // is tested first, so a URL holding both actions opens a page rather than closing.
                if (url.contains("js_action://newH5Page")) {
                    if (url.contains("url=")) {
                        String[] itemUrl = url.split("url=");
                        if (itemUrl.length > 1) {
                            // 打开H5赚钱新页面
                            openBonusPage(itemUrl[1]);
                        }
                    }
                } else if (url.contains("js_action://closePage")) {
                    if (listener != null) {
                        listener.onClose();
                    }
                } else {
                    // Only http and https loads are decided by the superclass. Every other branch
                    // returns true, so the WebView never loads js_action or custom-scheme URLs
                    // itself.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        // Other schemes go to whichever app handles ACTION_VIEW. If no app can
                        // handle the URI, or the start fails, the exception is dropped and the
                        // link simply does nothing.
                        try {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url));
                            TaskH5Webview.this.context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                // The error page is loaded before the listener hears of the failure, so the view
                // no longer shows the failing URL when onError runs.
                view.loadUrl(H5UrlBuilder.ERROR_PAGE_URL);
                if (listener != null) {
                    listener.onError(failingUrl);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished("");
                }
            }
        });

    }

    /**
     * Sends {"login_token": token} as a JSON string to the page function getLogParameter. A JSON
     * error or a failure in callJs is printed and not rethrown.
     */
    public void sendLoginParameter() {
        try {
            // H5用的参数，发送token给H5页面
            JSONObject h5params = new JSONObject();
            h5params.put("login_token", LoginHelper.getInstance().getLoginToken());
            H5UrlBuilder.callJs(getmWebView(), "getLogParameter", h5params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in a separate MakeBonusActivity instead of this view. A null or empty URL is
     * ignored.
     */
    private void openBonusPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(context,
                        MakeBonusActivity.class);
                // This is a plain substring test, so "isfullscreen=10" also hides the title bar.
                if (url.contains("isfullscreen=1")) {
                    intent.putExtra("key_hide_title_bar", true);
                }
                intent.putExtra("keyFromJs", true);
                intent.putExtra("keyUrl", url);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if getmWebView returns null.
     */
    public void release() {
        if (getmWebView() != null) {
            // The view is detached first so it is no longer in a layout when it is destroyed. The
            // parent is assumed to be a ViewGroup.
            ViewParent parent = getmWebView().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(getmWebView());
            }
            getmWebView().stopLoading();
            getmWebView().getSettings().setJavaScriptEnabled(false);
            getmWebView().clearCache(true);
            getmWebView().clearHistory();
            getmWebView().clearView();
            getmWebView().removeAllViews();
            // Must come last, because every earlier call needs a live WebView.
            getmWebView().destroy();
        }
    }

    /**
     * The listener may stay null. Every callback checks for null before forwarding, so events are
     * simply dropped until a listener is set.
     */
    public void setmListener(TaskH5Webview.TaskListener listener) {
        this.listener = listener;
    }

    private TaskH5Webview.TaskListener listener;

    // 页面事件回调接口
    public interface TaskListener {

        void onResult(String obj);

        void onClose();

        void onPageStarted(String url);

        void onError(String failingUrl);

        void onPageFinished(String url);

        void onNewPage(String url);

        void onJsEvent(String event_id);
    }

    /**
     * Sends {"inviteCode": code} to the page function getInviteCode. It is called when the bridge
     * reports onRequestInviteCode, and exceptions are printed and dropped.
     */
    public void sendInviteCode() {
        try {
            // H5用的参数，发送邀请码给H5页面
            JSONObject h5params = new JSONObject();
            h5params.put("inviteCode", LoginHelper.getInstance().getInviteCode());
            H5UrlBuilder.callJs(getmWebView(), "getInviteCode", h5params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two senders above, this passes the code string to commitInviteCode as it is,
     * without wrapping it in JSON.
     */
    public void commitInviteCode(String code) {
        try {
            H5UrlBuilder.callJs(getmWebView(), "commitInviteCode", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Wraps a TaskH5Webview with a loading overlay, an optional title row and a ShareToFriendView, and
 * links the page to TaskBonusPresenter. Calls from the page's JS, such as invite codes, login
 * requests, new pages, events and close, are either passed to the presenter or handled here. Page
 * start, finish, error and progress above 80 drive the loading overlay. A LOGIN_SUCCESS message on
 * EventBus pushes login data and the invite code into the page and reloads presenter data.
 * initView registers with EventBus, so onDestroyPage must be called to release the web view and
 * unregister.
 */
package com.cyralin.eastfirst.business_new.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.core.common.base.view.BaseWidgetView;
import com.cyralin.core.common.widget.webview.BaseWebView.WebProgressListener;
import com.cyralin.eastfirst.business_new.h5.H5UrlBuilder;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.business_new.usercenter.presenter.TaskBonusPresenter;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.widget.NewsDetailPreloadingView;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：赚零钱界面
 */
@PresenterBinding(TaskBonusPresenter.class)
public class TaskBonusPage extends BaseWidgetView<TaskBonusPresenter> {
    private boolean showTitle = false;
    private ShareToFriendView shareView;
    /**
     * Starts empty, so getOrgUrl returns "" rather than null until setUrl runs.
     */
    private String url = "";
    private TaskH5Webview webView;
    private TextView titleView;
    private View titleDivider;
    private NewsDetailPreloadingView loadingView;
    private RelativeLayout loadingLayout;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingIcon;

    public TaskBonusPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskBonusPage(Context context) {
        // Chains down to the three-argument constructor, so every construction goes through one
        // super call.
        this(context, null);
    }

    public TaskBonusPage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void initView() {
        // Registered in initView and unregistered only in onDestroyPage, so a page that is never
        // destroyed through it stays registered.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.view_task_bonus, this);
        shareView = (ShareToFriendView) findViewById(R.id.shareToFriendView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleDivider = findViewById(R.id.vLine);
        loadingView = (NewsDetailPreloadingView) findViewById(R.id.loadingView);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        loadingIcon = (ImageView) findViewById(R.id.ivLoading);
        webView = (TaskH5Webview) findViewById(R.id.taskWebview);
        webView.setmListener(new TaskH5Webview.TaskListener() {
            @Override
            public void onResult(String inviteCode) {
                getPresenter().handleInviteCode(inviteCode);
            }

            public void onLoginParameter() {
                getPresenter().sendLoginParameter();
            }

            @Override
            public void onPageStarted(String url) {
                // Each page load shows the overlay, and a finish or an error hides it.
                showLoading();
            }

            @Override
            public void onPageFinished(String url) {
                hideLoading();
            }

            @Override
            public void onError(String url) {
                hideLoading();
            }

            public void onCommitInviteCode(String inviteCode) {
                getPresenter().commitInviteCode(inviteCode);
            }

            @Override
            public void onNewPage(String url) {
                getPresenter().openBonusPage(url);
            }

            // Closing requires the view's context to be an Activity; otherwise the cast throws.
            @Override
            public void onClose() {
                ((Activity) context).finish();
            }

            @Override
            public void onJsEvent(String eventId) {
                // JS event ids are reported as they are, with no extra data.
                ActionReporter.report(eventId, null);
            }
        });
        webView.setProgressChangedListener(new WebProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Progress past 80 hides the overlay before onPageFinished arrives, for example at
                // 81.
                if (progress > 80) {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedTitle(String title) {

            }
        });

        // Loads presenter data with no callback, both when the view is built and again after
        // login.
        getPresenter().loadData((TaskBonusPresenter.LoadCallback) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLoginStates(String msg) {
        // Acts only on the LOGIN_SUCCESS string and only when a token is stored. Any other String
        // event posted to EventBus is ignored.
        if (msg != null && EventConstants.LOGIN_SUCCESS.equals(msg) &&
                !ObjectUtils.isEmpty(LoginHelper.getInstance().getToken(context))) {
            if (webView != null) {
                webView.sendLoginParameter();
                webView.sendInviteCode();
                getPresenter().loadData((TaskBonusPresenter.LoadCallback) null);
            }
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
    }

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
        if (webView != null) {
            webView.release();
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    public void setUrl(String url) {
        Logger.d("url:" + url);
        this.url = url;
        // An empty or null URL is stored but nothing is loaded, as happens when MakeBonusActivity
        // opens a JS page with no URL extra.
        if (!TextUtils.isEmpty(url)) {
            webView.setReloadUrl(url);
            webView.loadUrl(url);
        }
    }

    /**
     * 设置是否显示标题栏
     *
     * @param showTitle true 显示标题
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        titleDivider.setVisibility(showTitle ? VISIBLE : GONE);
    }

    /**
     * 网页可后退时后退并返回false，否则返回true
     */
    public boolean handleBackPressed() {
        // Returns true only when the history is empty, leaving the exit to the caller.
        boolean shouldExit;
        if (webView.getmWebView().canGoBack()) {
            shouldExit = false;
            webView.getmWebView().goBack();
        } else {
            shouldExit = true;
        }
        return shouldExit;
    }

    public ShareToFriendView getShareToFriendView() {
        return shareView;
    }

    /** Runs the page's function with the text as its one argument. */
    public void callJs(String function, String arg) {
        H5UrlBuilder.callJs(webView.getmWebView(), function, arg);
    }

    public void evaluateJs(String js) {
        // The script text goes to the web view's commitInviteCode, not to H5UrlBuilder.callJs.
        webView.commitInviteCode(js);
    }

    /**
     * 设置页面加载进度监听器。
     *
     * @param listener listener
     */
    public void setProgressChangedListener(WebProgressListener listener) {
        // A null listener is ignored, so the listener set in initView stays in place.
        if (listener != null) {
            webView.setProgressChangedListener(listener);
        }
    }


    /**
     * 显示预加载 loading
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation is read from the icon's background on the first show after each hide.
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        }
        // Starts only if it is not already running, so repeated page starts do not restart it.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    /**
     * 隐藏预加载 loading
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingView.setVisibility(View.GONE);
        // Dropped so that the next showLoading reads the background again.
        loadingAnimation = null;
    }

    public String getOrgUrl() {
        // Returns the last URL given to setUrl, even an empty one.
        return url;
    }
}

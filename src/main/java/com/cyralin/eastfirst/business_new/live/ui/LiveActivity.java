/*
 * Hosts a web-based live page. The launching intent supplies the page address and a full-screen
 * flag, and the activity creates a LiveFragment with both, swaps it into the content frame, then
 * links the title bar to it. Back presses and the title bar's back button first let the fragment
 * step its web history back. They only leave the screen when there is nothing to go back to. Page
 * progress and titles reported by the fragment drive its loading view and the title text.
 */
package com.cyralin.eastfirst.business_new.live.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.core.common.base._activity_fragment.BaseActivity;
import com.cyralin.core.common.widget.webview.BaseWebView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.UserManager;

public class LiveActivity extends BaseActivity {

    public static final String KEY_FULLSCREEN = "isfullscreen";
    public static final String KEY_URL = "key_url";

    private TitleBar titleBar;
    private LiveFragment liveFragment;
    private boolean fullScreen;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActivityUtils2.registerEventBus(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fullScreen = getIntent().getBooleanExtra(KEY_FULLSCREEN, false);
        String mUrl = getIntent().getStringExtra(KEY_URL);
        // Full-screen mode hides the title bar entirely. The fragment then shows its own back
        // button when an error page appears.
        titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        int level = UserManager.getInstance().getLevel();
        titleBar.showLeftSecondBtn(level > 2);
        showLive(mUrl);
    }

    @SuppressLint("NewApi")
    public void showLive(String url) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Every call puts a new fragment in place of whatever is in the content frame.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        liveFragment = new LiveFragment();
        liveFragment.setUrl(url);
        liveFragment.setFullScreen(fullScreen);
        transaction.replace(R.id.flContent, liveFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                //是否需要返回上一页面，在fragment中处理
                if (liveFragment.applyFontSizes())
                    finish();
            }
        });
        // Relies on liveFragment already having been created by showLive. The fragment only adopts
        // this listener if it is stored before its setupWidgets runs; otherwise it keeps its own
        // default listener.
        liveFragment.setDataListener(new BaseWebView.WebProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Progress past 80, for example 81, counts as loaded enough to hide the loading
                // views.
                if (progress > 80)
                    liveFragment.setupStateView();
            }

            @Override
            public void onReceivedTitle(String title) {
                if (!TextUtils.isEmpty(title))
                    titleBar.setTitelText(title);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils2.unregisterEventBus(this);
    }

    @Override
    public void onBackPressed() {
        // With no fragment, or no web history left to step back through, the normal back handling
        // runs.
        if (liveFragment == null || liveFragment.applyFontSizes())
            super.onBackPressed();
    }
}

/*
 * Hosts a TaskBonusPage web page under a TitleBar, set up from intent extras for the title, the
 * URL, a hidden title bar and whether the page was opened from JS. When the page is not opened
 * from JS, a missing title falls back to a string resource and a missing URL falls back to
 * H5UrlBuilder's default URL. When it is opened from JS, the page's own title is shown as it
 * arrives. The back button steps through the web history first and finishes only when none is
 * left, and lifecycle calls are passed on to the page.
 */
package com.cyralin.eastfirst.business_new.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.cyralin.core.common.base._activity_fragment.BaseActivity;
import com.cyralin.core.common.widget.webview.BaseWebView.WebProgressListener;
import com.cyralin.eastfirst.business_new.h5.H5UrlBuilder;
import com.cyralin.eastfirst.business_new.usercenter.helper.UserCenterHelper;
import com.cyralin.eastfirst.business_new.usercenter.presenter.BonusPresenter;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.umeng.socialize.UMShareAPI;

/**
 * Description：赚零钱页面
 */

@PresenterBinding(BonusPresenter.class)
public class MakeBonusActivity extends BaseActivity<BonusPresenter> {
    public static final String KEY_TITLE = "keyTitle";
    public static final String KEY_URL = "keyUrl";
    public static final String KEY_HIDE_TITLE_BAR = "key_hide_title_bar";
    public static final String KEY_FROM_JS = "keyFromJs";
    private TitleBar titleBar;
    private TaskBonusPage taskPage;
    private boolean fromJs;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_make_bonus;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ResourceUtils.setStatusBar(this);
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        ActivityUtils2.registerEventBus(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        taskPage = (TaskBonusPage) findView(R.id.task_page);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(KEY_TITLE);
        String url = getIntent().getStringExtra(KEY_URL);
        boolean hideTitleBar = getIntent().getBooleanExtra(KEY_HIDE_TITLE_BAR, false);
        fromJs = getIntent().getBooleanExtra(KEY_FROM_JS, false);
        titleBar.setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
        // A default title is used only when the page is not opened from JS; for JS pages the title
        // comes later from onReceivedTitle.
        if (TextUtils.isEmpty(title) && !fromJs) {
            title = context.getResources().getString(R.string.active_center);
        }
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }
        int loginType = UserManager.getInstance().getLevel();
        // The second left button is shown only for a user level above 2: it shows at level 3 and
        // is hidden at level 2.
        titleBar.showLeftSecondBtn(loginType > 2);

        // With fromJs set and no URL extra, the empty URL reaches setUrl, which loads nothing.
        if (TextUtils.isEmpty(url) && !fromJs) {
            url = H5UrlBuilder.buildDefaultUrl(context);
        }
        taskPage.setUrl(url);
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                // handleBackPressed returns true only when the web view cannot go back, so each
                // tap steps back one page.
                if (taskPage.handleBackPressed()) {
                    finish();
                }
            }
        });
        taskPage.setProgressChangedListener(new WebProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Hides the loading overlay early, once progress passes 80, so it hides at 81 but
                // not at 80.
                if (progress > 80) {
                    taskPage.hideLoading();
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                // Only pages opened from JS take the web title, which matches initData giving them
                // no default title.
                if (!TextUtils.isEmpty(title) && fromJs) {
                    titleBar.setTitelText(title);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        taskPage.onResumePage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        taskPage.onStartPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page releases its web view and unregisters from EventBus here.
        taskPage.onDestroyPage();
        ActivityUtils2.unregisterEventBus(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is skipped. Every other result goes to UserCenterHelper's intent and
        // share handlers and then to UMShareAPI.
        if (requestCode != 100) {
            UserCenterHelper.from(this).handleIntent(data);
            UserCenterHelper.from(this).getShareHandler().onActivityResult(requestCode, resultCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

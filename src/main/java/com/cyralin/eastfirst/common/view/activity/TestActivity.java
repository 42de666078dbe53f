/*
 * Shows a plain screen with a title bar. The theme follows the night-mode flag and is set before
 * the layout, and the left title-bar button closes the screen.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;

public class TestActivity extends BaseActivity {
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_test);
        readIntent();
        initViews();
    }

    private void readIntent() {
        getIntent();
    }

    private void initViews() {
        initTitleBar();
    }


    /**
     * The text beside the left image button is hidden, and tapping that button calls finish
     * directly, with no custom transition.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);

        titleBar.showLeftImgBtnText(false);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}

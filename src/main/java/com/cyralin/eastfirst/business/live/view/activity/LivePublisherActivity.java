/*
 * Sets the keep-screen-on window flag and then finishes itself inside onCreate, so the activity
 * closes as soon as it is created and shows no content of its own.
 */
package com.cyralin.eastfirst.business.live.view.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;

public class LivePublisherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 应用运行时，保持屏幕高亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        finish();
    }
}

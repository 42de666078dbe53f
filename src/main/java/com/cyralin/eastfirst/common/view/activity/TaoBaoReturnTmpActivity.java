/*
 * Starts MainActivity only when ActivityUtils2 reports that it is not running, then finishes at
 * once, so this screen never stays open.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ActivityUtils2;

/**
 * 临时中转页面：按需启动主页面后立即结束
 */
public class TaoBaoReturnTmpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ActivityUtils2.isMainActivityRunning()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}

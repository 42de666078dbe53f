/*
 * Activity that only inflates the activity_welcome layout on creation, with no other logic or
 * navigation.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.prireno.toutiao.R;

public class Welcome extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }
}

/*
 * Entry activity for deep links that wake the home page. It stores all of the link's query
 * parameters in H5ParamsHolder and marks them as coming from H5. When the scheme and encoded path
 * match the configured wake-up resources, it opens the home page with the wakeUpType and wakeway
 * values, then finishes without showing a layout.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.interactor.helper.H5ParamsHolder;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.H5JumpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * H5跳转入口
 */

public class H5JumpHomePageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils2.registerEventBus(this);
        handleHomePageJump(getIntent(), this);
        finish();
    }

    /**
     * 处理首页跳转
     *
     * @param intent urlscheme
     */
    public static void handleHomePageJump(Intent intent, Context context) {
        if (intent != null) {
            String scheme = intent.getScheme();
            Uri uri = intent.getData();
            if (uri != null) {
                // wakeUpType and wakeway are passed to H5JumpUtils.openHomePage as its id and type
                // arguments.
                String id = uri.getQueryParameter("wakeUpType");
                String type = uri.getQueryParameter("wakeway");
                // The holder is reset and refilled for every link with data, even when the path
                // does not match and nothing is opened.
                H5ParamsHolder.setParams(null);
                Map<String, String> paramsMap;
                paramsMap = new HashMap<>();
                Set<String> namesSet = uri.getQueryParameterNames();
                for (String name : namesSet) {
                    String param = uri.getQueryParameter(name);
                    paramsMap.put(name, param);
                }
                H5ParamsHolder.setParams(paramsMap);
                H5ParamsHolder.setFromH5(true);
                String path1 = uri.getEncodedPath();
                if (context.getString(R.string.custom_h5_scheme).equals(scheme) && context.getString(R.string.wakeuphome_path).equals(path1)) {
                    H5JumpUtils.openHomePage(context, id, type);
                }
            }
        }
    }
}

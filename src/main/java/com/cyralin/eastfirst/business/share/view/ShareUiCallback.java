package com.cyralin.eastfirst.business.share.view;

import android.app.Activity;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.share.logic.platform.ShareCallback;

import java.util.HashMap;

/**
 * Tells the user how a share ended.
 */
public class ShareUiCallback implements ShareCallback {
    private final Activity activity;

    public ShareUiCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String platform, int action, HashMap result) {
        Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String platform, int action, Throwable error) {
        Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(String platform, int action) {
        Toast.makeText(activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}

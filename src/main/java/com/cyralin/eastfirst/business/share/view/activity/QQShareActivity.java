package com.cyralin.eastfirst.business.share.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyralin.eastfirst.business.share.logic.platform.ShareCallback;
import com.cyralin.eastfirst.business.share.logic.platform.ShareHelper;
import com.cyralin.eastfirst.business.share.view.ShareUiCallback;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class QQShareActivity extends Activity {


    Bundle extras;
    int shareType = 0;
    QQShareListener shareListener;

    private Handler handler;
    private ShareHelper shareHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShare();
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        };
    }

    private void initShare() {
        extras = getIntent().getExtras();
        if (null == extras) {
            finish();
            return;
        }
        boolean isLandPreen = getIntent().getBooleanExtra("isLandPreen",
                false);
        if (isLandPreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        shareType = extras.getInt("type");
        shareHelper = new ShareHelper(this);
        // 分享
        if (shareType == 0) {
            shareListener = new QQShareListener("QQ", new ShareUiCallback(this));
            shareHelper.setQQShareData(extras);
            shareHelper.shareToQQ(shareListener);
        } else {
            shareListener = new QQShareListener("QZONE", new ShareUiCallback(this));
            shareHelper.setQZoneShareData(extras);
            shareHelper.shareToQZone(shareListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data,
                shareListener);
        handler.sendEmptyMessageDelayed(500, 1000);
    }

    class QQShareListener implements IUiListener {

        ShareCallback callback;
        String platform;

        public QQShareListener(String platform, ShareCallback callback) {
            this.callback = callback;
            this.platform = platform;
        }

        @Override
        public void onCancel() {

            String deviceModel = DeviceInfo.getDeviceModel();
            if (!"Redmi Note 3".equals(deviceModel))
                callback.onCancel(platform, 0);
        }

        @Override
        public void onComplete(Object arg0) {
            String str = arg0.toString();
            try {
                JSONObject json = new JSONObject(str);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    callback.onComplete(platform, 0, (HashMap) null);
                } else {
                    callback.onError(platform, 0, (Throwable) null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(platform, 0, (Throwable) null);
            }
        }

        @Override
        public void onError(UiError arg0) {
            callback.onError(platform, 0, (Throwable) null);
        }

    }
}

package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.view.SplashCallback;
import com.cyralin.eastfirst.common.view.activity.GuideActivity;
import com.cyralin.eastfirst.common.view.fragemnt.SplashAdView;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The splash's course: it loads the splash settings for this app type (whether the
 * splash shows ads, whether in-app ads are allowed, their interval), lets the ads load when the
 * splash shows them, and sends the user on: to the guide on a fresh install's first run, else to
 * the main screen, with the tag and bundle the splash hands on.
 */
public class SplashPresenter {
    private final Activity activity;
    private final SplashCallback callback;
    private Subscription loading;

    public SplashPresenter(Activity activity, SplashAdView adView, SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        Map<String, String> params = new HashMap<>();
        params.put("softtype", AppConstants.softType);
        loading = ServiceFactory.create(ApiService.class).getSplashConfig(ApiUrls.splashConfigUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    SpUtils.put(activity, "ad_allowed", config.get("ad_allowed").getAsBoolean());
                    SpUtils.put(activity, "ad_show_interval", config.get("ad_show_interval").getAsLong());
                    if (config.get("splash_ad").getAsBoolean()) {
                        callback.onSplashDelayDone();
                    }
                }, error -> {
                    // no settings: no ads, the splash moves on by itself
                });
    }

    /** keepSplash leaves the splash open under the next screen. */
    public void navigate(int intentTag, Bundle bundle, boolean keepSplash) {
        Intent intent = AppConfig.isShowGuide() ? new Intent(activity, GuideActivity.class)
                : new Intent(activity, MainActivity.class);
        intent.putExtra("IntentTag", intentTag);
        intent.putExtra("IntentExtraBundle", bundle);
        activity.startActivity(intent);
        if (!keepSplash) {
            activity.finish();
        }
    }

    public void destroy() {
        if (loading != null) {
            loading.unsubscribe();
        }
    }
}

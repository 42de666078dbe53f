package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.business.ad.SplashAdManager;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.splash.config.SplashConfig;
import com.cyralin.eastfirst.common.view.fragemnt.SplashAdView;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the splash's ads from the server for this app type and device, keeps them for the
 * splash on a return to the app, and reports what the user saw and tapped.
 */
public class AdPresenter {
    /** Seconds each ad shows. */
    public static final int DURATION = SplashConfig.showSecondsPerAd;

    private final Context context;
    private final SplashAdView view;
    private Subscription loading;

    public AdPresenter(Context context, SplashAdView view) {
        this.context = context;
        this.view = view;
    }

    public void loadAds() {
        Map<String, String> params = new HashMap<>();
        params.put("softtype", AppConstants.softType);
        params.put("ime", DeviceUtils.getDevice(context));
        loading = ServiceFactory.create(ApiService.class).getSplashAds(ApiUrls.splashAdUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ads -> {
                    SplashAdManager.getInstance(context).cacheAds(ads);
                    view.onAdListLoaded(ads);
                }, error -> {
                    // no ads: the splash moves on by itself
                });
    }

    public void cancelLoad() {
        if (loading != null) {
            loading.unsubscribe();
        }
    }

    public void reportEvent(String type, NewsEntity ad) {
        SplashAdManager.getInstance(context).report(type, ad);
    }

    public void reportAdEvent(String type, NewsEntity ad, AdLocationInfo location) {
        SplashAdManager.getInstance(context).reportWithLocation(type, ad, location);
    }
}

package com.cyralin.eastfirst.business.ad;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ad of the mine page: the first of the ads the server gives the device today (those of the
 * splash), loaded for the next time the page shows it.
 */
public class HomeAdManager {
    private static HomeAdManager instance;
    private final Context context;
    private NewsEntity news;

    private HomeAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HomeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeAdManager(context);
        }
        return instance;
    }

    /** The ad loaded last, null before one came. */
    public NewsEntity getNews() {
        return news;
    }

    public void loadAd() {
        Map<String, String> params = new HashMap<>();
        params.put("softtype", AppConstants.softType);
        params.put("ime", DeviceUtils.getDevice(context));
        ServiceFactory.create(ApiService.class).getSplashAds(ApiUrls.splashAdUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ads -> news = ads.isEmpty() ? null : ads.get(0), error -> {
                    // none this time: the page keeps the ad it has
                });
    }
}

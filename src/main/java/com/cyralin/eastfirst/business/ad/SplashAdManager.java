package com.cyralin.eastfirst.business.ad;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The splash's ads: the last ones the server gave, kept for the splash shown on a return to the
 * app, and the report of each show and click to the server.
 */
public class SplashAdManager {
    private static final String CACHE_KEY = "splash_ads";
    private static SplashAdManager instance;
    private final Context context;

    private SplashAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SplashAdManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SplashAdManager(context);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public List<NewsEntity> getCachedAds() {
        return (List<NewsEntity>) CacheUtils.readObject(context, CACHE_KEY);
    }

    public void cacheAds(List<NewsEntity> ads) {
        CacheUtils.saveObject(context, CACHE_KEY, new ArrayList<>(ads));
    }

    public void report(String type, NewsEntity ad) {
        reportWithLocation(type, ad, null);
    }

    public void reportWithLocation(String type, NewsEntity ad, AdLocationInfo location) {
        reportWithLocation(type, ad, location, null, null);
    }

    /** type is "show" or "click"; a click carries where the ad was touched, and may carry the channel and the page it was on. */
    public void reportWithLocation(String type, NewsEntity ad, AdLocationInfo location, String channel, String from) {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", type);
        fields.put("adv_id", String.valueOf(ad.getAdv_id()));
        fields.put("ime", DeviceUtils.getDevice(context));
        fields.put("softtype", AppConstants.softType);
        if (location != null) {
            fields.put("position", location.downX + "," + location.downY + "," + location.upX + "," + location.upY
                    + "," + location.width + "," + location.height);
        }
        if (channel != null) {
            fields.put("channel", channel);
        }
        if (from != null) {
            fields.put("from", from);
        }
        ServiceFactory.create(ApiService.class).reportSplashAd(ApiUrls.splashAdReportUrl, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), error -> {
                });
    }
}

package com.cyralin.eastfirst.business.video.data.model.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.SplashAdManager;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.ad.view.ADVideoDetailActivity;
import com.cyralin.eastfirst.business.ad.view.VideoDownloadWebViewActivity;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video pages' ads: it asks the server for the ad of a slot on a page ("pause" over a paused
 * video, "end" after one), keeps the last answer for each, reports shows and clicks, and opens a
 * tapped ad: a video ad on the ad video page, an app's ad on its page with the download button, any
 * other on the web page.
 */
public class VideoAdManager {
    private static VideoAdManager instance;
    private final Context context;
    /** slot|page type -> the ad the server gave last. */
    private final Map<String, NewsEntity> ads = new HashMap<>();

    private VideoAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoAdManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new VideoAdManager(context);
        }
        return instance;
    }

    /** Asks for the pause ad of a page (the video pageId names); getAd gives it once it came. */
    public void requestAd(String pageType, String pageId) {
        request("pause", pageType, pageId, null);
    }

    /** Asks for the ad of a slot; answer hears it (null: none) on the main thread. */
    public void request(final String slot, final String pageType, String pageId, final AdListener answer) {
        Map<String, String> params = new HashMap<>();
        params.put("slot", slot);
        params.put("pagetype", pageType == null ? "" : pageType);
        params.put("url", pageId == null ? "" : pageId);
        params.put("ime", DeviceUtils.getDevice(context));
        ServiceFactory.create(ApiService.class).getVideoAds(ApiUrls.videoAdUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    NewsEntity ad = list.isEmpty() ? null : list.get(0);
                    ads.put(slot + "|" + pageType, ad);
                    if (answer != null) {
                        answer.onAd(ad);
                    }
                }, error -> {
                    if (answer != null) {
                        answer.onAd(null);
                    }
                });
    }

    /** The video page closed: the ads kept for it go. */
    public void release() {
        ads.clear();
    }

    /** The ad the server gave last for the slot on a page of this type, or null. */
    public NewsEntity getAd(String adSlot, String pageType, String pageId) {
        return ads.get(adSlot + "|" + pageType);
    }

    public void onAdShow(NewsEntity ad, View view) {
        SplashAdManager.getInstance(context).report("show", ad);
    }

    public void onAdClick(NewsEntity ad, View view, AdLocationInfo location) {
        if (ad == null) {
            return;
        }
        SplashAdManager.getInstance(context).reportWithLocation("click", ad, location);
        Context from = view != null ? view.getContext() : context;
        if (!TextUtils.isEmpty(ad.getVideo_link())) {
            Intent intent = new Intent(from, ADVideoDetailActivity.class);
            intent.putExtra("adNewsEntity", ad);
            intent.putExtra("topNewsInfo", AdNewsHelper.toTopNewsInfo(ad));
            intent.putExtra("restart", true);
            intent.putExtra("from", "videoad");
            start(from, intent);
        } else if (AdNewsHelper.isDownloadAd(ad)) {
            Intent intent = new Intent(from, VideoDownloadWebViewActivity.class);
            intent.putExtra("url", ad.getUrl());
            intent.putExtra("from", "videoad");
            intent.putExtra("adNewsEntity", ad);
            start(from, intent);
        } else {
            NewsJumpUtils.openUrl(from, ad.getTopic(), ad.getUrl(), "videoad");
        }
    }

    private static void start(Context from, Intent intent) {
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public interface AdListener {
        void onAd(NewsEntity ad);
    }
}

package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.newsstream.data.model.InformationEntity;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoAdManager;
import com.cyralin.eastfirst.common.domain.model.AdModel;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap on an ad for an app: the system downloads the app (its "downloadurl"); onStarted, when
 * given, runs once the download is queued. A download a page starts goes the same way. For a
 * picture set, the ads of its recommendations page are asked for as the set opens (AdModel, the
 * picture-set end slot), kept by the set's address, and a tapped one is opened as the pages' ads are.
 */
public class AdClickHandler {
    private static AdClickHandler instance;
    private final Context context;
    private final Map<String, List<NewsEntity>> ads = new HashMap<>();

    private AdClickHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdClickHandler getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdClickHandler(context);
        }
        return instance;
    }

    public void preloadAds(final String url, int pgnum, String type) {
        new AdModel(context).getAdFromServer(AdModel.PGTYPE_PHOTO_END, url, url, type, AdModel.SLOTID_TYPE_APHOTOEND,
                AdModel.SLOTTYPE_PHOTO_END, new ApiSubscriber<InformationEntity>() {
                    @Override
                    public void onNext(InformationEntity answer) {
                        ads.put(url, answer.getData());
                    }
                });
    }

    /** The ads kept for the picture set at url, or null. */
    public List<NewsEntity> getAds(String url, int pgnum, String type) {
        return ads.get(url);
    }

    public void handleClick(NewsEntity ad, View view, String url, AdLocationInfo location) {
        VideoAdManager.getInstance(context).onAdClick(ad, view, location);
    }
    public static void handleClick(Context context, NewsEntity ad, Runnable onStarted) {
        download(context, ad.getDownloadurl(), ad.getTitle());
        if (onStarted != null) {
            onStarted.run();
        }
    }

    /** A file to download (an ad page's, a bound app's); tag is the ad it came from, for its ad network (not here). */
    public static void handleClick(Context context, String url, Object tag) {
        download(context, url, null);
    }

    /** An app a recommendation page offers: downloaded, and reported with the page it came from. */
    public static void handleClick(Context context, String url, Object app, String from, String appId) {
        download(context, url, null);
        ActionReporter.report("app_recommend", from + "@#" + appId);
    }

    private static void download(Context context, String url, String title) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(title == null ? uri.getLastPathSegment() : title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

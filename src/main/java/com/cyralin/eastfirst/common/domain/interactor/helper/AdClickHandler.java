package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * A tap on an ad for an app: the system downloads the app (its "downloadurl"); onStarted, when
 * given, runs once the download is queued. A download a page starts goes the same way.
 */
public class AdClickHandler {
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

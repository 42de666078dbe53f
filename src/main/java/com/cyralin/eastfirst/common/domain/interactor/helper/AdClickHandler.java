package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

/**
 * A tap on an ad for an app: the system downloads the app (its "downloadurl"); onStarted, when
 * given, runs once the download is queued.
 */
public class AdClickHandler {
    public static void handleClick(Context context, NewsEntity ad, Runnable onStarted) {
        Uri uri = Uri.parse(ad.getDownloadurl());
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(ad.getTitle())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        if (onStarted != null) {
            onStarted.run();
        }
    }
}

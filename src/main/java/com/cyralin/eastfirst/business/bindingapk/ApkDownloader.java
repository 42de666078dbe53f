package com.cyralin.eastfirst.business.bindingapk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a bound app's APK into the app's files (apk/), one at a time, and tells its listener
 * on the main thread how far it got, the file when it is complete, or the error. cancel() stops
 * it, drops the partial file and what it had still to report.
 */
public class ApkDownloader {
    private static ApkDownloader instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile DownloadListener listener;
    private volatile Thread task;
    /** Bumped by start and cancel: what an earlier run posted is dropped. */
    private volatile int run;

    public interface DownloadListener {
        void onStart();

        void onProgress(long total, long cur);

        void onComplete(File file);

        void onError(Exception e, String path);
    }

    private ApkDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApkDownloader getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApkDownloader(context);
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return task != null;
    }

    public synchronized void start(final String url) {
        if (task != null) {
            return;
        }
        final File file = new File(new File(context.getFilesDir(), "apk"), Uri.parse(url).getLastPathSegment());
        final int mine = ++run;
        task = new Thread(() -> download(url, file, mine), "apk-download");
        post(mine, l -> l.onStart());
        task.start();
    }

    public synchronized void cancel() {
        if (task != null) {
            task.interrupt();
            task = null;
            run++;
        }
    }

    private void download(String url, File file, int mine) {
        Thread self = Thread.currentThread();
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long cur = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (self.isInterrupted()) {
                        drop(file, mine);
                        return;
                    }
                    out.write(buffer, 0, n);
                    cur += n;
                    final long done = cur;
                    post(mine, l -> l.onProgress(total, done));
                }
            }
            finish(self, () -> post(mine, l -> l.onComplete(file)));
        } catch (IOException e) {
            drop(file, mine);
            finish(self, () -> post(mine, l -> l.onError(e, file.getPath())));
        }
    }

    /** Deletes the partial file, unless a later start may be writing it. */
    private synchronized void drop(File file, int mine) {
        if (run - mine <= 1) {
            file.delete();
        }
    }

    /** Ends the task, unless it was cancelled meanwhile (then it reports nothing). */
    private synchronized void finish(Thread self, Runnable report) {
        if (task == self) {
            task = null;
            report.run();
        }
    }

    private interface Call {
        void on(DownloadListener l);
    }

    private void post(final int mine, final Call call) {
        main.post(() -> {
            DownloadListener l = listener;
            if (l != null && run == mine) {
                call.on(l);
            }
        });
    }
}

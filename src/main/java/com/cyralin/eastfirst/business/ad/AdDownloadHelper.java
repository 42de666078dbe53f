package com.cyralin.eastfirst.business.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.business.ad.layout.ADShowBtnView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the apps that download ads offer (their "downloadurl", else their address) into the
 * app's files (apk/, named by the MD5 of the ad's download key), one task an ad, with progress;
 * a task can be paused and resumed (it starts over). Each change is posted on the message bus
 * (code 170, the ad), which the ads' download buttons follow; the finished APK goes to the
 * system installer, an installed app opens.
 */
public class AdDownloadHelper {
    public static final int MSG_DOWNLOAD_CHANGED = 170;
    /** The app's files' apk/ (where the APKs of the ads are kept). */
    public static File downloadDir = new File(ResourceUtils.getContext().getFilesDir(), "apk");
    private static AdDownloadHelper instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Download key -> its task. */
    private final Map<String, Task> tasks = new HashMap<>();

    private static class Task {
        volatile Thread thread;
        volatile int progress;
        volatile boolean paused;
        volatile boolean complete;
    }

    private AdDownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        downloadDir = new File(this.context.getFilesDir(), "apk");
    }

    public static synchronized AdDownloadHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdDownloadHelper(context);
        }
        return instance;
    }

    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** A tap on an ad's download button: open, install, pause, resume or start, as the ad's state is. */
    public void download(Context context, NewsEntity ad, ADShowBtnView button) {
        if (DeviceUtils.isAppInstalled(context, ad.getPackagename())) {
            launchApp(ad.getPackagename(), context);
        } else if (isDownloadComplete(ad)) {
            installApk(ad);
        } else if (isDownloading(ad)) {
            pauseDownload(ad, context);
        } else if (hasDownloadTask(ad)) {
            resumeDownload(ad);
        } else {
            registerDownload(ad);
            startDownload(context, ad);
        }
        button.setNews(ad);
    }

    public boolean hasDownloadTask(NewsEntity ad) {
        return task(ad) != null;
    }

    public boolean isDownloading(NewsEntity ad) {
        Task task = task(ad);
        return task != null && task.thread != null;
    }

    public boolean isPaused(NewsEntity ad) {
        Task task = task(ad);
        return task != null && task.paused;
    }

    /** Whether the ad's APK is here whole (a finished task, or the file from an earlier run). */
    public boolean isDownloadComplete(NewsEntity ad) {
        Task task = task(ad);
        return task != null ? task.complete : file(ad).exists();
    }

    /** How far the ad's download got, 0 to 100. */
    public int getProgress(NewsEntity ad) {
        Task task = task(ad);
        return task == null ? 0 : task.progress;
    }

    /** Records a task for the ad (not started yet). */
    public synchronized void registerDownload(NewsEntity ad) {
        if (key(ad) != null && !tasks.containsKey(key(ad))) {
            tasks.put(key(ad), new Task());
        }
    }

    public synchronized void startDownload(Context context, NewsEntity ad) {
        registerDownload(ad);
        final Task task = task(ad);
        if (task == null || task.thread != null) {
            return;
        }
        final String url = AdNewsHelper.hasDownloadUrl(ad) ? ad.getDownloadurl() : ad.getUrl();
        final File file = file(ad);
        task.paused = false;
        task.complete = false;
        task.progress = 0;
        task.thread = new Thread(() -> run(ad, task, url, file), "ad-download");
        task.thread.start();
        changed(ad);
    }

    public synchronized void pauseDownload(NewsEntity ad, Context context) {
        Task task = task(ad);
        if (task != null && task.thread != null) {
            task.thread.interrupt();
            task.thread = null;
            task.paused = true;
            changed(ad);
        }
    }

    /** Goes on with a paused download (it downloads the file again from its start). */
    public void resumeDownload(NewsEntity ad) {
        startDownload(context, ad);
    }

    /** Hands the ad's finished APK to the system installer. */
    public void installApk(NewsEntity ad) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".older.files", file(ad));
        context.startActivity(new Intent(Intent.ACTION_INSTALL_PACKAGE).setData(uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void run(NewsEntity ad, Task task, String url, File file) {
        Thread self = Thread.currentThread();
        File part = new File(file.getPath() + ".part");
        try {
            downloadDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (self.isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != task.progress) {
                        task.progress = progress;
                        changed(ad);
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
            synchronized (this) {
                if (task.thread == self) {
                    task.thread = null;
                    task.complete = true;
                    task.progress = 100;
                }
            }
            changed(ad);
        } catch (IOException e) {
            synchronized (this) {
                // a paused thread leaves the file to the start that may be writing it now
                if (task.thread == self) {
                    part.delete();
                    task.thread = null;
                    task.paused = true;
                }
            }
            changed(ad);
        }
    }

    /** Tells the ad's buttons, on the main thread. */
    private void changed(final NewsEntity ad) {
        main.post(() -> NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(MSG_DOWNLOAD_CHANGED, ad)));
    }

    private synchronized Task task(NewsEntity ad) {
        return key(ad) == null ? null : tasks.get(key(ad));
    }

    private static String key(NewsEntity ad) {
        return AdNewsHelper.getDownloadKey(ad);
    }

    private static File file(NewsEntity ad) {
        return new File(downloadDir, DeviceUtils.md5(String.valueOf(key(ad))) + ".apk");
    }
}

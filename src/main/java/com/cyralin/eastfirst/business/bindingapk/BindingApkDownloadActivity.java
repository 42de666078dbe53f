/*
 * Shows a download page for one APK and hands the finished file to the system installer. The URL,
 * name, icon id, description and download count come from BindingApkUtils, and ApkDownloader does
 * the download. onCreate loads those values into fields first and only then binds the views,
 * because the view setup reads them. One click listener serves both the cancel button and the
 * download area. The download listener moves the progress bar and status text and records the
 * finished file, which decides what the next tap does.
 */
package com.cyralin.eastfirst.business.bindingapk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.io.File;

public class BindingApkDownloadActivity extends BaseActivity {

    /**
     * 安装apk的requestCode
     */
    private static final int REQUEST_CODE_INSTALL = 1001;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The downloader is cancelled before finish() because leaving the page does not
                // stop it by itself: onDestroy only clears the listener.
                case R.id.btn_activityBindingApkDownload_cancel://取消下载apk
                    progressBar.setProgress(0);
                    cancelDownload();
                    finish();
                    break;
                case R.id.fl_activityBindingApkDownload_download://下载或安装apk
                    // Checked in this order: a finished file is installed again, a running
                    // download is cancelled, otherwise a new one starts. downloadedFile is set
                    // only in onComplete and never cleared, so after a finished download every tap
                    // goes to the installer.
                    if (downloadedFile != null) {
                        DeviceUtils.installApk(
                                BindingApkDownloadActivity.this,
                                downloadedFile.getAbsolutePath(),
                                REQUEST_CODE_INSTALL
                        );
                    } else if (downloader.isDownloading()) {//正在下载
                        cancelDownload();
                    } else {
                        startDownload();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ApkDownloader downloader;
    private String apkUrl;

    private ProgressBar progressBar;

    private ImageView iconView;
    private String appName;
    private Drawable appIcon;
    private int iconResId;

    private TextView nameText;

    private String downloadCount;
    private String downloadCountPrefix;
    private TextView downloadCountText;

    private String description;
    private TextView descriptionText;

    private FrameLayout downloadLayout;

    private Button cancelButton;

    private TextView downloadText;

    private File downloadedFile;
    private ApkDownloader.DownloadListener downloadListener = new ApkDownloader.DownloadListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long total, long cur) {
            // Computed in long arithmetic before the cast, so large byte counts don't overflow:
            // cur 512 of total 2048 gives 512*100/2048 = 25, shown as "25%".
            int progress = (int) (cur * 100 / total);
            progressBar.setProgress(progress);
            downloadText.setText(progress + "%");
        }

        @Override
        public void onComplete(File file) {
            // Kept so a later tap can reopen the installer without downloading again. The label
            // switches to the install text even when file is null.
            downloadedFile = file;
            downloadText.setText(getString(R.string.install));
            progressBar.setProgress(100);
            if (file != null) {
                DeviceUtils.installApk(
                        BindingApkDownloadActivity.this,
                        file.getAbsolutePath(),
                        REQUEST_CODE_INSTALL
                );
            }
        }

        @Override
        public void onError(Exception e, String path) {
            // The label goes back to the download text so the next tap starts over. The progress
            // bar and downloadedFile are left as they were.
            downloadText.setText(getString(R.string.download));
            MToast.showToast(context, context.getString(R.string.downloadFail), 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView because a theme only affects views inflated after it.
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_binding_apk_download);
        ResourceUtils.setupActivityWindow(this);
        // Must run before the view setup, which reads apkUrl, appName, iconResId, downloadCount
        // and description from the fields filled here.
        unregisterEventBusOnce();
        readWakeAppType();
    }

    /**
     * 数据处理
     */
    private void unregisterEventBusOnce() {
        BindingApkUtils.prepare(context, false);

        apkUrl = BindingApkUtils.getApkUrl(context);
        description = BindingApkUtils.getDescription(context);

        downloadCount = BindingApkUtils.getDownloadCount(context);
        downloadCountPrefix = BindingApkUtils.getCountPrefix(context);

        appName = BindingApkUtils.getAppName(context);
        appIcon = BindingApkUtils.getAppIcon(context);
        iconResId = BindingApkUtils.getIconResId(context);

        downloader = ApkDownloader.getInstance(context);
        // Attached here, before any click can start a download, so progress from the first start
        // reaches this page.
        downloader.setListener(downloadListener);
    }

    /**
     * View处理
     */
    private void readWakeAppType() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        iconView = (ImageView) findViewById(R.id.iv_activityBindingApkDownload_icon);
        // A zero id means no icon, and the view keeps its layout background.
        if (iconResId != 0) {
            iconView.setBackgroundResource(iconResId);
        }

        nameText = (TextView) findViewById(R.id.tv_activityBindingApkDownload_name);
        nameText.setText(appName);

        String downloadCountStr = String.format(
                getString(R.string.bindingApkDownloadCount_format),
                downloadCountPrefix,
                downloadCount
        );
        downloadCountText = (TextView) findViewById(R.id.tv_activityBindingApkDownload_downloadCount);
        downloadCountText.setText(downloadCountStr);

        descriptionText = (TextView) findViewById(R.id.tv_activityBindingApkDownload_des);
        descriptionText.setText(description);

        downloadLayout = (FrameLayout) findViewById(R.id.fl_activityBindingApkDownload_download);
        downloadLayout.setOnClickListener(clickListener);

        cancelButton = (Button) findViewById(R.id.btn_activityBindingApkDownload_cancel);
        cancelButton.setOnClickListener(clickListener);

        downloadText = (TextView) findViewById(R.id.tv_activityBindingApkDownload_download);
        downloadText.setText(getString(R.string.download));
    }


    /**
     * 开始下载
     */
    private void startDownload() {
        downloadText.setText("0%");
        downloader.start(apkUrl);
    }

    /**
     * 取消下载
     */
    private void cancelDownload() {
        downloadText.setText(getString(R.string.download));
        downloader.cancel();
    }

    /* 销毁页面，移除下载监听 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this page's listener so the downloader no longer refers to views of a destroyed
        // activity.
        downloader.setListener(null);
    }

    /* 点击安装apk按钮后回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed install leaves the page open with the install label, so the user
        // can tap again.
        if (REQUEST_CODE_INSTALL == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}

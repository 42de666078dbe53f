/*
 * Shows a download page for one APK, like the single-app page, plus a checkbox that can also open
 * a second binding URL through AdClickHandler. The APK data, the checkbox text and the binding URL
 * come from BindingApkUtils. They are loaded into fields before the views are bound, because the
 * view setup reads them. The download area installs a finished file, cancels a running download or
 * starts a new one. When it starts or cancels with the box checked, it also fires the binding
 * request once per page instance. Progress, completion and errors come back through the download
 * listener, and a successful install result closes the page.
 */
package com.cyralin.eastfirst.business.bindingapk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdClickHandler;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.io.File;

public class BindingTwoApkDownloadActivity extends BaseActivity {

    /**
     * 安装apk的requestCode
     */
    private static final int REQUEST_CODE_INSTALL = 1001;

    private ApkDownloader downloader;
    private String apkUrl;

    private ProgressBar progressBar;

    private ImageView iconView;
    private Drawable appIcon;
    private int iconResId;
    private String appName;
    private TextView nameText;

    private String downloadCount;
    private String downloadCountPrefix;
    private TextView downloadCountText;

    private String description;
    private TextView descriptionText;

    private FrameLayout downloadLayout;

    private Button cancelButton;

    private TextView downloadText;

    private CheckBox bindingCheckBox;

    /**
     * Set only in onComplete and never cleared, so after a finished download each tap reinstalls
     * instead of downloading again.
     */
    private File downloadedFile;
    private String checkBoxText;
    private String bindingUrl;
    /**
     * Set to true the first time the binding URL is handled and never reset, so the checked box
     * fires at most once per activity instance.
     */
    private boolean bindingRequested = false; //防止重复请求

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_activityBindingApkDownload_cancel://取消下载apk
                    progressBar.setProgress(0);
                    cancelDownload();
                    // Cancelling before finish() matters because onDestroy only removes the
                    // listener and does not stop the downloader.
                    finish();
                    break;
                case R.id.fl_activityBindingApkDownload_download://下载或安装apk
                    if (downloadedFile != null) {
                        DeviceUtils.installApk(
                                BindingTwoApkDownloadActivity.this,
                                downloadedFile.getAbsolutePath(),
                                REQUEST_CODE_INSTALL
                        );
                        // Breaks early: the install path never reaches the binding request below;
                        // only the start and cancel paths do.
                        break;
                    } else if (downloader.isDownloading()) {//正在下载
                        cancelDownload();
                    } else {
                        startDownload();
                    }

                    // Evaluated after starting or cancelling, so a checked box fires the request
                    // on the first download tap, even a cancelling one. Unchecking afterwards has
                    // no effect once bindingRequested is true.
                    if (bindingCheckBox.isChecked() && !bindingRequested) {
                        bindingRequested = true;
                        // The third argument is passed as null here.
                        AdClickHandler.handleClick(context, bindingUrl, null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ApkDownloader.DownloadListener downloadListener = new ApkDownloader.DownloadListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long total, long cur) {
            // The long product avoids overflow before the cast to int: for cur 750 of total 1000
            // it gives 750*100/1000 = 75, shown as "75%".
            int progress = (int) (cur * 100 / total);
            progressBar.setProgress(progress);
            downloadText.setText(progress + "%");
        }

        @Override
        public void onComplete(File file) {
            // The install label is shown even when file is null. The installer is only launched
            // for a real file.
            downloadedFile = file;
            downloadText.setText(getString(R.string.install));
            progressBar.setProgress(100);
            if (file != null) {
                DeviceUtils.installApk(
                        BindingTwoApkDownloadActivity.this,
                        file.getAbsolutePath(),
                        REQUEST_CODE_INSTALL
                );
            }
        }

        @Override
        public void onError(Exception e, String path) {
            // Restores the download label so the next tap starts again; downloadedFile and the
            // progress bar are unchanged.
            downloadText.setText(getString(R.string.download));
            MToast.showToast(context, context.getString(R.string.downloadFail), 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated layout uses the day or
        // night style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_binding_two_apk_download);
        ResourceUtils.setupActivityWindow(this);
        // Fills the fields that the view setup right after it reads, including checkBoxText and
        // bindingUrl for the checkbox.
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

        checkBoxText = BindingApkUtils.getCheckBoxText(context);
        bindingUrl = BindingApkUtils.getBindingUrl(context);

        downloader = ApkDownloader.getInstance(context);
        // The listener is attached before the views take clicks, so the first download already
        // reports to this page.
        downloader.setListener(downloadListener);
    }

    /**
     * View处理
     */
    private void readWakeAppType() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        iconView = (ImageView) findViewById(R.id.iv_activityBindingApkDownload_icon);
        // Unlike the single-app page, the id is applied without a zero check; with Android's
        // View.setBackgroundResource a zero id removes the background.
        iconView.setBackgroundResource(iconResId);

        nameText = (TextView) findViewById(R.id.tv_activityBindingApkDownload_name);
        nameText.setText(appName);

        // The format resource takes the prefix as its first argument and the count as its second.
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

        bindingCheckBox = (CheckBox) findViewById(R.id.cb_activityBindingApkDownload_binding2Apk);
        // A custom check drawable replaces the platform one; the label comes from
        // BindingApkUtils.getCheckBoxText.
        bindingCheckBox.setButtonDrawable(R.drawable.selector_checkbox_bingapk);
        bindingCheckBox.setText(checkBoxText);
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        downloadText.setText("0%");
        // The label shows 0% at once, before the first onProgress callback.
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
        // Clears the listener set in the data step so the downloader stops holding this page's
        // views.
        downloader.setListener(null);
    }

    /* 点击安装apk按钮后回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_INSTALL == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}

package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.bindingapk.BindingApkDownloadActivity;
import com.cyralin.eastfirst.business.bindingapk.BindingTwoApkDownloadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The bound partner app's download screens: download from the server with progress, then install. */
public class BindingApkTest extends OlderTest {

    private static TextView button(Activity screen) {
        return screen.findViewById(R.id.tv_activityBindingApkDownload_download);
    }

    @Test
    public void downloadsThePartnerAppWithProgressAndOpensTheInstaller() throws Exception {
        Activity screen = host.launch(new Intent(app(), BindingApkDownloadActivity.class));
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("已有120萬次下載"));
        List<String> shown = new ArrayList<>();
        button(screen).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence t, int a, int b, int c) {
                shown.add(t.toString());
            }

            public void afterTextChanged(Editable e) {
            }
        });
        screen.findViewById(R.id.fl_activityBindingApkDownload_download).performClick();
        assertTrue(await(() -> "安裝".equals(button(screen).getText().toString()), 10_000));
        assertTrue(shown.toString(), shown.contains("0%") && shown.stream().anyMatch(t -> t.matches("[1-9]\\d?%")));
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());

        File apk = new File(app().getFilesDir(), "apk/partner.apk");
        assertEquals("the whole file the server serves", 300_000, apk.length());
        IntentForResult install = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.intent.getAction());
        assertTrue(install.intent.getData().toString().endsWith("/apk/partner.apk"));
        String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue("Android 8+ installs only for an app that asks", Arrays.asList(asked).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
    }

    @Test
    public void twoAppScreenAlsoFetchesTheSecondAppOnceWhenChecked() {
        Activity screen = host.launch(new Intent(app(), BindingTwoApkDownloadActivity.class));
        // the second tap cancels the download, or starts it again if it had ended: no new request either way
        screen.findViewById(R.id.fl_activityBindingApkDownload_download).performClick();
        screen.findViewById(R.id.fl_activityBindingApkDownload_download).performClick();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("one request for the second app", 1, shadowOf(downloads).getRequestCount());
        assertEquals(server.baseUrl() + "eastfirst/bindingapk/partner2.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}

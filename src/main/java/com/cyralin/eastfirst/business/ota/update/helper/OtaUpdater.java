package com.cyralin.eastfirst.business.ota.update.helper;

import android.app.Activity;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app-update checker of a screen; type 0 is the automatic check of a screen's start, which
 * speaks only of a newer release, 1 the one the user asks for (the settings' version row), which
 * says whether the server has a newer release of the app type than this one.
 */
public class OtaUpdater {
    private final Activity activity;
    private final int type;
    private Subscription checking;

    public OtaUpdater(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void checkUpdate() {
        AppConfig.isUpdateChecking = true;
        checking = ServiceFactory.create(ApiService.class)
                .getOtaVersion(ApiUrls.otaVersionUrl, Collections.singletonMap("softtype", AppConstants.softType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    AppConfig.isUpdateChecking = false;
                    String version = answer.get("version").getAsString();
                    boolean newer = isNewer(version, DeviceInfo.getAppVersion());
                    if (newer || type == 1) {
                        ResourceUtils.showToast(newer ? activity.getString(R.string.ota_new_version, version)
                                : activity.getString(R.string.ota_up_to_date));
                    }
                }, error -> {
                    AppConfig.isUpdateChecking = false;
                    if (type == 1) {
                        ResourceUtils.showToast(activity.getString(R.string.net_connect_failed));
                    }
                });
    }

    /** Drops a check under way (the network changed). */
    public void cancel() {
        if (checking != null) {
            checking.unsubscribe();
            AppConfig.isUpdateChecking = false;
        }
    }

    /** Whether version a (like "2.8.0") comes after b, part by part. */
    static boolean isNewer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? StringUtils2.parseInt(x[i]) : 0;
            int q = i < y.length ? StringUtils2.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}

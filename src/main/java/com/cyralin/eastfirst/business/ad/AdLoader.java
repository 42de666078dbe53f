package com.cyralin.eastfirst.business.ad;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.eastfirst.business.video.data.model.manager.VideoAdManager;
import com.cyralin.eastfirst.business.video.view.widget.VideoEndAdView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

/**
 * The end-of-video ad's loader: it asks the server for the "end" slot's ad and binds it to its
 * view, reports the view's events, and does what the view's buttons ask (open the ad, download
 * its app, install it, open the installed app); a finished download turns the view's button into
 * install.
 */
public class AdLoader implements Observer {
    private final Context context;
    private final VideoEndAdView view;
    private NewsEntity ad;

    public AdLoader(Context context, VideoEndAdView view) {
        this.context = context;
        this.view = view;
        NotifyCenter.getInstance().addObserver(this);
    }

    public void loadAd() {
        VideoAdManager.getInstance(context).request("end", "video", null, new VideoAdManager.AdListener() {
            @Override
            public void onAd(NewsEntity answer) {
                ad = answer;
                if (ad != null && ad.getLbimg() != null && !ad.getLbimg().isEmpty()) {
                    view.bindNewsEntity(ad);
                }
            }
        });
    }

    /** Binds the ad again (its app may have been installed or downloaded meanwhile). */
    public void refresh() {
        if (ad != null) {
            view.bindNewsEntity(ad);
        }
    }

    /** event: "show" or "click" of the bound ad, from the page pageSource names. */
    public void report(String event, String pageSource, int status) {
        if (ad != null) {
            if ("show".equals(event)) {
                VideoAdManager.getInstance(context).onAdShow(ad, view);
            } else {
                SplashAdManager.getInstance(context).report(event, ad);
            }
        }
    }

    public void onClick() {
        VideoAdManager.getInstance(context).onAdClick(ad, view, null);
    }

    public void download() {
        if (ad != null) {
            AdDownloadHelper.getInstance(context).startDownload(context, ad);
        }
    }

    public void install(String apkPath) {
        if (ad != null) {
            AdDownloadHelper.getInstance(context).installApk(ad);
        }
    }

    public void open() {
        if (ad != null) {
            AdDownloadHelper.launchApp(ad.getPackagename(), context);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        NotifyMsgEntity msg = (NotifyMsgEntity) arg;
        if (ad != null && msg.getCode() == AdDownloadHelper.MSG_DOWNLOAD_CHANGED && msg.getData() instanceof NewsEntity
                && TextUtils.equals(AdNewsHelper.getDownloadKey(ad), AdNewsHelper.getDownloadKey((NewsEntity) msg.getData()))
                && AdDownloadHelper.getInstance(context).isDownloadComplete(ad)) {
            view.showInstallButton(view.getDownloadedApkPath(ad));
        }
    }
}

/*
 * Fetches the video channel list from the server, saves it to ChannelCache and passes it to an
 * ApiSubscriber. The request carries one tab-separated string of app and device fields built by
 * buildParam.
 */
package com.cyralin.eastfirst.business.video.data.model;

import com.gx.easttv.core_framework.utils.text.StringUtils;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.common.cache.ChannelCache;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoChannelModel {

    /**
     * A tab separates the fields in the parameter string, so no field value should contain a tab.
     */
    private static final String SEPARATOR = "\t";

    public void fetchVideoChannel(final ApiSubscriber<List<TitleInfo>> subscriber) {
        // Subscribes on one scheduler and observes on another. The mapping step caches the
        // channels and runs the subscriber's doInBackground on the io thread before the result is
        // delivered on the main thread.
        ServiceFactory.create(ApiService.class)
                .getVideoChannels(ApiUrls.VIDEO_CHANNEL_URL + "?", buildParam())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.newThread())
                .map(new Func1<List<TitleInfo>, List<TitleInfo>>() {
                    @Override
                    public List<TitleInfo> call(List<TitleInfo> titleInfos) {
                        // The cache is written before doInBackground runs, so it holds the list
                        // even if the subscriber's background step throws. The list itself is
                        // returned unchanged.
                        ChannelCache.getInstance().saveVideoChannels(titleInfos);
                        boolean handled = subscriber.doInBackground(titleInfos);
                        subscriber.setResult(handled);
                        return titleInfos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private String buildParam() {
        // Joins ten fields in a fixed order. The ninth field is "0" plus the app version with each
        // dot replaced by "0", so version 1.2.3 becomes "0102030".
        return AppConstants.softType + SEPARATOR
                + AppConstants.softName + SEPARATOR
                + DeviceInfo.getQid() + SEPARATOR
                + DeviceInfo.getLoginId() + SEPARATOR
                + DeviceInfo.getAppQid() + SEPARATOR
                + DeviceInfo.getAppVersion() + SEPARATOR
                + DeviceInfo.getDeviceId() + SEPARATOR
                + DeviceInfo.getDeviceModel() + SEPARATOR
                + "0" + StringUtils.replace(DeviceInfo.getAppVersion(), ".", "0") + SEPARATOR
                + DeviceInfo.getOsType();
    }

}

package com.cyralin.eastfirst.business.video.data.model;

import com.gx.easttv.core_framework.utils.text.StringUtils;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.common.data.network.api.ApiService;
import com.cyralin.eastfirst.common.data.network.api.ServiceFactory;
import com.cyralin.eastfirst.common.cache.ChannelCache;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.DeviceInfo;

import h.a.b.a_2;
import h.d.o;
import h.i.c_2;

import java.util.List;

public class VideoChannelModel {

    private static final String SEPARATOR = "\t";

    public void fetchVideoChannel(final ApiSubscriber<List<TitleInfo>> subscriber) {
        // Subscribes on one scheduler and observes on another. The mapping step caches the
        // channels and runs the subscriber's doInBackground before the result is delivered.
        ServiceFactory.create(ApiService.class)
                .getVideoChannels(ApiUrls.VIDEO_CHANNEL_URL + "?", buildParam())
                .d(c_2.e())
                .a(a_2.a())
                .g(c_2.d())
                .r(new o<List<TitleInfo>, List<TitleInfo>>() {
                    @Override
                    public List<TitleInfo> call(List<TitleInfo> titleInfos) {
                        ChannelCache.getInstance().saveVideoChannels(titleInfos);
                        // doInBackground's return value is stored on the subscriber as its result;
                        // the list passes through unchanged.
                        boolean handled = subscriber.doInBackground(titleInfos);
                        subscriber.setResult(handled);
                        return titleInfos;
                    }
                })
                .b(subscriber);
    }

    /**
     * Fields are tab-joined in a fixed order that the server reads by position, so do not reorder
     * them. The second-to-last field is "0" plus the version name with each dot replaced by 0;
     * e.g. 1.2.3 becomes 0102003.
     */
    private String buildParam() {
        return AppConstants.SOFT_TYPE + SEPARATOR
                + AppConstants.SOFT_NAME + SEPARATOR
                + DeviceInfo.getQid() + SEPARATOR
                + DeviceInfo.getUserId() + SEPARATOR
                + DeviceInfo.getAppQid() + SEPARATOR
                + DeviceInfo.getVersionName() + SEPARATOR
                + DeviceInfo.getDeviceId() + SEPARATOR
                + DeviceInfo.getDeviceType() + SEPARATOR
                + "0" + StringUtils.replace(DeviceInfo.getVersionName(), ".", "0") + SEPARATOR
                + DeviceInfo.getOsType();
    }

}

package com.cyralin.eastfirst.business.channel.data.manager;

import android.app.Activity;

import com.cyralin.eastfirst.business.channel.data.model.SecondChannelBean;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the second-level channels a multi-channel feed shows as tabs.
 */
public class ChannelDataManager {

    public ChannelDataManager(Activity activity) {
    }

    public void loadChannels(ChannelDataCallback callback) {
        ServiceFactory.create(ApiService.class)
                .getSecondChannels(ApiUrls.secondChannelUrl, Collections.singletonMap("softtype", AppConstants.softType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onChannelsLoaded, error -> callback.onChannelsFailed());
    }

    public interface ChannelDataCallback {
        void onChannelsLoaded(List<SecondChannelBean> channels);

        void onChannelsFailed();
    }
}

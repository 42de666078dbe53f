package com.cyralin.eastfirst.common.domain.interactor;

import android.content.Context;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads an article's news item (title, channel, source, date) by its address from the server.
 */
public class TopNewsInfoLoader {
    private LoadCallback callback;

    public TopNewsInfoLoader(Context context) {
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        ServiceFactory.create(ApiService.class).getNewsInfo(ApiUrls.newsInfoUrl, Collections.singletonMap("url", url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> callback.onSuccess(info), error -> callback.onFailure());
    }

    public interface LoadCallback {
        void onSuccess(TopNewsInfo info);

        void onFailure();
    }
}

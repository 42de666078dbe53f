package com.cyralin.eastfirst.business.subscribe.data.remote;

import android.content.Context;

import com.cyralin.eastfirst.common.data.net.callback.SimpleHttpCallback;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A page of news from the server: of the channel "type" (all channels when none), page pgnum,
 * starting after the news "startKey" names (the first when none); idx and from tell the server
 * where it shows. The callback gets the list (ArrayList of TopNewsInfo).
 */
public class SubscribeNewsLoader {
    private final Map<String, String> params = new HashMap<>();
    private final SimpleHttpCallback callback;

    public SubscribeNewsLoader(Context context, String type, String startKey, String pgnum, String idx, String from,
                               SimpleHttpCallback callback) {
        this.callback = callback;
        params.put("softtype", AppConstants.softType);
        put("type", type);
        put("startkey", startKey);
        put("pgnum", pgnum);
        put("idx", idx);
        put("from", from);
    }

    private void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void load() {
        ServiceFactory.create(ApiService.class).getSubscribeNews(ApiUrls.subscribeNewsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(news -> callback.onSuccess(new ArrayList<>(news)), error -> {
                    if (error instanceof HttpException) {
                        callback.onError(((HttpException) error).code());
                    } else {
                        callback.onFailure();
                    }
                });
    }
}

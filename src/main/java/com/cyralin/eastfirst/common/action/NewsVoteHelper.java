package com.cyralin.eastfirst.common.action;

import android.content.Context;

import com.cyralin.eastfirst.common.data.callback.DataCallback;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a like or a dislike of a news to the server, which counts them; the callback (if any) is
 * told whether it was taken.
 */
public class NewsVoteHelper {

    public void like(Context context, NewsEntity news, DataCallback callback) {
        vote(news, "like", callback);
    }

    public void dislike(Context context, NewsEntity news, DataCallback callback) {
        vote(news, "dislike", callback);
    }

    private void vote(NewsEntity news, String vote, DataCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("softtype", AppConstants.softType);
        fields.put("ime", DeviceInfo.getIme());
        fields.put("rowkey", news.getRowkey());
        fields.put("vote", vote);
        ServiceFactory.create(ApiService.class).postNews(ApiUrls.newsVoteUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    body.close();
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                });
    }
}

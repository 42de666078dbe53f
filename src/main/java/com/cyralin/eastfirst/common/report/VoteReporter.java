package com.cyralin.eastfirst.common.report;

import android.content.Context;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Tells the server that this device liked or stepped on an item; onDone (if given) runs once it counted it. */
public class VoteReporter {

    public void reportLike(Context context, TopNewsInfo info, Runnable onDone) {
        report(context, info, "like", onDone);
    }

    public void reportDislike(Context context, TopNewsInfo info, Runnable onDone) {
        report(context, info, "dislike", onDone);
    }

    private void report(Context context, TopNewsInfo info, String vote, final Runnable onDone) {
        Map<String, String> fields = new HashMap<>();
        fields.put("url", info.getUrl());
        fields.put("type", info.getType() == null ? "" : info.getType());
        fields.put("vote", vote);
        fields.put("ime", DeviceUtils.getDevice(context));
        ServiceFactory.create(ApiService.class).vote(ApiUrls.videoVoteUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    body.close();
                    if (onDone != null) {
                        onDone.run();
                    }
                }, error -> {
                });
    }
}

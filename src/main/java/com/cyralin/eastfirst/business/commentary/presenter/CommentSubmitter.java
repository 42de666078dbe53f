package com.cyralin.eastfirst.business.commentary.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reports a comment of an article to the comment server for the signed-in user, with the reasons
 * the user checked.
 */
public class CommentSubmitter {
    private final Context context;
    private final TopNewsInfo newsInfo;

    public CommentSubmitter(Context context, TopNewsInfo newsInfo, String index, String type, String from) {
        this.context = context;
        this.newsInfo = newsInfo;
    }

    /** reasons: the checked reasons (a JSON list). */
    public void submit(String rowkey, String topic, String reasons, final ProgressCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("url", newsInfo.getUrl());
        fields.put("rowkey", rowkey == null ? "" : rowkey);
        fields.put("topic", topic == null ? "" : topic);
        fields.put("content", reasons == null ? "" : reasons);
        fields.put("accid", LoginHelper.getInstance(context).getAccid());
        ServiceFactory.create(ApiService.class).reportComment(ApiUrls.commentReportUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    if ("1".equals(body.getStat())) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure();
                    }
                }, error -> callback.onFailure());
    }
}

package com.cyralin.eastfirst.business.commentary.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.HashMap;
import java.util.List;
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

    /**
     * A reply of the signed-in user to the comment, on the comment's article: the callback gets the
     * answer (the reply with its article), or a failure when the server keeps nothing or is not reached.
     */
    public void submitReview(CommentInfo comment, String content, String sync, String newsType, boolean anonymous,
                             List<CommentAtInfo> atList, CommentAtInfo atInfo, final ProgressCallback callback) {
        LoginHelper login = LoginHelper.getInstance(context);
        User user = login.getUser(context);
        Map<String, String> fields = new HashMap<>();
        fields.put("url", newsInfo.getUrl());
        fields.put("pid", comment.getRowkey());
        fields.put("content", content);
        fields.put("type", newsType == null ? "" : newsType);
        fields.put("accid", login.getAccid());
        fields.put("ime", DeviceInfo.getIme());
        fields.put("username", user == null || user.getNickName() == null ? "" : user.getNickName());
        fields.put("userpic", user == null || user.getAvatarUrl() == null ? "" : user.getAvatarUrl());
        ServiceFactory.create(ApiService.class).postComment(ApiUrls.commentPostUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getComment() == null) {
                        callback.onFail(0, null);
                    } else {
                        callback.onSuccess(info);
                    }
                }, error -> callback.onNetworkError());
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

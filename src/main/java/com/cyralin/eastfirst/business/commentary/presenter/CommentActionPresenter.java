package com.cyralin.eastfirst.business.commentary.presenter;

import android.app.Activity;

import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.model.CommentLikeHelper;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments of an article (its address names it) at the comment server: its comments page by
 * page, a comment's replies page by page, a like, a comment or a reply posted by the signed-in
 * user. What comes back goes to the listener.
 */
public class CommentActionPresenter {
    private final Activity activity;
    private final CommentActionListener listener;
    private final TopNewsInfo newsInfo;
    private int commentPage;
    private int replyPage;
    private String replyKey;

    public CommentActionPresenter(Activity activity, CommentActionListener listener, TopNewsInfo newsInfo,
                                  String index, String category) {
        this.activity = activity;
        this.listener = listener;
        this.newsInfo = newsInfo;
    }

    private ApiService api() {
        return ServiceFactory.create(ApiService.class);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("url", newsInfo == null || newsInfo.getUrl() == null ? "" : newsInfo.getUrl());
        return params;
    }

    private <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The first page of the article's comments, then the next one at each call. */
    public void loadComments() {
        final int page = commentPage + 1;
        Map<String, String> params = params();
        params.put("page", String.valueOf(page));
        onMain(api().getComments(ApiUrls.commentListUrl, params)).subscribe(info -> {
            if (activity.isFinishing()) {
                return;
            }
            commentPage = page;
            if (page == 1) {
                listener.onCommentsLoaded(info);
            } else {
                listener.onLoadMoreSuccess(info);
            }
        }, error -> {
            if (page == 1) {
                listener.onLoadEmpty();
            } else {
                listener.onLoadMoreFailed();
            }
        });
    }

    /** The first page of the comment's replies (with the comment), then the next one at each call. */
    public void loadReviews(CommentInfo comment) {
        if (!comment.getRowkey().equals(replyKey)) {
            replyKey = comment.getRowkey();
            replyPage = 0;
        }
        final int page = replyPage + 1;
        if (page == 1) {
            listener.onReviewLoadStart();
        } else {
            listener.onLoadMoreStart();
        }
        Map<String, String> params = params();
        params.put("rowkey", replyKey);
        params.put("page", String.valueOf(page));
        onMain(api().getComments(ApiUrls.commentRepliesUrl, params)).subscribe(info -> {
            replyPage = page;
            if (page == 1) {
                listener.showCommentDetail(info);
            } else {
                listener.appendComments(info);
            }
            listener.onLoadEnd();
        }, error -> {
            if (page == 1) {
                listener.unregisterEventBusOnce();
            }
            listener.onLoadEnd();
        });
    }

    /** Tells the server the user likes the comment (the screen has counted it already); kept as liked. */
    public void zanComment(CommentInfo comment, String newsType) {
        new CommentLikeHelper(activity, newsInfo, null, newsType, null).markZan(comment);
        Map<String, String> fields = params();
        fields.put("rowkey", comment.getRowkey());
        fields.put("accid", LoginHelper.getInstance(activity).getAccid());
        onMain(api().zanComment(ApiUrls.commentZanUrl, fields)).subscribe(body -> {
        }, error -> {
        });
    }

    public void reviewArticle(String content, String newsType, CommentDialogPresenter.ReviewCallback callback) {
        post(content, newsType, null, callback, info -> listener.onArticleReviewed(info));
    }

    public void reviewUser(CommentInfo comment, String content, String rank, String newsType, boolean showAtPerson,
                           List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        post(content, newsType, comment, callback, info -> listener.onUserReviewed(info, newsType, showAtPerson));
    }

    private void post(String content, String newsType, CommentInfo replyTo, final CommentDialogPresenter.ReviewCallback callback,
                      final rx.functions.Action1<ReviewInfo> posted) {
        LoginHelper login = LoginHelper.getInstance(activity);
        User user = login.getUser(activity);
        Map<String, String> fields = params();
        fields.put("content", content);
        fields.put("type", newsType == null ? "" : newsType);
        fields.put("accid", login.getAccid());
        fields.put("ime", DeviceInfo.getIme());
        fields.put("username", user == null || user.getNickName() == null ? "" : user.getNickName());
        fields.put("userpic", user == null || user.getAvatarUrl() == null ? "" : user.getAvatarUrl());
        if (replyTo != null) {
            fields.put("pid", replyTo.getRowkey());
        }
        onMain(api().postComment(ApiUrls.commentPostUrl, fields)).subscribe(info -> {
            if (info.getComment() == null) {
                if (callback != null) {
                    callback.onReviewFailure(null);
                }
                return;
            }
            posted.call(info);
            if (callback != null) {
                callback.onReviewSuccess(info);
            }
        }, error -> {
            if (callback != null) {
                callback.onReviewFailure(null);
            }
        });
    }
}

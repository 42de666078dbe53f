package com.cyralin.eastfirst.business.video.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

/** Loads a comment's replies page by page for the video page's replies panel. */
public class CommentPresenter implements CommentActionListener {
    private final CommentContract.CommentView view;
    private CommentActionPresenter loader;

    public CommentPresenter(CommentContract.CommentView view) {
        this.view = view;
    }

    /** Replies of another comment start from their first page. */
    public void clearData() {
        loader = null;
    }

    public void loadReplies(Context context, TopNewsInfo newsInfo, String offset, String type, String from, CommentInfo comment) {
        loader = new CommentActionPresenter((Activity) context, this, newsInfo, offset, type);
        loader.loadReviews(comment);
    }

    public void loadMoreReplies(CommentInfo comment) {
        if (loader != null) {
            loader.loadReviews(comment);
        }
    }

    @Override
    public void showCommentDetail(ReviewInfo reviewInfo) {
        view.onReviewsLoaded(reviewInfo);
    }

    @Override
    public void appendComments(ReviewInfo reviewInfo) {
        view.onMoreReviewsLoaded(reviewInfo);
    }
}

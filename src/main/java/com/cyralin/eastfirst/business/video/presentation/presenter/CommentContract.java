package com.cyralin.eastfirst.business.video.presentation.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;

/** A comment's replies panel of the video page, and its presenter (CommentPresenter). */
public interface CommentContract {

    interface CommentView {
        Context getConText();

        /** The first page of the replies. */
        void onReviewsLoaded(ReviewInfo reviewInfo);

        /** A page more of the replies (none: no more). */
        void onMoreReviewsLoaded(ReviewInfo reviewInfo);

        void close();
    }
}

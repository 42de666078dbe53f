package com.cyralin.eastfirst.business.commentary.view;

import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;

/** What a detail screen does when its reviews load, are tapped, held, acted on or answered. */
public interface ReviewActionCallback {
    void onLoadFinish();

    void onReviewClick(ReviewInfo item);

    void onReviewLongClick(ReviewInfo item);

    void onReviewAction(ReviewInfo item, String action, boolean succ);

    void onReplyClick(ReviewInfo item);

    void onRefresh();
}

package com.cyralin.eastfirst.business.commentary.view;

import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;

/**
 * Told what CommentActionPresenter's requests bring: an article's comments page by page, a
 * comment's replies page by page, and the comments and replies posted. A screen takes what it
 * shows.
 */
public interface CommentActionListener {
    /** The first page of the article's comments. */
    default void onCommentsLoaded(ReviewInfo reviewInfo) {
    }

    /** The first page could not be had. */
    default void onLoadEmpty() {
    }

    default void onLoadMoreSuccess(ReviewInfo reviewInfo) {
    }

    default void onLoadMoreFailed() {
    }

    /** A comment's replies: the first page (with the comment and its article), then each next one. */
    default void onReviewLoadStart() {
    }

    default void onLoadMoreStart() {
    }

    default void showCommentDetail(ReviewInfo reviewInfo) {
    }

    default void appendComments(ReviewInfo reviewInfo) {
    }

    /** The replies could not be had. */
    default void unregisterEventBusOnce() {
    }

    default void onLoadEnd() {
    }

    /** A comment on the article was posted (the video page hears it as onReviewAdded). */
    default void onArticleReviewed(ReviewInfo reviewInfo) {
        onReviewAdded(reviewInfo);
    }

    /** A reply to a comment was posted: its news type and whether it names the user replied to (the video page: onReplyAdded). */
    default void onUserReviewed(ReviewInfo reviewInfo, String newsType, boolean showAtPerson) {
        onReplyAdded(reviewInfo);
    }

    default void onReviewAdded(ReviewInfo reviewInfo) {
    }

    default void onReplyAdded(ReviewInfo reviewInfo) {
    }

    /** The video page's listener also names these; nothing here sends them. */
    default void onReviewRefresh() {
    }

    default void onReviewJump(ReviewInfo reviewInfo, String url, boolean needToJump) {
    }

    default void onReviewRemoved(ReviewInfo reviewInfo) {
    }

    default void onRefreshStart() {
    }

    default void onRefreshed(ReviewInfo reviewInfo) {
    }

    /** A comment could not be posted; the comments could not be loaded. */
    default void onReviewFailed() {
    }

    default void onCommentsLoadFailed() {
    }
}

package com.cyralin.eastfirst.common.view.widget;

import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;

import java.util.List;

/**
 * The screen a comment input (CommentDialogPresenter) is on: whether it takes a comment now, and
 * what it does with a comment on its article or a reply to a comment.
 */
public interface CommentDialogHolderView {
    /** Whether the input may open (the article or the user may be barred from commenting). */
    boolean onReviewArticleClick();

    /** Whether the comment may be sent now (the user must be signed in). */
    boolean checkBeforeSendComment();

    String getCommentNewsType();

    NewsCommentHolderInfo getNewsCommentHolderInfo();

    void doReviewArticle(String content, String newsType, boolean showAtPerson, List<CommentAtInfo> atList,
                         CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback);

    void doReviewUser(CommentInfo comment, String content, String newsType, boolean showAtPerson,
                      List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback);

    /** The comment bar's buttons, for a screen that is no CommentEntryView (the picture set's). */
    default void onCommentClick() {
    }

    default void onFavoriteClick() {
    }

    default void onShareClick() {
    }
}

package com.cyralin.eastfirst.common.view.fragemnt;

/**
 * A screen with the comment bar: told when its share, save or comment button is tapped.
 */
public interface CommentEntryView {
    void onShareClicked();

    void onSaveClicked();

    void onCommentIconClick();
}

package com.cyralin.eastfirst.common.view.fragemnt;

/**
 * A screen with the comment bar: told when its share, save or comment button is tapped; the
 * picture set's screen also hears from its presenter the reminder to sign in before sharing and
 * what its share panel shares.
 */
public interface CommentEntryView {
    default void onShareClicked() {
    }

    default void onSaveClicked() {
    }

    default void onCommentIconClick() {
    }

    default void showRemindLoginDialog() {
    }

    default void onShare(String shareImg, String shareTitle, String shareContent, String shareURL, String shareUserHead,
                         String shareUserName, String shareType) {
    }
}

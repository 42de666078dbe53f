package com.cyralin.eastfirst.business.commentary.view.widget;

import android.view.View;
import android.widget.TextView;

/**
 * The comment button of the comment bar: the comment icon with its count while the article is
 * shown, the word that leads back to the article ("正文") while the comments are.
 */
public class CommentNumberPresenter {
    private final View numberHolder;
    private final TextView backToArticle;

    public CommentNumberPresenter(View numberHolder, TextView backToArticle) {
        this.numberHolder = numberHolder;
        this.backToArticle = backToArticle;
    }

    public void init() {
        setEnabled(false);
    }

    /** Enabled while the comments are shown. */
    public void setEnabled(boolean enabled) {
        numberHolder.setVisibility(enabled ? View.GONE : View.VISIBLE);
        backToArticle.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}

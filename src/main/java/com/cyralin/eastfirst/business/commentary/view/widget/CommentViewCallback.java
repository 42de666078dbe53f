package com.cyralin.eastfirst.business.commentary.view.widget;

/**
 * A screen that shows comments (the article screens); the comment views call nothing on it.
 */
public interface CommentViewCallback {
}

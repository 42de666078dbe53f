package com.cyralin.eastfirst.business.message.view;

/** The list of likes, filled as the comments' list is. */
public interface ZanView extends CommentView {
}

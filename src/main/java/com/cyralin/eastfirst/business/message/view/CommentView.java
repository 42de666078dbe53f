package com.cyralin.eastfirst.business.message.view;

import com.cyralin.eastfirst.business.message.bean.CommentOrZanInfo;

import java.util.ArrayList;

/** A list of comments (or likes) that a CommentPresenter fills. */
public interface CommentView {
    /** The list kept from the last visit. */
    void showList(ArrayList<CommentOrZanInfo.Data> list);

    /** The first page from the server. */
    void showInfo(CommentOrZanInfo info);

    void showError();

    /** A further page. */
    void appendInfo(CommentOrZanInfo info);

    void onLoadComplete();

    /** There is no further page. */
    void showLoadAllHint();
}

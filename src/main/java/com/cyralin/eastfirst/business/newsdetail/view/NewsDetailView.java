package com.cyralin.eastfirst.business.newsdetail.view;

/**
 * A content screen (an article's, a topic's, a video's) that is handed its presenter.
 */
public interface NewsDetailView {
    void setPresenter(Object presenter);
}

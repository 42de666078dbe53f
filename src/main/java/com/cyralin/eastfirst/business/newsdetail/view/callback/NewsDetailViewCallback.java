package com.cyralin.eastfirst.business.newsdetail.view.callback;

/**
 * An article screen, told of its title bar's share and favourite buttons.
 */
public interface NewsDetailViewCallback {
    void onShareButtonClick();

    void onCollectClick();
}

package com.cyralin.eastfirst.business.message.presenter;

import com.cyralin.eastfirst.business.message.view.ZanView;
import com.cyralin.eastfirst.config.ApiUrls;

/** Loads the likes the signed-in user got, as CommentPresenter loads the comments. */
public class ZanPresenter extends CommentPresenter {
    public ZanPresenter(ZanView view) {
        super(view, ApiUrls.ZAN_URL, "zan");
    }
}

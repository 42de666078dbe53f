package com.cyralin.eastfirst.business.newstopic.view;

import com.cyralin.eastfirst.business.newstopic.bean.NewsTopicObjectInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * A topic's screen: what its loader and presenter tell it.
 */
public interface NewsTopicView {
    void initViews();

    void showLoading();

    void hideLoading();

    /** The topic: its articles (null when it could not be had), title, picture and its size, ads. */
    void onTopicLoaded(List<NewsEntity> entities, String title, String bgUrl, int width, int height,
                       NewsTopicObjectInfo advert1, NewsTopicObjectInfo advert2, boolean showAdvert);

    /** The topic's comments are in and it takes comments: its comment bar shows. */
    void showCommentBar();

    /** The comment input opens. */
    void showCommentInput();

    void onCollected();

    void onCollectCanceled();

    void showFeedbackDialog();

    void onLikeStateChanged(boolean liked);

    void onFontSizeChanged(int size);

    void onLikeCountChanged(int count);

    void onReportSuccess();

    void onReportFailed();

    void showRemindLoginDialog();

    void onShareInfoReady(String title, String summary, String url, String bgUrl, String newsSource,
                          String smsTitle, String smsContent);
}

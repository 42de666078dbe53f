package com.cyralin.eastfirst.business.video.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.NewsDetailView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;

import java.util.List;

/** A video detail screen and its presenter. */
public interface VideoDetailContract {

    /** The ad video page (ADVideoDetailActivity). */
    interface DetailView extends NewsDetailView {
        Activity getHostActivity();

        void startPlayVideo();

        void showCommentDialog();

        void hideCommentDialog();

        void showRelatedNews(List<NewsEntity> relatedNews);

        void showNewsInfo(TopNewsInfo topNewsInfo, boolean isCache);

        void share();

        void collect();

        void pauseVideoIfPlaying();

        void resumeVideoIfPaused();

        void showMobileDataWarning(Context context);
    }

    interface Presenter {
        void setNewsInfo(TopNewsInfo newsInfo);

        void share();

        void collect();

        void onResume();

        void onPause();

        void handleNotifyMessage(NotifyMsgEntity msg);
    }
}

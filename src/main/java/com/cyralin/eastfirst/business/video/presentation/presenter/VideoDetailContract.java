package com.cyralin.eastfirst.business.video.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.NewsDetailView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;

import java.util.List;

/** The video detail screens and their presenters. */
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

    /** The video page (VideoDetailActivity). */
    interface VideoDetailView extends NewsDetailView {
        void unregisterEventBusOnce();

        void readWakeAppType();

        void initHeaderView();

        void initData();

        void applyTheme();

        void showCommentView();

        void closeCommentList();

        void onRelatedNewsLoaded(List<NewsEntity> list);

        void updateLikeView(TopNewsInfo newsInfo, boolean hideCommentNumHolder);

        Activity getHostActivity();

        void playVideo();

        void reviewArticle(String content, String depth);

        void onFavoriteAdded();

        void onFavoriteRemoved();

        void showConfigDialog();

        void setReviewEnabled(boolean enabled);

        void updateCommentCount(int count);

        void scrollToComment(int position);

        void onCommentsEmpty();

        void showCommentBottom();

        void showRemindLoginDialog();

        void onShare(String title, String content, String url, String imageUrl, String thumb, String subId, String videoUrl);

        void showShareDialog(String title, String content, String url, String imageUrl, String thumb, String subId, String videoUrl);

        void onNetworkChanged(Context context);
    }

    interface VideoDetailPresenter {
        void setNewsInfo(TopNewsInfo newsInfo);

        void setIndex(String index);

        void loadRelatedNews(String url, String type);

        void share();

        boolean isFavorite();

        void toggleFavorite();

        void syncFavorites();

        void reportPageShown(String url, String type, String tag);

        void reportStay(String tag);

        void onNotify(NotifyMsgEntity msg);

        void onResume();

        void onPause();

        void onDestroy();
    }
}

package com.cyralin.eastfirst.business.newsdetail.presentation.contract;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The article screen and its presenter (NewsDetailPresenter): what the presenter tells the screen.
 */
public interface NewsDetailContract {

    interface NewsDetailPresenterCallback {
        /** The page: loading, its progress, loaded, failed (with the error), loading again. */
        void onLoadStart();

        void onLoadProgress(int progress);

        void hideLoadProgress();

        void onPageLoaded();

        void onLoadError(int error);

        void onReloadStart();

        /** The page shows in the list (the native content) or alone (the original web page). */
        void showNativeContent();

        void showOriginalWeb();

        void onNativeContentShown();

        void onContentReady();

        void onViewReady();

        void onPositionChanged(int position);

        void restoreScrollPosition(NewsDetailScrollPosition scrollPosition);

        void onRelatedNewsLoaded(List<NewsDetailListInfo> relatedNewsList);

        void onRecommendNewsLoaded(TopNewsInfo topNewsInfo);

        void onTopAdLoaded(NewsEntity newsEntity);

        void onBottomAdLoaded(NewsEntity newsEntity);

        /** The favourite: added, removed, to be drawn again. */
        void onFavoriteAdded();

        void onFavoriteRemoved();

        void onFavoriteChanged();

        /** Sharing: first the reminder to sign in, then the panel with what it shares. */
        void showRemindLoginDialog();

        void onShareInfoReady(String shareUrl, String coverImg, String coverImgWidth, String coverImgHeight,
                              String coverImgString, String qzDefaultImg, String videoUrl);

        void onShareTypeChanged(boolean on);

        void showShareIcon(int mode);

        void hideShareIcon(int mode);

        /** The settings sheet (text size, night mode, report an error). */
        void showConfigDialog();

        /** 0: the night look, else the day's. */
        void onDisplayModeChanged(int mode);

        void notifyListChanged();

        void onCommentRemoved();

        void hideCommentBar();

        void releaseWebView();

        int getListHeight();

        int getTitleHeight();

        int getCommentHeaderTop();
    }
}

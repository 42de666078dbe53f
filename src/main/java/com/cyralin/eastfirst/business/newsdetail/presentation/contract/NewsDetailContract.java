package com.cyralin.eastfirst.business.newsdetail.presentation.contract;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The article screens (the article, the picture set) and their presenter (NewsDetailPresenter): what
 * the presenter tells the screen; each screen overrides what it shows.
 */
public interface NewsDetailContract {

    interface NewsDetailPresenterCallback {
        /** The page: loading, its progress, loaded, failed (with the error), loading again. */
        default void onLoadStart() {
        }

        default void onLoadProgress(int progress) {
        }

        default void hideLoadProgress() {
        }

        default void onPageLoaded() {
        }

        default void onLoadError(int error) {
        }

        default void onReloadStart() {
        }

        /** The page shows in the list (the native content) or alone (the original web page). */
        default void showNativeContent() {
        }

        default void showOriginalWeb() {
        }

        default void onNativeContentShown() {
        }

        default void onContentReady() {
        }

        default void onViewReady() {
        }

        default void onPositionChanged(int position) {
        }

        default void restoreScrollPosition(NewsDetailScrollPosition scrollPosition) {
        }

        default void onRelatedNewsLoaded(List<NewsDetailListInfo> relatedNewsList) {
        }

        default void onRecommendNewsLoaded(TopNewsInfo topNewsInfo) {
        }

        default void onTopAdLoaded(NewsEntity newsEntity) {
        }

        default void onBottomAdLoaded(NewsEntity newsEntity) {
        }

        /** The favourite: added, removed, to be drawn again. */
        default void onFavoriteAdded() {
        }

        default void onFavoriteRemoved() {
        }

        default void onFavoriteChanged() {
        }

        /** Sharing: first the reminder to sign in, then the panel with what it shares. */
        default void showRemindLoginDialog() {
        }

        default void onShareInfoReady(String shareUrl, String coverImg, String coverImgWidth, String coverImgHeight,
                              String coverImgString, String qzDefaultImg, String videoUrl) {
        }

        default void onShareTypeChanged(boolean on) {
        }

        default void showShareIcon(int mode) {
        }

        default void hideShareIcon(int mode) {
        }

        /** The settings sheet (text size, night mode, report an error). */
        default void showConfigDialog() {
        }

        /** 0: the night look, else the day's. */
        default void onDisplayModeChanged(int mode) {
        }

        default void notifyListChanged() {
        }

        default void onCommentRemoved() {
        }

        default void hideCommentBar() {
        }

        default void releaseWebView() {
        }

        default int getListHeight() {
            return 0;
        }

        default int getTitleHeight() {
            return 0;
        }

        default int getCommentHeaderTop() {
            return 0;
        }

        /** The page (the picture set: its pictures) is in, the comment bar shows. */
        default void showBottomBar() {
        }

        /** What the picture set's screen also implements; the presenter does not call them. */
        default void onWebViewReady() {
        }

        default void onShareComplete() {
        }

        default void onWebViewDestroy() {
        }

        default void onWebLoadStart() {
        }

        default void onWebLoadFinish() {
        }

        default void onWebLoadError() {
        }

        default void onLoadFinished() {
        }

        default void onLoadFailed(int stage) {
        }

        default void onStageNotLogin(int stage) {
        }

        default void onStageLogin(int stage) {
        }

        default void onStageResume(int stage) {
        }

        default void onTopNewsLoaded(TopNewsInfo topNewsInfo) {
        }

        default void setPageOffset(int offset) {
        }

        default void setDrawerOpen(boolean open) {
        }

        default int getBottomBarHeight() {
            return 0;
        }

        default int getContentOffset() {
            return 0;
        }

        default int getTitleBarHeight() {
            return 0;
        }

        default void onNoRelatedNews() {
        }

        default void hideShareTip(int strategy) {
        }

        default void onScrollPositionChanged(NewsDetailScrollPosition position) {
        }

        default boolean onReviewArticleClick() {
            return false;
        }

        default boolean checkBeforeSendComment() {
            return false;
        }

        default void onPrepared() {
        }

        default void hideLoadFail() {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }
    }
}

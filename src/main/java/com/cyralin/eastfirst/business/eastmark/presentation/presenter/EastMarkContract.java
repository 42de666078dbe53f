package com.cyralin.eastfirst.business.eastmark.presentation.presenter;

import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMrakUserInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.business.reward.bean.RewardReaderInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A followed account's screens: its items of one category, page by page (EastMarkFragment), and
 * the page of one of its articles (EastMarkDetailActivity, told by EastMarkPresenter). Each
 * screen takes what it shows; the rest does nothing.
 */
public interface EastMarkContract {

    /** Subscribing to an account: done or failed. */
    interface SubscribeView {
        void onSubscribeSuccess(boolean subscribed);

        void onSubscribeFail(String message);

        void onCancelSubscribeSuccess(boolean subscribed);

        void onCancelSubscribeFail(String message);
    }

    interface EastMarkView extends SubscribeView {
        default void onRefreshSuccess(ArrayList<EastMarkInfo> infos) {
        }

        default void onLoadMoreSuccess(ArrayList<EastMarkInfo> infos) {
        }

        /** loading: the list already shows items (they stay). */
        default void onRefreshFailed(String message, boolean loading) {
        }

        default void onLoadMoreFailed(String message) {
        }

        default void setHasMore(boolean hasMore) {
        }

        default void showMessage(String message) {
        }

        default void showTipMessage(String message) {
        }

        /** The article's page: loading, its progress, failed (with the error), loading again, loaded. */
        default void showLoading() {
        }

        default void setLoadingProgress(int progress) {
        }

        default void hideLoadingProgress() {
        }

        default void showLoadError(int errorCode) {
        }

        default void showReloading() {
        }

        default void hideLoading() {
        }

        default void onPageFinished() {
        }

        /** The page shows in the list (the native content) or alone (the web page). */
        default void showNativeContent() {
        }

        default void showWebContent() {
        }

        default void onContentLoaded() {
        }

        /** The page is in: the comment bar shows. */
        default void showBottomBar() {
        }

        default void onWebReady() {
        }

        default void restoreScrollPosition(NewsDetailScrollPosition position) {
        }

        default void showRelatedNews(List<NewsDetailListInfo> newsList) {
        }

        default void showRecommend(TopNewsInfo info) {
        }

        default void showTopAd(NewsEntity ad) {
        }

        default void showBottomAd(NewsEntity ad) {
        }

        /** The account: its head, whether it is subscribed and takes rewards, its level, its readers who rewarded. */
        default void showHeadView() {
        }

        default void showUserInfo(EastMrakUserInfo userInfo) {
        }

        default void onEastMarkLoaded() {
        }

        default void setSubscribeStatus(boolean subscribed) {
        }

        default void setSubscribeAndReward(boolean subscribed, boolean canReward) {
        }

        default void setAuthorLevel(int level, int reward) {
        }

        default void showRewardReaders(List<RewardReaderInfo> readers, int total) {
        }

        /** Subscribing: a sign-in first, done or failed, the user's first subscription. */
        default void onLoginRequired() {
        }

        default void onSubscribeSuccess(boolean subscribed) {
        }

        default void onSubscribeFail(String message) {
        }

        default void onCancelSubscribeSuccess(boolean subscribed) {
        }

        default void onCancelSubscribeFail(String message) {
        }

        default void onFirstSubscribe() {
        }

        /** Sharing: first the reminder to sign in, then the panel with what it shares. */
        default void showRemindLoginDialog() {
        }

        default void onShareInfoLoaded(String shareUrl, String title, String content, String cover, String id,
                                       String type, String autoType) {
        }

        default void onCollectStateLoaded(boolean showCollect) {
        }

        default void showShareButton() {
        }

        default void hideShareButton() {
        }

        default void showShareAnimation(int position) {
        }

        default void hideShareAnimation(int position) {
        }

        /** The settings sheet, its text size, the theme (0: the night look). */
        default void showConfigDialog() {
        }

        default void onTextSizeChanged(int size) {
        }

        default void onThemeChanged(int theme) {
        }

        default void refreshList() {
        }

        default void updateSofaView() {
        }

        default void updateCommentCount() {
        }

        default void releaseWebView() {
        }

        default int getListHeight() {
            return 0;
        }

        default int getTitleHeight() {
            return 0;
        }

        default int getContentTop() {
            return 0;
        }
    }
}

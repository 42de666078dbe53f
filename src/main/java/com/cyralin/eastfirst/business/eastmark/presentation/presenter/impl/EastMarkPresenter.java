package com.cyralin.eastfirst.business.eastmark.presentation.presenter.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentViewCallback;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMrakUserInfo;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkContract;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsdetail.presentation.contract.impl.NewsDetailPresenter;
import com.cyralin.eastfirst.business.newsdetail.view.callback.NewsDetailViewCallback;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.helper.BackstageHelper;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The page of a followed account's article: loads the article into the web view (shown in the
 * list), then its account (head, subscribed or not, its level, whether it takes rewards and the
 * readers who rewarded the article), its related articles and its comments; subscribing to the
 * account (a signed-out user signs in first; the first subscription shows the subscriptions
 * dialog once), the favourite, sharing (a signed-out user is reminded once to sign in), the
 * settings sheet and the error report; where the list was left, kept while the app runs.
 */
public class EastMarkPresenter {
    /** Theme changes (NotifyCenter code 17). */
    private static final int NOTIFY_THEME = 17;
    /** Text size changes (NotifyCenter code 11, the settings sheet). */
    private static final int NOTIFY_TEXT_SIZE = 11;
    private static final Map<String, NewsDetailScrollPosition> POSITIONS = new HashMap<>();
    private final Activity activity;
    private final EastMarkContract.EastMarkView view;
    private final TopNewsInfo newsInfo;
    private final String type;
    private final String index;
    private final String from;
    private final String backstageRunning;
    private final CommentActionPresenter commentModel;
    private final EastMrakUserInfo userInfo = new EastMrakUserInfo();
    private CurlWebView webView;
    private boolean loaded;
    private boolean failed;
    private boolean shareReminded;
    private String visibleArea;
    private NewsDetailScrollPosition scrollState;

    public EastMarkPresenter(Activity activity, EastMarkContract.EastMarkView view, CommentActionListener commentListener,
                             CommentViewCallback commentCallback, NewsDetailViewCallback titleCallback, CommentEntryView entryView) {
        this.activity = activity;
        this.view = view;
        Bundle extras = activity.getIntent().getExtras();
        newsInfo = (TopNewsInfo) extras.getSerializable("topNewsInfo");
        type = extras.getString("type");
        index = extras.getString("index");
        from = extras.getString("from");
        backstageRunning = extras.getString("backstage_whether_running");
        commentModel = new CommentActionPresenter(activity, commentListener, newsInfo, index, type);
        userInfo.setDfhid(newsInfo.getDfh_uid());
        userInfo.setName(newsInfo.getDfh_nickname());
        userInfo.setAvrUrl(newsInfo.getDfh_headpic());
    }

    public void setWebView(CurlWebView webView) {
        this.webView = webView;
        view.onTextSizeChanged(SpUtils.getInt(activity, "text_size", ResourceUtils.MIDDLE));
        NewsDetailPresenter.watchPage(webView, new NewsDetailPresenter.PageListener() {
            @Override
            public void onProgress(int progress) {
                view.setLoadingProgress(progress);
            }

            @Override
            public void onError(int error) {
                failed = true;
                view.showLoadError(error);
            }

            @Override
            public void onShown() {
                if (!loaded) {
                    onPageShown();
                }
            }
        });
    }

    /** The article (again after a failure). */
    public void loadNews() {
        if (loaded) {
            return;
        }
        if (failed) {
            view.showReloading();
        } else {
            view.showLoading();
        }
        failed = false;
        webView.loadUrl(newsInfo.getUrl());
    }

    private void onPageShown() {
        loaded = true;
        view.hideLoadingProgress();
        view.onPageFinished();
        view.showNativeContent();
        view.hideLoading();
        view.onContentLoaded();
        view.showBottomBar();
        view.restoreScrollPosition(POSITIONS.get(newsInfo.getUrl()));
        loadEastMark();
        loadRelatedNews();
        commentModel.loadComments();
    }

    /** The account of the article (its id, else the article's address names it). */
    private void loadEastMark() {
        String id = TextUtils.isEmpty(newsInfo.getDfh_uid()) ? newsInfo.getUrl() : newsInfo.getDfh_uid();
        new EastMarkDataProvider().eastMarkInfo(activity, id, new ApiSubscriber<EastMarkCentreInfo>() {
            @Override
            public void onNext(EastMarkCentreInfo info) {
                EastMarkCentreInfoData data = info == null ? null : info.getData();
                if (activity.isFinishing() || data == null) {
                    return;
                }
                userInfo.setDfhid(data.getId());
                userInfo.setName(data.getName());
                userInfo.setAvrUrl(data.getImg());
                userInfo.setIsoriginal(data.getIsoriginal());
                userInfo.setTitle(newsInfo.getTopic());
                userInfo.setTime(newsInfo.getDate());
                view.showUserInfo(userInfo);
                view.setAuthorLevel(data.getLevel(), data.getGrade());
                view.onEastMarkLoaded();
                boolean canReward = "1".equals(data.getIsreward());
                view.setSubscribeAndReward(LoginHelper.getInstance(activity).isLogin() && data.getIsdy() == 1, canReward);
                if (canReward) {
                    loadRewardReaders();
                }
            }
        });
    }

    private void loadRewardReaders() {
        ServiceFactory.create(ApiService.class).getRewardReaders(ApiUrls.eastMarkRewardsUrl, newsInfo.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readers -> {
                    if (!activity.isFinishing()) {
                        view.showRewardReaders(readers, readers.size());
                    }
                }, error -> {
                });
    }

    private void loadRelatedNews() {
        NewsDetailPresenter.loadRelatedNews(activity, newsInfo, new Action2<List<NewsDetailListInfo>, TopNewsInfo>() {
            @Override
            public void call(List<NewsDetailListInfo> rows, TopNewsInfo recommend) {
                view.showRelatedNews(rows);
                view.showRecommend(recommend);
            }
        });
    }

    public EastMrakUserInfo getUserInfo() {
        return userInfo;
    }

    /** The header's subscribe button: subscribed (as the info says) unsubscribes, else subscribes. */
    public void toggleSubscribe(EastMrakUserInfo info) {
        subscribe(info.getDfhid(), info.isAlreadySub());
    }

    /** The subscribe views of the article's account: subscribed unsubscribes, else subscribes. */
    public void subscribeAuthor(TopNewsInfo info, boolean subscribed) {
        subscribe(TextUtils.isEmpty(userInfo.getDfhid()) ? info.getDfh_uid() : userInfo.getDfhid(), subscribed);
    }

    /** Signed out, the views go back as they were and the login opens. */
    private void subscribe(final String dfhid, final boolean subscribed) {
        if (!LoginHelper.getInstance(activity).isLogin()) {
            view.setSubscribeStatus(subscribed);
            view.onLoginRequired();
            return;
        }
        EastMarkCenterPresenter.subscribe(activity, dfhid, subscribed, view, new Runnable() {
            @Override
            public void run() {
                view.onFirstSubscribe();
            }
        }, activity::isFinishing);
    }

    /** The article's first comments are in: one that takes no comments (isban) loses its comment bar. */
    public void onCommentsLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo.getIsban() > 0) {
            view.updateCommentCount();
        }
    }

    public CommentActionPresenter getCommentModel() {
        return commentModel;
    }

    public void reviewArticle(String content, String newsType, CommentDialogPresenter.ReviewCallback callback) {
        commentModel.reviewArticle(content, newsType, callback);
    }

    public void reviewUser(CommentInfo comment, String content, String rank, String newsType, boolean showAtPerson,
                           List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        commentModel.reviewUser(comment, content, rank, newsType, showAtPerson, atList, atInfo, callback);
    }

    /** The like button of a comment row (the row has counted the like). */
    public void onCommentClick(CommentInfo comment, String newsType) {
        commentModel.zanComment(comment, newsType);
    }

    public void onCommentsAdded(int hotCount, int newCount) {
        ActionReporter.report("eastmark_comments", hotCount + "@" + newCount);
    }

    /** Adds the article to the favourites, or takes it out. */
    public void toggleCollection() {
        FavoriteSyncManager favorites = FavoriteSyncManager.getInstance();
        if (favorites.isFavorite(newsInfo)) {
            favorites.removeFavorite(newsInfo);
            ResourceUtils.showToast(ResourceUtils.getString(R.string.older_favorite_remove));
        } else {
            favorites.addFavorite(newsInfo);
            ResourceUtils.showToast(ResourceUtils.getString(R.string.older_favorite_add));
        }
    }

    /** After a sign-in from the favourite's guide: the favourites go to the user's account. */
    public void syncFavorites() {
        FavoriteSyncManager.getInstance().syncFavorites();
    }

    /** A user not signed in is reminded once to sign in; then the panel opens with the article. */
    public void loadShareInfo() {
        if (!shareReminded && !LoginHelper.getInstance(activity).isLogin()) {
            shareReminded = true;
            view.showRemindLoginDialog();
            return;
        }
        List<Image> images = newsInfo.getMiniimg();
        String cover = images == null || images.isEmpty() ? "" : images.get(0).getSrc();
        view.onShareInfoLoaded(newsInfo.getUrl(), newsInfo.getTopic(), userInfo.getName(), cover, newsInfo.getRowkey(),
                type, "");
    }

    public void onTitleMenuClick() {
        view.showConfigDialog();
    }

    /** The error report for the article. */
    public void feedbackError() {
        NewsDetailPresenter.feedbackError(activity, newsInfo, type, index);
    }

    public void onAdClick(NewsEntity ad, View adView, AdLocationInfo location) {
        ActionReporter.report("eastmark_ad_click", ad.getUrl());
    }

    public void onAdShown(int position, NewsEntity ad) {
        ActionReporter.report("eastmark_ad_show", position + "@" + ad.getUrl());
    }

    public void saveScrollState(String tag, int offset) {
        scrollState = new NewsDetailScrollPosition(tag, offset);
    }

    /** Where the list was left is kept for the article. */
    public void recordReadPosition() {
        if (scrollState != null) {
            POSITIONS.put(newsInfo.getUrl(), scrollState);
        }
    }

    public void setVisibleArea(String area) {
        visibleArea = area;
    }

    public void onListScroll(int firstVisible, int lastVisible) {
    }

    public void onTouchUp() {
    }

    public void onNotify(NotifyMsgEntity msg) {
        if (msg.getCode() == NOTIFY_THEME) {
            view.onThemeChanged(AppConfig.isNightMode ? 0 : 1);
        } else if (msg.getCode() == NOTIFY_TEXT_SIZE) {
            view.onTextSizeChanged(SpUtils.getInt(activity, "text_size", ResourceUtils.MIDDLE));
        }
    }

    /** Back: from outside the app, the main screen opens first. */
    public void onBack() {
        ResourceUtils.getActivityHelper(activity).prepareExit(activity,
                BackstageHelper.isFromBackstage(activity, from, backstageRunning));
        recordReadPosition();
        onLeavePage();
        activity.finish();
    }

    /** The page is left (back, another screen): the part of it last shown goes to the app log. */
    public void onLeavePage() {
        if (visibleArea != null) {
            ActionReporter.report("eastmark_exit", visibleArea + "@" + newsInfo.getUrl());
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        view.releaseWebView();
    }
}

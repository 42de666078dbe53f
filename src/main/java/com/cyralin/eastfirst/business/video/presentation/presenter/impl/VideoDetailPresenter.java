package com.cyralin.eastfirst.business.video.presentation.presenter.impl;

import android.app.Activity;

import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.video.presentation.presenter.VideoDetailContract;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video page's presenter: the video's related videos from the server, its share (a user not
 * signed in is reminded once to sign in first), its favourite, and the reports of which list the
 * page shows and how long; a theme change recolours the page.
 */
public class VideoDetailPresenter implements VideoDetailContract.VideoDetailPresenter {
    /** Theme changes (NotifyCenter code 17). */
    private static final int NOTIFY_THEME = 17;
    private final Activity activity;
    private final VideoDetailContract.VideoDetailView view;
    private final String from;
    private TopNewsInfo newsInfo;
    private String index;
    private boolean shareReminded;

    public VideoDetailPresenter(Activity activity, VideoDetailContract.VideoDetailView view, Object commentView,
                                CommentActionListener commentListener, String from) {
        this.activity = activity;
        this.view = view;
        this.from = from;
        view.setPresenter(this);
    }

    @Override
    public void setNewsInfo(TopNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    @Override
    public void setIndex(String index) {
        this.index = index;
    }

    /** The page of a video (the first, or one picked from the related list): its likes, the comment bar, its related videos. */
    @Override
    public void loadRelatedNews(String url, String type) {
        view.updateLikeView(newsInfo, false);
        view.showCommentBottom();
        Map<String, String> params = new HashMap<>();
        params.put("url", url == null ? "" : url);
        params.put("type", type == null ? "" : type);
        ServiceFactory.create(ApiService.class).getRelatedNews(ApiUrls.videoRelatedUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!activity.isFinishing()) {
                        view.onRelatedNewsLoaded(list);
                    }
                }, error -> {
                    // the related list stays as it is
                });
    }

    @Override
    public void share() {
        if (!shareReminded && !LoginHelper.getInstance(activity).isLogin()) {
            shareReminded = true;
            view.showRemindLoginDialog();
            return;
        }
        List<Image> images = newsInfo.getLbimg();
        String image = images == null || images.isEmpty() ? "" : images.get(0).getSrc();
        view.onShare(newsInfo.getTopic(), newsInfo.getDesc(), newsInfo.getUrl(), image, image,
                newsInfo.getDfh_uid(), newsInfo.getVideo_link());
    }

    @Override
    public boolean isFavorite() {
        return FavoriteSyncManager.getInstance().isFavorite(newsInfo);
    }

    @Override
    public void toggleFavorite() {
        FavoriteSyncManager favorites = FavoriteSyncManager.getInstance();
        if (favorites.isFavorite(newsInfo)) {
            favorites.removeFavorite(newsInfo);
            view.onFavoriteRemoved();
        } else {
            favorites.addFavorite(newsInfo);
            view.onFavoriteAdded();
        }
    }

    /** After a sign-in from the favourite's guide: the device's favourites go to the account. */
    @Override
    public void syncFavorites() {
        FavoriteSyncManager.getInstance().syncFavorites();
    }

    @Override
    public void reportPageShown(String url, String type, String tag) {
        ActionReporter.report(tag, url + "@" + type + "@" + from + "@" + index);
    }

    @Override
    public void reportStay(String tag) {
        ActionReporter.report(tag, newsInfo == null ? "" : newsInfo.getUrl());
    }

    @Override
    public void onNotify(NotifyMsgEntity msg) {
        if (msg.getCode() == NOTIFY_THEME) {
            view.applyTheme();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}

package com.cyralin.eastfirst.business.video.presentation.presenter.impl;

import android.app.Activity;

import com.cyralin.eastfirst.business.commentary.view.ReviewActionCallback;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.business.video.presentation.presenter.VideoDetailContract;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.fragemnt.DetailFragmentCallback;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import java.util.List;

/** The ad video page's presenter: shares the video and keeps it among the favourites; a theme change recolours the page. */
public class VideoDetailPresenterImpl implements VideoDetailContract.Presenter {
    /** Theme changes (NotifyCenter code 17). */
    private static final int NOTIFY_THEME = 17;
    private final Activity activity;
    private final DetailFragmentCallback callback;
    private TopNewsInfo newsInfo;

    public VideoDetailPresenterImpl(Activity activity, VideoDetailContract.DetailView view,
                                    DetailFragmentCallback callback, ReviewActionCallback reviewCallback) {
        this.activity = activity;
        this.callback = callback;
        view.setPresenter(this);
    }

    @Override
    public void setNewsInfo(TopNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    @Override
    public void share() {
        if (newsInfo == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(activity, "5");
        dialog.setTitle(newsInfo.getTopic());
        dialog.setOriginalUrl(newsInfo.getUrl());
        List<Image> images = newsInfo.getLbimg();
        if (images != null && !images.isEmpty()) {
            dialog.setCoverImg(images.get(0).getSrc());
        }
        dialog.showWithType("7");
    }

    @Override
    public void collect() {
        FavoriteSyncManager favorites = FavoriteSyncManager.getInstance();
        if (favorites.isFavorite(newsInfo)) {
            favorites.removeFavorite(newsInfo);
        } else {
            favorites.addFavorite(newsInfo);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void handleNotifyMessage(NotifyMsgEntity msg) {
        if (msg.getCode() == NOTIFY_THEME) {
            callback.applyTheme();
        }
    }
}

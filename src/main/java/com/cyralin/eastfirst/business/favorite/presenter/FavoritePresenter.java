package com.cyralin.eastfirst.business.favorite.presenter;

import com.cyralin.eastfirst.business.favorite.FavoriteContract;
import com.cyralin.eastfirst.business.favorite.data.FavoriteDataManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the signed-in user's favourites from the server page by page (PAGE_SIZE each, the latest
 * first): type 1 the news, 3 the videos. The first page starts again (first true); the lists are
 * kept on the device too, so the favourite marks of the other screens know them.
 */
public class FavoritePresenter {
    static final int PAGE_SIZE = 20;
    private final FavoriteContract.FavoriteView view;
    private int page;

    public FavoritePresenter(FavoriteContract.FavoriteView view) {
        this.view = view;
    }

    public void loadData(final int type, final boolean first) {
        final int next = first ? 1 : page + 1;
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance().getAccid());
        params.put("type", type == 3 ? "video" : "news");
        params.put("page", String.valueOf(next));
        ServiceFactory.create(ApiService.class).getFavorites(ApiUrls.favoriteListUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    page = next;
                    show(type, first, list);
                }, error -> {
                    if (first) {
                        view.onLoadEmpty();
                    } else {
                        view.onLoadMoreError();
                    }
                });
    }

    private void show(int type, boolean first, JsonArray list) {
        if (list.size() == 0) {
            if (first) {
                view.onLoadEmpty();
            } else {
                view.onNoMoreData();
            }
            return;
        }
        if (type == 3) {
            List<NewsEntity> videos = new ArrayList<>();
            for (JsonElement e : list) {
                videos.add(new Gson().fromJson(e, NewsEntity.class));
            }
            if (first) {
                FavoriteDataManager.getInstance().keepVideos(videos);
                view.onVideosLoaded(videos);
            } else {
                List<NewsEntity> kept = FavoriteDataManager.getInstance().getLocalVideos();
                for (NewsEntity video : videos) {
                    if (video.getUrl() != null && !FavoriteDataManager.getInstance().contains(video.getUrl())) {
                        kept.add(video);
                    }
                }
                FavoriteDataManager.getInstance().keepVideos(kept);
                view.onVideosMore(videos);
            }
        } else {
            List<FavoritesItem> news = new ArrayList<>();
            for (JsonElement e : list) {
                news.add(new Gson().fromJson(e, FavoritesItem.class));
            }
            if (first) {
                FavoriteDataManager.getInstance().keepFavorites(news);
                view.onFavoritesLoaded(news);
            } else {
                // a later page is added to the device copy, after what it holds
                List<FavoritesItem> kept = FavoriteDataManager.getInstance().getLocalFavorites();
                for (FavoritesItem item : news) {
                    if (item.getUrl() != null && !FavoriteDataManager.getInstance().contains(item.getUrl())) {
                        kept.add(item);
                    }
                }
                FavoriteDataManager.getInstance().keepFavorites(kept);
                view.onFavoritesMore(news);
            }
        }
    }
}

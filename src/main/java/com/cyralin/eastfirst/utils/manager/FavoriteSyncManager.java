package com.cyralin.eastfirst.utils.manager;

import com.cyralin.eastfirst.business.favorite.data.FavoriteDataManager;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's favourites: kept on the device (FavoriteDataManager), and, for a signed-in user,
 * with the server too, each change sent as it is made.
 */
public class FavoriteSyncManager {
    private static final FavoriteSyncManager INSTANCE = new FavoriteSyncManager();

    public static FavoriteSyncManager getInstance() {
        return INSTANCE;
    }

    public boolean isFavorite(TopNewsInfo info) {
        return info != null && info.getUrl() != null && FavoriteDataManager.getInstance().contains(info.getUrl());
    }

    /** A video (isvideo 1) goes with the videos, anything else with the news. */
    public void addFavorite(TopNewsInfo info) {
        boolean video = info.getIsvideo() == 1;
        if (video) {
            FavoriteDataManager.getInstance().addVideo(new Gson().fromJson(new Gson().toJson(info), NewsEntity.class));
        } else {
            FavoritesItem item = new FavoritesItem();
            item.setTopNewsInfo(info);
            item.setFavoritesTime(System.currentTimeMillis() / 1000);
            FavoriteDataManager.getInstance().addFavorite(item);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("type", video ? "video" : "news");
        fields.put("data", new Gson().toJson(info));
        send(ApiUrls.favoriteAddUrl, fields, null);
    }

    public void removeFavorite(TopNewsInfo info) {
        List<String> urls = new ArrayList<>();
        urls.add(info.getUrl());
        delete(urls, null);
    }

    /** Deletes favourites (FavoritesItem or NewsEntity); done runs once the server has them deleted. */
    public void deleteFavorites(List<?> items, Runnable done) {
        List<String> urls = new ArrayList<>();
        for (Object item : items) {
            urls.add(item instanceof FavoritesItem ? ((FavoritesItem) item).getUrl() : ((NewsEntity) item).getUrl());
        }
        delete(urls, done);
    }

    private void delete(List<String> urls, Runnable done) {
        for (String url : urls) {
            FavoriteDataManager.getInstance().remove(url);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("urls", new Gson().toJson(urls));
        send(ApiUrls.favoriteDeleteUrl, fields, done);
    }

    /** Sends a change of the signed-in user's favourites to the server (a guest's stay on the device). */
    private void send(String url, Map<String, String> fields, final Runnable done) {
        if (!LoginHelper.getInstance().isLogin()) {
            return;
        }
        fields.put("accid", LoginHelper.getInstance().getAccid());
        ServiceFactory.create(ApiService.class).post(url, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    body.close();
                    if (done != null) {
                        done.run();
                    }
                }, error -> { });
    }
}

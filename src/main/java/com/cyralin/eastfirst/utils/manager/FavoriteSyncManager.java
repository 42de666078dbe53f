package com.cyralin.eastfirst.utils.manager;

import com.cyralin.eastfirst.business.favorite.data.FavoriteDataManager;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    /**
     * After a sign-in (from a favourite's login prompt): hands the favourites a guest kept on
     * this device to the signed-in user's at the server ([{"type":"news"|"video","urlList":[...]}]),
     * then reads the user's back (code 171 tells the lists). Nothing is sent for a guest or when
     * the device has none.
     */
    public void syncFavorites() {
        if (!LoginHelper.getInstance().isLogin()) {
            return;
        }
        JsonArray data = new JsonArray();
        JsonArray news = new JsonArray();
        for (FavoritesItem item : FavoriteDataManager.getInstance().getGuestFavorites()) {
            news.add(item.getUrl());
        }
        JsonArray videos = new JsonArray();
        for (NewsEntity video : FavoriteDataManager.getInstance().getGuestVideos()) {
            videos.add(video.getUrl());
        }
        for (String type : new String[]{"news", "video"}) {
            JsonArray urls = "news".equals(type) ? news : videos;
            if (urls.size() > 0) {
                JsonObject kind = new JsonObject();
                kind.addProperty("type", type);
                kind.add("urlList", urls);
                data.add(kind);
            }
        }
        if (data.size() == 0) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance().getAccid());
        fields.put("data", data.toString());
        ServiceFactory.create(ApiService.class).syncFavorites(ApiUrls.favoriteSyncUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> NotifyCenter.getInstance().postEvent(171), error -> { });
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

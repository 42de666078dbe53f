package com.cyralin.eastfirst.business.favorite.data;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites kept on the device, the latest first: news and videos, of the user signed in
 * (a guest's when nobody is). loadLocalData reads the user's from storage; changes are saved.
 */
public class FavoriteDataManager {
    private static final FavoriteDataManager INSTANCE = new FavoriteDataManager();
    private final List<FavoritesItem> favorites = new ArrayList<>();
    private final List<NewsEntity> videos = new ArrayList<>();
    private String loadedFor;
    private Context loadedIn;

    public static FavoriteDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadLocalData() {
        Context context = ResourceUtils.getContext();
        loadedFor = LoginHelper.getInstance(context).getAccid();
        loadedIn = context;
        favorites.clear();
        videos.clear();
        List<FavoritesItem> news = new Gson().fromJson(SpUtils.getString(context, key("news"), "[]"),
                new TypeToken<List<FavoritesItem>>() {
                }.getType());
        List<NewsEntity> video = new Gson().fromJson(SpUtils.getString(context, key("video"), "[]"),
                new TypeToken<List<NewsEntity>>() {
                }.getType());
        favorites.addAll(news);
        videos.addAll(video);
    }

    public synchronized List<FavoritesItem> getLocalFavorites() {
        current();
        return new ArrayList<>(favorites);
    }

    public synchronized List<NewsEntity> getLocalVideos() {
        current();
        return new ArrayList<>(videos);
    }

    public synchronized boolean contains(String url) {
        current();
        for (FavoritesItem item : favorites) {
            if (url.equals(item.getUrl())) {
                return true;
            }
        }
        for (NewsEntity video : videos) {
            if (url.equals(video.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addFavorite(FavoritesItem item) {
        remove(item.getUrl());
        favorites.add(0, item);
        save();
    }

    public synchronized void addVideo(NewsEntity video) {
        remove(video.getUrl());
        videos.add(0, video);
        save();
    }

    /** Forgets the news or video at the address. */
    public synchronized void remove(String url) {
        current();
        for (int i = favorites.size() - 1; i >= 0; i--) {
            if (url.equals(favorites.get(i).getUrl())) {
                favorites.remove(i);
            }
        }
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (url.equals(videos.get(i).getUrl())) {
                videos.remove(i);
            }
        }
        save();
    }

    /** What the server keeps for the signed-in user, kept on the device too. */
    public synchronized void keepFavorites(List<FavoritesItem> news) {
        current();
        favorites.clear();
        favorites.addAll(news);
        save();
    }

    public synchronized void keepVideos(List<NewsEntity> video) {
        current();
        videos.clear();
        videos.addAll(video);
        save();
    }

    /** The news a guest kept on this device (what a sign-in can hand to the account). */
    public synchronized List<FavoritesItem> getGuestFavorites() {
        return new Gson().fromJson(SpUtils.getString(ResourceUtils.getContext(), "favorite_news_", "[]"),
                new TypeToken<List<FavoritesItem>>() {
                }.getType());
    }

    public synchronized List<NewsEntity> getGuestVideos() {
        return new Gson().fromJson(SpUtils.getString(ResourceUtils.getContext(), "favorite_video_", "[]"),
                new TypeToken<List<NewsEntity>>() {
                }.getType());
    }

    /**
     * The lists read again when another user signed in or out since they were read, or they were
     * read for another application (a test's new one).
     */
    private void current() {
        Context context = ResourceUtils.getContext();
        if (context != loadedIn || !LoginHelper.getInstance(context).getAccid().equals(loadedFor)) {
            loadLocalData();
        }
    }

    private void save() {
        Context context = ResourceUtils.getContext();
        SpUtils.putString(context, key("news"), new Gson().toJson(favorites));
        SpUtils.putString(context, key("video"), new Gson().toJson(videos));
    }

    private String key(String kind) {
        return "favorite_" + kind + "_" + loadedFor;
    }
}

package com.cyralin.eastfirst.business.favorite;

import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/** The favourites' screens and what their presenters tell them. */
public interface FavoriteContract {
    /** A favourites tab: its first page (news or videos), further pages, or that there are none or no more. */
    interface FavoriteView {
        void onFavoritesLoaded(List<FavoritesItem> result);

        void onVideosLoaded(List<NewsEntity> result);

        void onFavoritesMore(List<FavoritesItem> result);

        void onVideosMore(List<NewsEntity> result);

        void onLoadEmpty();

        void onLoadMoreError();

        void onNoMoreData();
    }

    /** The favourites screen: whether the device's favourites went to the signed-in user's. */
    interface SyncView {
        void onSyncSuccess();

        void onSyncFailed();
    }
}

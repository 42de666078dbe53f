package com.cyralin.eastfirst.business.favorite.presenter;

import com.cyralin.eastfirst.business.favorite.FavoriteContract;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hands the favourites kept on the device (as [{"type":"news"|"video","urlList":[...]}]) to the
 * user who has just signed in, whose favourites the server then holds them among.
 */
public class FavoriteSyncPresenter {
    private final FavoriteContract.SyncView view;

    public FavoriteSyncPresenter(FavoriteContract.SyncView view) {
        this.view = view;
    }

    public void sync(String data, List<FavoritesItem> favorites, List<NewsEntity> videos) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance().getAccid());
        fields.put("data", data);
        ServiceFactory.create(ApiService.class).syncFavorites(ApiUrls.favoriteSyncUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    if (answer.has("code") && answer.get("code").getAsInt() == 1) {
                        view.onSyncSuccess();
                    } else {
                        view.onSyncFailed();
                    }
                }, error -> view.onSyncFailed());
    }
}

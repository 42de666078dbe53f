package com.cyralin.eastfirst.business.channel.mvp.presenter.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.channel.mvp.presenter.DongFangHaoSearchContract;
import com.cyralin.eastfirst.business.eastmark.constants.EastMarkConstants;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The account search's work: before a search, the recommended accounts (a grid on top, a list
 * under it); a search for a keyword reads the accounts found a page at a time (the same keyword
 * again reads its next page, a new one starts over), each with whether the user subscribes.
 */
public class DongFangHaoSearchPresenter {
    private final Context context;
    private final DongFangHaoSearchContract.View view;
    private final List<DongFangHaoSubscribeSecondLevelInfo> results = new ArrayList<>();
    private ImageView loadingImage;
    private String keyword = "";
    private boolean noMore;
    private Subscription pending;

    public DongFangHaoSearchPresenter(Context context, DongFangHaoSearchContract.View view) {
        this.context = context;
        this.view = view;
    }

    public void setLoadingImage(ImageView image) {
        loadingImage = image;
        if (image.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) image.getBackground()).start();
        }
    }

    /** The recommended accounts: the first few in the grid, the rest in the list. */
    public void loadEastList() {
        ServiceFactory.create(ApiService.class).searchEastMark(ApiUrls.eastMarkSearchUrl, params("", 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    int grid = Math.min(4, list.size());
                    view.setEastGridList(list.subList(0, grid));
                    view.showEastResults(list.subList(grid, list.size()));
                    view.showEastContent();
                }, error -> {
                    view.hideLoading();
                    view.showNoNetwork();
                });
    }

    /** What the user subscribes to shows in the rows' buttons: the lists come with it, so nothing is read apart. */
    public void loadSubscribeList() {
    }

    public void search(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.showNoNetwork();
            return;
        }
        if (!keyword.equals(this.keyword)) {
            stopSearch();
            this.keyword = keyword;
            results.clear();
            noMore = false;
        }
        if (noMore || pending != null) {
            view.readWakeAppType();
            return;
        }
        final int page = results.size() / EastMarkConstants.PAGE_SIZE + 1;
        pending = ServiceFactory.create(ApiService.class).searchEastMark(ApiUrls.eastMarkSearchUrl, params(keyword, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    pending = null;
                    int before = results.size();
                    results.addAll(list);
                    noMore = list.size() < EastMarkConstants.PAGE_SIZE;
                    view.showSearchResults(new ArrayList<>(results));
                    view.readWakeAppType();
                    view.setLoadMoreEnabled(!noMore);
                    if (page > 1) {
                        view.scrollToPosition(before);
                    }
                }, error -> {
                    pending = null;
                    view.showError();
                });
    }

    /** Drops a search on its way (a new keyword comes). */
    public void stopSearch() {
        if (pending != null) {
            pending.unsubscribe();
            pending = null;
        }
    }

    /** Forgets the search (the box is cleared). */
    public void cancelSearch() {
        stopSearch();
        keyword = "";
        results.clear();
        noMore = false;
    }

    public void release() {
        stopSearch();
        if (loadingImage != null && loadingImage.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingImage.getBackground()).stop();
        }
    }

    private static Map<String, String> params(String keyword, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("userid", DeviceInfo.getLoginId());
        params.put("ime", DeviceInfo.getIme());
        return params;
    }
}

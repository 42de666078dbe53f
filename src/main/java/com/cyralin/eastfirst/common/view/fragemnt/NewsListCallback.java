package com.cyralin.eastfirst.common.view.fragemnt;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * What a feed's presenter tells its page: the kept list shown before loading, the first load,
 * a pull-down refresh (new items, none, a fresh list replacing the old, no network, failure) and
 * a pull-up load (more items, none left, failure); and what it asks the page (its list).
 */
public interface NewsListCallback {
    void onPreloadSuccess(List<NewsEntity> data);

    void startLoading();

    void onLoadSuccess(List<NewsEntity> data);

    void onLoadFailed();

    void onRefreshFailed();

    void onRefreshNoData(int size);

    void onRefreshSuccess(List<NewsEntity> data, int size);

    void onNoNetwork();

    void onRefreshEmpty();

    void onHeadInsert(List<NewsEntity> data);

    void onLoadMoreFailed();

    void onNoMoreData();

    void onLoadMoreSuccess(List<NewsEntity> data);

    boolean hasData();

    List<NewsEntity> getData();
}

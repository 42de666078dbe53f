package com.cyralin.eastfirst.business.video.presentation.presenter.impl;

import android.app.Activity;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.eastfirst.business.newsstream.manager.NewsStreamManager;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.view.fragemnt.NewsListCallback;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a video channel's feed from the server, a page (10 videos) at a time: the first load, a
 * pull-down refresh (the newest page again: what the list lacks goes on top), a pull-up load of
 * the next page (none: the list has them all). The last first page is kept for the channel and shown at once the next time,
 * reloaded when it is older than three hours. The server's fixed entries of a page (no normal
 * news) go to the stream (NewsStreamManager), which the page puts back on top.
 */
public class VideoListPresenter {
    private static final int PAGE_SIZE = 10;
    private static final long VALID_MILLIS = 3 * 60 * 60 * 1000L;

    private final Activity activity;
    private final TitleInfo titleInfo;
    private final NewsListCallback callback;
    private int page;
    private Subscription pending;

    public VideoListPresenter(Activity activity, TitleInfo titleInfo, NewsListCallback callback) {
        this.activity = activity;
        this.titleInfo = titleInfo;
        this.callback = callback;
    }

    /** The page's view is made: a visible page loads at once. */
    public void init(boolean visible, int index) {
        if (visible) {
            load();
        }
    }

    /** Shows the kept first page if the list is empty, and loads when there is none or it is old. */
    @SuppressWarnings("unchecked")
    public void load() {
        boolean expired = System.currentTimeMillis() - SpUtils.getLong(activity, validTimeKey(), 0L) > VALID_MILLIS;
        if (callback.hasData() && !expired) {
            return;
        }
        List<NewsEntity> kept = (List<NewsEntity>) CacheUtils.readObject(activity, cacheKey());
        if (!callback.hasData() && kept != null && !kept.isEmpty()) {
            callback.onPreloadSuccess(kept);
            page = 1;
        }
        if (expired || kept == null || kept.isEmpty()) {
            callback.startLoading();
        }
    }

    /** The user asks for fresh videos (a tap on the tab): the list pulls down and refreshes. */
    public void refreshManually() {
        callback.startLoading();
    }

    public void refresh() {
        if (NetworkUtils2.getNetworkType(activity) == NetworkUtils2.NONE) {
            callback.onNoNetwork();
            return;
        }
        request(1, new Answer() {
            @Override
            public void onData(List<NewsEntity> data, List<NewsEntity> normal) {
                page = 1;
                keep(data);
                List<NewsEntity> fresh = missingFrom(callback.getData(), normal);
                if (!callback.hasData()) {
                    callback.onLoadSuccess(data);
                } else if (normal.isEmpty()) {
                    callback.onRefreshEmpty();
                } else if (fresh.size() == normal.size()) {
                    callback.onHeadInsert(data);
                } else if (fresh.isEmpty()) {
                    callback.onRefreshNoData(0);
                } else {
                    callback.onRefreshSuccess(fresh, 0);
                }
            }

            @Override
            public void onFailed() {
                if (callback.hasData()) {
                    callback.onRefreshFailed();
                } else {
                    callback.onLoadFailed();
                }
            }
        });
    }

    public void loadMore() {
        request(page + 1, new Answer() {
            @Override
            public void onData(List<NewsEntity> data, List<NewsEntity> normal) {
                List<NewsEntity> more = missingFrom(callback.getData(), normal);
                if (more.isEmpty()) {
                    callback.onNoMoreData();
                } else {
                    page++;
                    callback.onLoadMoreSuccess(more);
                }
            }

            @Override
            public void onFailed() {
                callback.onLoadMoreFailed();
            }
        });
    }

    /** Forgets the pages loaded and drops a request on its way (the channel starts over). */
    public void reset() {
        if (pending != null) {
            pending.unsubscribe();
            pending = null;
        }
        page = 0;
    }

    private void request(int pgnum, final Answer answer) {
        if (pending != null) {
            pending.unsubscribe();
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", titleInfo.getType());
        params.put("pgnum", String.valueOf(pgnum));
        params.put("ime", DeviceInfo.getIme());
        pending = ServiceFactory.create(ApiService.class).getVideoList(ApiUrls.videoListUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    pending = null;
                    List<NewsEntity> normal = new ArrayList<>();
                    List<NewsEntity> fixed = new ArrayList<>();
                    for (NewsEntity entity : data) {
                        (entity.getIsNormalNews() == 1 ? normal : fixed).add(entity);
                    }
                    if (pgnum == 1) {
                        NewsStreamManager.getInstance().setStreamNews(fixed);
                    }
                    answer.onData(data, normal);
                }, error -> {
                    pending = null;
                    answer.onFailed();
                });
    }

    /** The first page is kept for the next start, with the time it came. */
    private void keep(List<NewsEntity> data) {
        if (!data.isEmpty()) {
            CacheUtils.saveObject(activity, cacheKey(), new ArrayList<>(data));
            SpUtils.putLong(activity, validTimeKey(), System.currentTimeMillis());
        }
    }

    /** The entries of data whose video the list does not hold yet (by address), in order. */
    private static List<NewsEntity> missingFrom(List<NewsEntity> list, List<NewsEntity> data) {
        Set<String> held = new HashSet<>();
        for (NewsEntity entity : list) {
            held.add(entity.getUrl());
        }
        List<NewsEntity> out = new ArrayList<>();
        for (NewsEntity entity : data) {
            if (!held.contains(entity.getUrl())) {
                out.add(entity);
            }
        }
        return out;
    }

    private String validTimeKey() {
        // the key VideoFragment back-dates to have the channel reload
        return titleInfo.getType() + "videoValidTime";
    }

    private String cacheKey() {
        return "video_channel_" + titleInfo.getType();
    }

    private interface Answer {
        /** The page's entries, and its normal news among them. */
        void onData(List<NewsEntity> data, List<NewsEntity> normal);

        void onFailed();
    }
}

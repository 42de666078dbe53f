package com.cyralin.eastfirst.business.newsstream.presenter.contract.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.NewsContract;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a channel's news for its feed: a refresh brings the first page, a load more the page
 * after the last news shown; the server leaves out what this device closed. The last list is kept
 * for the channel and shown first when the feed becomes visible without news. A list shown is
 * handed to the view's local-channel update (a local channel's row to choose the city).
 */
public class NewsPresenterImpl implements NewsContract.NewsPresenter {
    private final Activity activity;
    private final TitleInfo channel;
    private final NewsContract.NewsView view;
    private final Map<String, String> params = new HashMap<>();
    private List<NewsEntity> cached = new ArrayList<>();
    /** The second-level type the next loads ask for (none: the whole channel). */
    private String subType;
    private boolean userVisible;
    /** A reload is due: the kept list is not shown. */
    private boolean autoLoadMore;

    public NewsPresenterImpl(Activity activity, TitleInfo channel, NewsContract.NewsView view) {
        this.activity = activity;
        this.channel = channel;
        this.view = view;
    }

    /** The request's fixed part: the app, the device and the channel. */
    public void init() {
        params.put("softtype", AppConstants.softType);
        params.put("ime", DeviceInfo.getIme());
        params.put("type", channel.getType());
    }

    /** Reads the list kept for the channel. */
    @SuppressWarnings("unchecked")
    public void start() {
        Object kept = CacheUtils.readObject(activity, cacheKey());
        if (kept instanceof List) {
            cached = new ArrayList<>((List<NewsEntity>) kept);
        }
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void onUserVisible() {
        userVisible = true;
    }

    /** A visible feed without news shows the kept list, or refreshes when there is none. */
    public void onVisibleLoad() {
        if (!userVisible || view.hasNews()) {
            return;
        }
        if (autoLoadMore || cached.isEmpty()) {
            view.refreshNews();
        } else {
            view.onCachedNewsLoaded(new ArrayList<>(cached));
            view.updateLocalChannel();
            view.setPullLoadEnabled(true);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void loadByType(String type) {
        subType = type;
    }

    /** The pull of the list: the first page, which replaces the list. */
    public void prepareRefresh() {
        load(null, news -> {
            SpUtils.put(activity, "channel_refresh_time" + channel.getType(), System.currentTimeMillis());
            if (news.isEmpty()) {
                view.onRefreshEmpty();
                view.onDataChanged();
                return;
            }
            keep(news);
            view.onNewsLoaded(news);
            view.updateLocalChannel();
            view.setPullLoadEnabled(true);
            view.showNotify(activity.getString(R.string.news_refresh_count, news.size()));
            view.onDataLoaded(true);
        }, error -> view.onRefreshFailed(activity.getString(R.string.net_connect_failed_news)));
    }

    /** The page after the last news of the list; none: there is no more. */
    public void loadMore() {
        String last = null;
        for (NewsEntity entity : view.getNewsList()) {
            if (!TextUtils.isEmpty(entity.getRowkey())) {
                last = entity.getRowkey();
            }
        }
        load(last, news -> {
            view.stopLoadMore();
            if (news.isEmpty()) {
                view.setPullLoadEnabled(false);
                return;
            }
            view.onMoreNewsLoaded(news);
            keep(view.getNewsList());
        }, error -> {
            view.stopLoadMore();
            view.showNotify(activity.getString(R.string.net_connect_failed_news));
        });
    }

    /** Tells the server the news closed, with the reasons picked (comma-joined, may be empty). */
    public void deleteNews(int position, NewsEntity entity, String type, String reasons) {
        Map<String, String> fields = new HashMap<>(params);
        fields.put("type", type);
        fields.put("rowkey", entity.getRowkey());
        fields.put("reason", reasons);
        ServiceFactory.create(ApiService.class).postNews(ApiUrls.newsDislikeUrl, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), error -> {
                    // not told: the next load leaves it out all the same when the server had it
                });
    }

    public void onNewsDeleted(NewsEntity entity) {
        cached.remove(entity);
        CacheUtils.saveObject(activity, cacheKey(), new ArrayList<>(cached));
    }

    public void clearCache() {
        cached.clear();
        CacheUtils.saveObject(activity, cacheKey(), new ArrayList<>(cached));
    }

    private void load(String startKey, Action1<List<NewsEntity>> onNews, Action1<Throwable> onError) {
        Map<String, String> query = new HashMap<>(params);
        if (startKey != null) {
            query.put("startkey", startKey);
        }
        if (subType != null) {
            query.put("subtype", subType);
        }
        if (LoginHelper.getInstance(activity).isLogin()) {
            query.put("accid", LoginHelper.getInstance(activity).getAccid());
        }
        ServiceFactory.create(ApiService.class).getNewsList(ApiUrls.newsListUrl, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(news -> onNews.call(new ArrayList<>(news)), onError);
    }

    /** Keeps the news of the list (not its own rows, such as the car channels' header). */
    private void keep(List<NewsEntity> news) {
        cached = new ArrayList<>();
        for (NewsEntity entity : news) {
            if (!TextUtils.isEmpty(entity.getRowkey())) {
                cached.add(entity);
            }
        }
        CacheUtils.saveObject(activity, cacheKey(), new ArrayList<>(cached));
    }

    private String cacheKey() {
        return "news_" + channel.getType();
    }
}

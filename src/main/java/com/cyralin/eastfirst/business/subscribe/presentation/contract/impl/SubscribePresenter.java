package com.cyralin.eastfirst.business.subscribe.presentation.contract.impl;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;
import com.cyralin.eastfirst.business.subscribe.presentation.contract.SubscribeContract;
import com.cyralin.eastfirst.business.subscribe.view.activity.SubScribtActivity;
import com.cyralin.eastfirst.common.domain.model.BeautyInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a subscription catalog's news page after page (the pictures catalog's as pictures) and
 * adds it to, or drops it from, the user's channels.
 */
public class SubscribePresenter implements SubscribeContract.Presenter {
    private final SubscribeContract.View view;
    private final SubscribtCatalogInfo catalog;
    private final List<NewsSearchInfo.NewsData> newsList = new ArrayList<>();
    private boolean noMore;
    private boolean loading;

    public SubscribePresenter(SubscribeContract.View view, SubscribtCatalogInfo catalog, int fromSource) {
        this.view = view;
        this.catalog = catalog;
    }

    /** The subscribe button shows whether the catalog is the user's channel. */
    @Override
    public void start() {
        view.checkSubscribedState();
    }

    @Override
    public void loadData(final boolean more) {
        if (loading || more && noMore) {
            return;
        }
        loading = true;
        if (!more) {
            view.setPageState(SubScribtActivity.STATE_LOADING);
        }
        Map<String, String> query = new HashMap<>();
        query.put("softtype", AppConstants.softType);
        query.put("ime", DeviceInfo.getIme());
        query.put("type", catalog.getType());
        if (more && !newsList.isEmpty()) {
            query.put("startkey", newsList.get(newsList.size() - 1).getRowkey());
        }
        ServiceFactory.create(ApiService.class).getNewsList(ApiUrls.newsListUrl, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    loading = false;
                    onPage(page, more);
                }, error -> {
                    loading = false;
                    view.onLoadFinished(false, SubScribtActivity.STATE_NETWORK_ERROR);
                });
    }

    private void onPage(List<NewsEntity> page, boolean more) {
        noMore = page.isEmpty();
        if (!more && page.isEmpty()) {
            view.onLoadFinished(false, SubScribtActivity.STATE_NO_RESULT);
            return;
        }
        for (NewsEntity entity : page) {
            NewsSearchInfo.NewsData data = new NewsSearchInfo.NewsData();
            data.setRowkey(entity.getRowkey());
            data.setTopic(entity.getTopic());
            data.setUrl(entity.getUrl());
            data.setType(entity.getType());
            data.setSource(entity.getSource());
            data.setDate(entity.getDate());
            data.setMiniimg(entity.getMiniimg());
            newsList.add(data);
        }
        if (!more) {
            view.setPageState(SubScribtActivity.STATE_LOADED);
        }
        if (view.getBeautyAdapter() != null) {
            List<BeautyInfo> pictures = new ArrayList<>();
            for (NewsEntity entity : page) {
                pictures.add(new BeautyInfo(entity.getTopic(), entity.getMiniimg().get(0).getSrc(), entity.getUrl()));
            }
            view.getBeautyAdapter().addData(pictures);
        } else {
            view.onLoadFinished(true, 0);
        }
    }

    @Override
    public List<NewsSearchInfo.NewsData> getNewsList() {
        return newsList;
    }

    /** The catalog becomes the user's last channel. */
    @Override
    public void addSubscribe(String title) {
        TitleInfo channel = new TitleInfo(catalog.getType(), title, null, 0);
        channel.setColumntype(1);
        ChannelDataManager2.getInstance().updateChannel(channel, 2);
    }

    @Override
    public void removeSubscribe(String title) {
        TitleInfo channel = new TitleInfo(catalog.getType(), title, null, 0);
        ChannelDataManager2.getInstance().removeChannel(channel);
        view.unsubscribe();
    }
}

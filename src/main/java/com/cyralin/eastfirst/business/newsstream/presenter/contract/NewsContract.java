package com.cyralin.eastfirst.business.newsstream.presenter.contract;

import android.app.Activity;

import com.cyralin.eastfirst.business.channel.data.model.SecondChannelBean;
import com.cyralin.eastfirst.business.newsstream.data.model.SportBean;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The news feed of a channel: the list screen (NewsFragment) and what loads its news.
 */
public interface NewsContract {

    interface NewsView {
        Activity getHostActivity();

        void setPresenter(Object presenter);

        void initViews();

        void applyTheme();

        /** Shows a short notice over the list (e.g. how many news a refresh brought). */
        void showNotify(String info);

        void onRefreshFailed(String error);

        /** A refresh brought no news. */
        void onRefreshEmpty();

        /** A refresh is done; hasData: it brought news. */
        void onDataLoaded(boolean hasData);

        /** The list is replaced by the news a refresh brought. */
        void onNewsLoaded(List<NewsEntity> newsList);

        void onDataChanged();

        void onDataRefreshed();

        void onMoreNewsLoaded(List<NewsEntity> newsList);

        void onDataUpdated();

        void updateLocalChannel();

        boolean hasNews();

        void onNewsRefreshed(List<NewsEntity> newsList);

        /** The list is replaced by the news kept from the last time. */
        void onCachedNewsLoaded(List<NewsEntity> newsList);

        void setPullLoadEnabled(boolean enabled);

        void onEmptyAction();

        boolean hasAdapter();

        void stopLoadMore();

        void setSecondChannels(List<SecondChannelBean> secondChannels);

        /** Starts a refresh as a pull does. */
        void refreshNews();

        void refreshByType(String type);

        void onSportData(SportBean sportBean);

        List<NewsEntity> getNewsList();

        void startRefresh();
    }

    interface NewsPresenter {
    }
}

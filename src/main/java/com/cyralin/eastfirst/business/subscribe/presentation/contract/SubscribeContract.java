package com.cyralin.eastfirst.business.subscribe.presentation.contract;

import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.presentation.adapter.NewsAdapter;
import com.cyralin.eastfirst.common.presentation.adapter.BeautyAdapter;

import java.util.List;

/**
 * A subscription catalog's screen: its news (or pictures), and subscribing to it as a channel.
 */
public interface SubscribeContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onViewsReady();

        void checkSubscribedState();

        void updateSubscribeButton();

        /** The catalog is no longer a channel of the user's. */
        void unsubscribe();

        void initFromIntent();

        void unregisterEventBusOnce();

        void readWakeAppType();

        NewsAdapter getNewsAdapter();

        BeautyAdapter getBeautyAdapter();

        /** A load ended: flag, it brought data; else why it failed (no result, no network). */
        void onLoadFinished(boolean flag, int failedState);

        void setPageState(int pageState);

        void setListVisible(boolean visibility);
    }

    interface Presenter {
        void start();

        /** The first page, or (more) the page after those shown. */
        void loadData(boolean more);

        List<NewsSearchInfo.NewsData> getNewsList();

        void addSubscribe(String title);

        void removeSubscribe(String title);
    }
}

package com.cyralin.eastfirst.business.channel.mvp.presenter;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;

import java.util.List;

/** The account search: the recommended accounts before a search, then the accounts found page by page. */
public interface DongFangHaoSearchContract {

    interface View {
        void unregisterEventBusOnce();

        /** Stops loading more, and offers it only when a full page is shown. */
        void readWakeAppType();

        void setLoadMoreEnabled(boolean enabled);

        void showNoNetwork();

        void showError();

        void setEastGridList(List<DongFangHaoSubscribeSecondLevelInfo> infos);

        void showEastResults(List<DongFangHaoSubscribeSecondLevelInfo> infos);

        void showEastContent();

        void hideLoading();

        void showSearchResults(List<DongFangHaoSubscribeSecondLevelInfo> infos);

        void scrollToPosition(int position);
    }
}

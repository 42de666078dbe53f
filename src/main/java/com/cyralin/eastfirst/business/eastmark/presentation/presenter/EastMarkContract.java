package com.cyralin.eastfirst.business.eastmark.presentation.presenter;

import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkInfo;

import java.util.ArrayList;

/** A followed account's items of one category, page by page. */
public interface EastMarkContract {

    interface EastMarkView {
        void onRefreshSuccess(ArrayList<EastMarkInfo> infos);

        void onLoadMoreSuccess(ArrayList<EastMarkInfo> infos);

        /** loading: the list already shows items (they stay). */
        void onRefreshFailed(String message, boolean loading);

        void onLoadMoreFailed(String message);

        void setHasMore(boolean hasMore);

        void showMessage(String message);

        void showTipMessage(String message);
    }
}

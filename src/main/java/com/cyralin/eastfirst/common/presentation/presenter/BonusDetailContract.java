package com.cyralin.eastfirst.common.presentation.presenter;

import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;

import java.util.ArrayList;

/**
 * A list of earnings records loaded page by page, as its presenter sees it.
 */
public interface BonusDetailContract {

    interface LoadMoreView {
        void showLoading();

        void hideLoading();

        void showError();

        void appendBonusList(ArrayList<BonusDetailInfo> bonusDetailInfoList);

        void onBonusListLoaded(ArrayList<BonusDetailInfo> bonusDetailInfoList, boolean isLoadMoreData);

        void setHasMore(boolean hasMore);

        void showNoMore();
    }
}

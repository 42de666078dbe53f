package com.cyralin.eastfirst.business.reward.view;

import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.reward.bean.RewardRecordInfo;

import java.util.List;

/**
 * Told what a reward request brings: the author rewarded, the reward's outcome; the user's reward
 * records page by page (mode 0 first, 1 refreshed, 2 more) or the failure of a page.
 */
public interface RewardStateCallback {
    default void showRewardInfo(EastMarkCentreInfoData author) {
    }

    default void onRewardSuccess() {
    }

    default void onRewardFail() {
    }

    default void onRewardUnsure() {
    }

    default void onNetworkError() {
    }

    default void showList(List<RewardRecordInfo> records) {
    }

    default void appendList(List<RewardRecordInfo> records) {
    }

    default void onLoadError(int mode) {
    }
}

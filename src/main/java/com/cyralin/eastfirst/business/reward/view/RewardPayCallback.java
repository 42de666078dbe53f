package com.cyralin.eastfirst.business.reward.view;

import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;

/**
 * Told how paying a reward record again went.
 */
public interface RewardPayCallback {
    default void onPaySuccess() {
    }

    default void onPayFailure() {
    }

    default void onEmptyData() {
    }

    default void onNetworkSlow() {
    }

    default void onEastMarkInfo(EastMarkCentreInfoData author) {
    }
}

package com.cyralin.eastfirst.business.reward.view;

import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.reward.bean.RewardDynamicInfo;

import java.util.List;

/**
 * Told what a reader's rewards bring: page 1, the refreshed page 1, the next page, a load that
 * failed (mode 0 first, 1 refresh, 2 more); a row's author subscribed.
 */
public interface RewardDynamicCallback {
    void showList(List<RewardDynamicInfo> rewards);

    void showRefreshedList(List<RewardDynamicInfo> rewards);

    void appendList(List<RewardDynamicInfo> rewards);

    void onLoadError(int mode);

    void updateIsdy(int position, String isdy);

    void showEastMarkInfo(int state, EastMarkCentreInfoData author);
}

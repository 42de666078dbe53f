package com.cyralin.eastfirst.business.reward.presenter;

import com.cyralin.eastfirst.business.reward.bean.RewardRecordInfo;

/**
 * The signed-in user's reward records: a page of them (mode 0 first, 1 refresh, 2 more), and the
 * paying of an unpaid one.
 */
public interface RewardRecordPresenter {
    void loadRewardRecords(int size, int page, int mode);

    void pay(RewardRecordInfo record);
}

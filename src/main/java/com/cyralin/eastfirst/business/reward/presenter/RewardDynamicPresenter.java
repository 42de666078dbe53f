package com.cyralin.eastfirst.business.reward.presenter;

/**
 * A reader's paid rewards page by page (mode 0 first, 1 refresh, 2 more); the subscription to a
 * row's author.
 */
public interface RewardDynamicPresenter {
    void loadRewardDynamics(String userId, int size, int page, int mode);

    void subscribe(int position, String dfhid);
}

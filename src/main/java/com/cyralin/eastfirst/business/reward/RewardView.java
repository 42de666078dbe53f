package com.cyralin.eastfirst.business.reward;

/**
 * A reward screen's setting up: its views, its data, its listeners.
 */
public interface RewardView {
    void initViews();

    void initData();

    void initListeners();
}

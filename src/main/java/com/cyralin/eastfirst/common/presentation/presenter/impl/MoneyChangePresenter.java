package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.app.Activity;

import com.cyralin.eastfirst.common.presentation.presenter.BonusDetailContract;

/**
 * The signed-in user's money records (coins changed into money, rewards in money), a page at a
 * time.
 */
public class MoneyChangePresenter extends BonusPresenter {

    public MoneyChangePresenter(Activity activity, BonusDetailContract.LoadMoreView view) {
        super(activity, view);
    }

    @Override
    protected String recordType() {
        return "balance";
    }
}

package com.cyralin.eastfirst.business_new.wallet.presenter;

/** Loads the signed-in user's money (withdrawable balance) records, as CoinPresenter its coins. */
public class BalancePresenter extends CoinPresenter {
    @Override
    protected String type() {
        return "balance";
    }
}

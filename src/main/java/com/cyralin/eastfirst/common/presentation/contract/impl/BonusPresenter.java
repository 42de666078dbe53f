package com.cyralin.eastfirst.common.presentation.contract.impl;

import android.app.Activity;

import com.cyralin.eastfirst.business_new.wallet.model.WalletManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.contract.BonusViewContract;
import com.cyralin.eastfirst.config.ApiUrls;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The signed-in user's coins and money (the wallet's sums), the notice of all the coins earned,
 * and the coins earned yesterday, which the screen celebrates.
 */
public class BonusPresenter {
    private final Activity activity;
    private final BonusViewContract.BonusView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BonusPresenter(Activity activity, BonusViewContract.BonusView view) {
        this.activity = activity;
        this.view = view;
    }

    private String accid() {
        return LoginHelper.getInstance(activity).getAccid();
    }

    public void loadNotice() {
        subscriptions.add(summary().subscribe(summary -> view.showRedBagReceivedDialog(summary.get("notice").getAsString()),
                error -> {
                }));
    }

    public void loadBonusIncrease() {
        subscriptions.add(summary().subscribe(summary -> view.showBonusAnimation(summary.get("increase").getAsInt()),
                error -> {
                }));
    }

    public void loadBalance() {
        view.unregisterEventBusOnce();
        WalletManager.getInstance().fetchWallet(activity, accid(), (wallet, body, response) -> {
            view.readWakeAppType();
            if (wallet != null) {
                view.showBalance(wallet.getVirtualCurrency(), wallet.getBalance());
            }
        });
    }

    private Observable<JsonObject> summary() {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid());
        return ServiceFactory.create(ApiService.class).getBonusSummary(ApiUrls.bonusSummaryUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void destroy() {
        subscriptions.clear();
    }
}

package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.app.Activity;
import android.view.View;

import com.cyralin.eastfirst.business_new.wallet.model.WalletManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.presenter.BonusDetailContract;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.AppNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's coin records, a page at a time, the newest first; a full page means there
 * may be more. A tap on a record explains what coins are.
 */
public class BonusPresenter {
    private final Activity activity;
    private final BonusDetailContract.LoadMoreView view;
    private int page;

    public BonusPresenter(Activity activity, BonusDetailContract.LoadMoreView view) {
        this.activity = activity;
        this.view = view;
    }

    /** "coin" here, "balance" for the money records. */
    protected String recordType() {
        return "coin";
    }

    public void loadData(final boolean loadMore) {
        final int next = loadMore ? page + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(activity).getAccid());
        params.put("type", recordType());
        params.put("page", String.valueOf(next));
        view.showLoading();
        ServiceFactory.create(ApiService.class).getBonusRecords(ApiUrls.walletRecordsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    view.hideLoading();
                    page = next;
                    if (records.isEmpty() && loadMore) {
                        view.showNoMore();
                        return;
                    }
                    view.onBonusListLoaded(new ArrayList<BonusDetailInfo>(records), loadMore);
                    view.setHasMore(records.size() >= WalletManager.PAGE_SIZE);
                }, error -> {
                    view.hideLoading();
                    view.showError();
                });
    }

    public void handleItemClick(View item) {
        AppNavigator.getInstance().openGoldExplain(activity);
    }
}

package com.cyralin.eastfirst.business_new.wallet.model;

import android.content.Context;

import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.serverbean.ServerWallet;
import com.gx.easttv.core_framework.net.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's wallet from the server: its sums (coins, money, today's coins), a page of its coin
 * or money records, its vouchers of a status. Answers come on the main thread.
 */
public class WalletManager {
    public static final int PAGE_SIZE = 10;
    private static final WalletManager INSTANCE = new WalletManager();

    public static WalletManager getInstance() {
        return INSTANCE;
    }

    public void fetchWallet(Context context, String accid, final ResponseCallback<ServerWallet, Wallet> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        ServiceFactory.create(ApiService.class).getWallet(ApiUrls.walletUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ServerWallet body = response.body();
                    callback.onResult(body == null ? null : body.getData(), body, response.raw());
                }, error -> callback.onResult(null, null, null));
    }

    /** type: "coin" or "balance"; page from 1, PAGE_SIZE records each, the newest first. */
    public Observable<List<Wallet>> fetchRecords(String accid, String type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        return ServiceFactory.create(ApiService.class).getWalletRecords(ApiUrls.walletRecordsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** status: Voucher.TYPE_UNUSE, TYPE_USED or TYPE_GUOQI. */
    public Observable<List<Voucher>> fetchVouchers(String accid, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("status", String.valueOf(status));
        return ServiceFactory.create(ApiService.class).getVouchers(ApiUrls.voucherListUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

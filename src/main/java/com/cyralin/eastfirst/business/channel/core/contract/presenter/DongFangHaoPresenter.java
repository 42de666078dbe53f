package com.cyralin.eastfirst.business.channel.core.contract.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.channel.core.contract.DongFangHaoContract;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.constants.EastMarkConstants;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the accounts' catalogue from the server into DongFangHaoManager: the categories, then a
 * category's accounts a page (EastMarkConstants.REQ_NUM) at a time, each with whether the user
 * (or, signed out, the device) subscribes to it.
 */
public class DongFangHaoPresenter implements DongFangHaoContract.Presenter {
    private final DongFangHaoContract.View2 view;

    public DongFangHaoPresenter(Context context, DongFangHaoContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadFirstLevel() {
        ServiceFactory.create(ApiService.class).getEastMarkCategories(ApiUrls.eastMarkCategoryUrl, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    DongFangHaoManager.getInstance().setFirstLevelList(list);
                    if (list.isEmpty()) {
                        view.showRetryView();
                    }
                    view.onFirstLevelLoaded(list);
                }, error -> view.unregisterEventBusOnce());
    }

    /** The next page of the category's accounts after those loaded. */
    @Override
    public void loadSecondLevel(final String pinyin) {
        final DongFangHaoSubscribeFirstLevelInfo category = DongFangHaoManager.getInstance().getFirstLevel(pinyin);
        if (category == null || category.isNoMoreData()) {
            view.onLoadFinished(pinyin);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", pinyin);
        params.put("page", String.valueOf(category.getSub_list().size() / EastMarkConstants.PAGE_SIZE + 1));
        params.put("userid", DeviceInfo.getLoginId());
        params.put("ime", DeviceInfo.getIme());
        ServiceFactory.create(ApiService.class).getEastMarkAccounts(ApiUrls.eastMarkAccountsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    category.getSub_list().addAll(list);
                    if (list.size() < EastMarkConstants.PAGE_SIZE) {
                        category.setNoMoreData(true);
                    }
                    view.onSecondLevelLoaded(list, pinyin);
                    if (category.isNoMoreData()) {
                        view.onLoadFinished(pinyin);
                    }
                }, error -> view.showRedBagReceivedDialog(pinyin));
    }
}

package com.cyralin.eastfirst.common.presentation.model.provider;

import android.app.Activity;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The signed-in user's earnings from the server, handed to the subscriber.
 */
public class BonusProvider {

    public void loadBonusMoney(Activity activity, final ApiSubscriber<BonusMoney> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(activity).getAccid());
        ServiceFactory.create(ApiService.class).getBonusMoney(ApiUrls.bonusMoneyUrl, params)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber::notifyCompeleted, subscriber::notifyError);
    }
}

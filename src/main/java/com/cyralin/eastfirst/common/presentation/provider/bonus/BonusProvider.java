package com.cyralin.eastfirst.common.presentation.provider.bonus;

import android.app.Activity;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The signed-in user's coins and money (and all the money earned) from the server. */
public class BonusProvider {

    public void loadBonus(Activity activity, final ApiSubscriber<BonusMoney> subscriber) {
        ServiceFactory.create(ApiService.class)
                .getBonusMoney(ApiUrls.bonusMoneyUrl, Collections.singletonMap("accid", LoginHelper.getInstance().getAccid()))
                .enqueue(new Callback<BonusMoney>() {
                    @Override
                    public void onResponse(Call<BonusMoney> call, Response<BonusMoney> response) {
                        subscriber.notifyCompeleted(response.body());
                    }

                    @Override
                    public void onFailure(Call<BonusMoney> call, Throwable t) {
                        subscriber.notifyError(t);
                    }
                });
    }

    /** The same, as the show-income screen asks for it. */
    public void loadBonusMoney(Activity activity, ApiSubscriber<BonusMoney> subscriber) {
        loadBonus(activity, subscriber);
    }
}

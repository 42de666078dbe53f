package com.cyralin.eastfirst.business.reward.presenter;

import com.cyralin.eastfirst.business.reward.view.RewardDynamicCallback;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDetailDataProvider;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A reader's paid rewards at the server, page by page; the subscription to a row's author.
 */
public class RewardDynamicPresenterImpl implements RewardDynamicPresenter {
    private final RewardDynamicCallback view;

    public RewardDynamicPresenterImpl(RewardDynamicCallback view) {
        this.view = view;
    }

    @Override
    public void loadRewardDynamics(String userId, int size, int page, final int mode) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        RewardPayment.onMain(ServiceFactory.create(ApiService.class).getRewardDynamics(ApiUrls.rewardDynamicsUrl, params))
                .subscribe(rewards -> {
                    if (mode == 0) {
                        view.showList(rewards);
                    } else if (mode == 1) {
                        view.showRefreshedList(rewards);
                    } else {
                        view.appendList(rewards);
                    }
                }, error -> view.onLoadError(mode));
    }

    @Override
    public void subscribe(final int position, String dfhid) {
        new EastMarkDetailDataProvider().eastMarkSubscribe(ResourceUtils.getContext(), dfhid, "1", new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onCompleted() {
                view.updateIsdy(position, "1");
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadError(1);
            }
        });
    }
}

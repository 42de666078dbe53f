package com.cyralin.eastfirst.business.reward.presenter;

import android.content.Context;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDetailDataProvider;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.reward.view.RewardStateCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Tipping an article's author: the author (a followed account), the subscription to it, the
 * reward's order at the server and its payment (RewardPayment); back from the payment app, the
 * order's state gives the outcome.
 */
public class RewardPresenter {
    private final Context context;
    private final RewardStateCallback callback;
    private String pendingOrder;

    public RewardPresenter(Context context, RewardStateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadAuthorInfo(String dfhid) {
        new EastMarkDataProvider().eastMarkInfo(context, dfhid, new ApiSubscriber<EastMarkCentreInfo>() {
            @Override
            public void onNext(EastMarkCentreInfo info) {
                if (info != null && info.getData() != null) {
                    callback.showRewardInfo(info.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onNetworkError();
            }
        });
    }

    public void subscribe(String dfhid) {
        new EastMarkDetailDataProvider().eastMarkSubscribe(context, dfhid, "1", new ApiSubscriber<EastMarkSub>() {
        });
    }

    /** An order of money (yuan) for the article, paid with the pay type (1 Alipay, 2 WeChat). */
    public void reward(TopNewsInfo info, String words, final int payType, int money) {
        if (!RewardPayment.canPay(context, payType)) {
            callback.onRewardFail();
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("url", info.getUrl());
        fields.put("topic", info.getTopic() == null ? "" : info.getTopic());
        fields.put("dfhid", info.getDfh_uid() == null ? "" : info.getDfh_uid());
        fields.put("dfhname", info.getDfh_nickname() == null ? "" : info.getDfh_nickname());
        fields.put("money", String.valueOf(money));
        fields.put("paytype", String.valueOf(payType));
        fields.put("accid", LoginHelper.getInstance(context).getAccid());
        RewardPayment.onMain(ServiceFactory.create(ApiService.class).postReward(ApiUrls.rewardOrderUrl, fields))
                .subscribe(order -> {
                    if (!order.has("orderid")) {
                        callback.onRewardFail();
                        return;
                    }
                    pendingOrder = order.get("orderid").getAsString();
                    RewardPayment.handOver(context, payType, pendingOrder);
                }, error -> callback.onNetworkError());
    }

    /** Back from the payment app: the order's state. */
    public void resume() {
        if (pendingOrder == null) {
            return;
        }
        String order = pendingOrder;
        pendingOrder = null;
        RewardPayment.isPaid(order).subscribe(paid -> {
            if (paid) {
                callback.onRewardSuccess();
            } else {
                callback.onRewardUnsure();
            }
        }, error -> callback.onRewardUnsure());
    }

    public void destroy() {
        pendingOrder = null;
    }
}

package com.cyralin.eastfirst.business.reward.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.reward.bean.RewardRecordInfo;
import com.cyralin.eastfirst.business.reward.view.RewardPayCallback;
import com.cyralin.eastfirst.business.reward.view.RewardStateCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's reward records at the server, page by page; an unpaid one paid again.
 */
public class RewardRecordPresenterImpl implements RewardRecordPresenter {
    private final Context context;
    private final RewardStateCallback view;
    private final RewardPayCallback payView;

    public <V extends Context & RewardStateCallback & RewardPayCallback> RewardRecordPresenterImpl(V view) {
        this.context = view;
        this.view = view;
        this.payView = view;
    }

    @Override
    public void loadRewardRecords(int size, int page, final int mode) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(context).getAccid());
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        RewardPayment.onMain(ServiceFactory.create(ApiService.class).getRewardRecords(ApiUrls.rewardRecordsUrl, params))
                .subscribe(records -> {
                    if (mode == 2) {
                        view.appendList(records);
                    } else {
                        view.showList(records);
                    }
                }, error -> view.onLoadError(mode));
    }

    /** Pays the record's order again with what the device has (Alipay, else WeChat). */
    @Override
    public void pay(RewardRecordInfo record) {
        int payType = RewardPayment.canPay(context, 1) ? 1 : 2;
        if (!RewardPayment.canPay(context, payType)) {
            payView.onPayFailure();
            return;
        }
        RewardPayment.handOver(context, payType, record.getOrderid());
        RewardPayment.isPaid(record.getOrderid()).subscribe(paid -> {
            if (paid) {
                payView.onPaySuccess();
            } else {
                payView.onPayFailure();
            }
        }, error -> payView.onNetworkSlow());
    }
}

package com.cyralin.eastfirst.business.reward.presenter;

import android.content.Context;
import android.content.Intent;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.business.eastlive.pay.LivePayChecker;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A reward's payment: its order is handed to the payment app (Alipay, type 1, or WeChat, type 2),
 * whose payment services are not here: without that app the payment fails at once; after it, the
 * order's state at the server tells whether it was paid (the stand-in keeps it unpaid).
 */
class RewardPayment {
    static final String WECHAT = "com.tencent.mm";

    static boolean canPay(Context context, int payType) {
        return DeviceUtils.isAppInstalled(context, payType == 1 ? LivePayChecker.ALIPAY : WECHAT);
    }

    /** Opens the payment app with the order. */
    static void handOver(Context context, int payType, String orderId) {
        Intent app = context.getPackageManager().getLaunchIntentForPackage(payType == 1 ? LivePayChecker.ALIPAY : WECHAT);
        if (app != null) {
            context.startActivity(app.putExtra("orderid", orderId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Whether the order is paid ("1"). */
    static Observable<Boolean> isPaid(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderId);
        return onMain(ServiceFactory.create(ApiService.class).getRewardInfo(ApiUrls.rewardStatusUrl, params))
                .map(answer -> "1".equals(answer.get("paystatus").getAsString()));
    }

    static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

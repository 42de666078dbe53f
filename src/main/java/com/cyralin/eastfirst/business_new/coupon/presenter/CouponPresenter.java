package com.cyralin.eastfirst.business_new.coupon.presenter;

import android.content.Intent;

import com.cyralin.eastfirst.business.nativeh5.view.activity.CommonH5Activity;
import com.cyralin.eastfirst.business_new.coupon.ui.CouponView;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.google.gson.JsonObject;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The coupon entry: the server says whether the app type runs a coupon now and where its page is;
 * the view shows while it does, and a tap opens the page.
 */
public class CouponPresenter extends Presenter<CouponView> {
    private String couponUrl;

    public void loadCouponConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("apptypeid", DeviceInfo.getAppTypeId());
        ServiceFactory.create(ApiService.class).getCouponConfig(ApiUrls.couponConfigUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    boolean show = config.has("url");
                    couponUrl = show ? config.get("url").getAsString() : null;
                    getView().setShow(show);
                    getView().setVisibility(show);
                }, error -> {
                    // no answer: the coupon stays hidden
                });
    }

    public void onCouponClick() {
        getContext().startActivity(new Intent(getContext(), CommonH5Activity.class)
                .putExtra(CommonH5Activity.URL_EXTRA, couponUrl));
    }
}

package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.net.http.ClaimStateResult;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;

import retrofit2.Callback;

/**
 * @desc 用于判断红包是否领取了的Model
 */
public class HongbaoClaimStateModel {
    /**
     * 判断某个红包是否被点击领取了
     */
    public void getHongbaoClaimState(String qualityCode, String currency, Callback<ClaimStateResult> callback) {
        // The accid is encoded with DeviceUtils.encode before sending; qualityCode and currency
        // pick which red packet to check.
        String url = ApiUrls.hongbaoClaimStateUrl;
        String accid = LoginHelper.getInstance().getAccid();
        ServiceFactory.create(ApiService.class).getHongbaoClaimState(url,DeviceUtils.encode(accid),qualityCode,currency).enqueue(callback);
    }
}

package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.common.util.CommonUtils;
import com.cyralin.eastfirst.AppAccount;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.net.http.ClaimStateResult;

import retrofit2.Callback;

/**
 * @desc 用于判断红包是否领取了的Model
 */
public class HongbaoClaimStateModel {
    /**
     * 判断某个红包是否被点击领取了
     */
    public void getHongbaoClaimState(String qualityCode, String currency, Callback<ClaimStateResult> callback) {
        // The accid is encoded with CommonUtils.encode before sending; qualityCode and currency
        // pick which red packet to check.
        String url = "https://service.example/duobao/hasReceivedPresent";
        String accid = AppAccount.getInstance().getAccid();
        ServiceFactory.create(ApiService.class).getHongbaoClaimState(url,CommonUtils.encode(accid),qualityCode,currency).enqueue(callback);
    }
}

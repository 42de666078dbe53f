/*
 * Asks the server about rewards for binding a phone number and for logging in, and signs each
 * request. Both fetch methods collect device and account identity and put seven of the values into
 * a TreeMap. They sign that map with a seconds timestamp through SignHelper, then send the values,
 * the timestamp and the sign through ApiService. getBandAndLoaginFromServer posts event 179 to
 * NotifyCenter when a body arrives. getBandingPhoneFromServer hands the reply to the caller's
 * callback, and registerPhoneUploadToServer calls it with an empty callback.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.SignHelper;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号和登录的类
 *
 */

public class BandMobAndLoginModel {


    /**
     * 从服务器获取绑定信息
     */
    public void getBandAndLoaginFromServer() {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        String url = ApiUrls.bindMobAndLoginUrl;
        String imei = DeviceInfo.getImei();
        String oem = AppConfig3.appType;
        String qid = DeviceInfo.getQid();
        String version = DeviceInfo.getVersion();
        String machine = DeviceInfo.getMachine();
        // Logged-out users are signed and sent with the text null as accid.
        String accid = "null";
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            accid = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid();
        }
        String plantform = "android";
        // Whole seconds: 12345678 ms becomes "12345". The same string is both signed and sent, so
        // both must come from this one value.
        String timestamp = String.valueOf((System.currentTimeMillis()) / 1000);

        // TreeMap sorts its keys, so the signer sees accid, imei, machine, oem, plantform, qid and
        // version in that order, whatever order they were put in. url and timestamp are not map
        // entries.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("accid", accid);
        treeMap.put("imei", imei);
        treeMap.put("oem", oem);
        treeMap.put("qid", qid);
        treeMap.put("version", version);
        treeMap.put("machine", machine);
        treeMap.put("plantform", plantform);

        SignHelper signHelper = new SignHelper();
        String sign = signHelper.sign(treeMap, timestamp);
        apiService.getBindMobAndLoginAward(url, imei, oem, qid, version, machine, plantform, accid, timestamp, sign).enqueue(new Callback<InviteFriendAwardInfo>() {
            @Override
            public void onResponse(Call<InviteFriendAwardInfo> call, Response<InviteFriendAwardInfo> response) {
                InviteFriendAwardInfo bindMobAndLoginInfo = response.body();

                // Retrofit gives a null body for non-success responses, so event 179 fires only on
                // a successful, parsed reply. Failures post nothing.
                if (bindMobAndLoginInfo != null) {
                    NotifyCenter.getInstance().postEvent(179);
                }
            }

            @Override
            public void onFailure(Call<InviteFriendAwardInfo> call, Throwable t) {

            }
        });
    }


    /**
     * 从服务器获取绑定手机号信息
     */
    public void getBandingPhoneFromServer(Callback<BindPhoneAwardInfo> callback) {

        ApiService apiService = ServiceFactory.create(ApiService.class);
        String url = ApiUrls.bindPhoneAwardUrl;
        String imei = DeviceInfo.getImei();
        // Unlike the login request, oem comes from DeviceInfo.getAppTypeId, the platform comes
        // from DeviceInfo, and a logged-out accid is "0".
        String oem = DeviceInfo.getAppTypeId();
        String qid = DeviceInfo.getQid();
        String version = DeviceInfo.getVersion();
        String plantform = DeviceInfo.getPlatform();
        String machine = DeviceInfo.getMachine();
        String accid = "0";
        if (DeviceInfo.isLogin()) {
            accid = DeviceInfo.getAccid();
        }
        String timestamp = String.valueOf((System.currentTimeMillis()) / 1000);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("accid", accid);
        treeMap.put("imei", imei);
        treeMap.put("oem", oem);
        treeMap.put("qid", qid);
        treeMap.put("version", version);
        treeMap.put("machine", machine);
        treeMap.put("plantform", plantform);

        SignHelper signHelper = new SignHelper();
        String sign = signHelper.sign(treeMap, timestamp);
        Call<BindPhoneAwardInfo> call = apiService.getBindPhoneAward(url, imei, oem, qid, version, machine, plantform, accid, timestamp, sign);
        // With a null callback the call is created but never enqueued, so no request is sent.
        if(callback != null) {
            call.enqueue(callback);
        }
    }

    /**
     * Sends the phone binding request and discards both the reply and any failure.
     */
    public void registerPhoneUploadToServer() {
        getBandingPhoneFromServer(new Callback<BindPhoneAwardInfo>() {
            @Override
            public void onResponse(Call<BindPhoneAwardInfo> call, Response<BindPhoneAwardInfo> response) {

            }

            @Override
            public void onFailure(Call<BindPhoneAwardInfo> call, Throwable t) {

            }
        });
    }

}

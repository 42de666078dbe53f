/*
 * Requests the subscription reward asynchronously through Retrofit. PostSubToGetBonus reads the
 * login account id and several device fields, builds the getBonus call against the base URL, and
 * enqueues it with the caller's callback. It then posts notification event 188.
 */
package com.cyralin.eastfirst.business.subscribe.data.model;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.StartupUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;

public class SubscribtGetBonusModel implements Serializable {

    public void PostSubToGetBonus(Context context, Callback<SimpleHttpResposeEntity> callback) {
        String GET_BONUS_URL = ApiUrls.baseUrl;
        LoginHelper loginHelper = LoginHelper.getInstance(context);
        String accid = null;
        // accid stays null when no user is logged in, and the pair below is still added with that
        // null value.
        if (loginHelper.isLogin()) {
            accid = loginHelper.getAccid();
        }

        ApiService mApiService = ServiceFactory.create(ApiService.class);
        //接口调用，先签名，再调用
        List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("accid", accid));
        StartupUtils.addSignature(GET_BONUS_URL,params);
        StartupUtils.addSignature(GET_BONUS_URL, params);
        String uid = DeviceInfo.getImei();
        String version = DeviceInfo.getAppVersion();
        String useridentifyType = DeviceInfo.getMacAddress();
        String appSource = DeviceInfo.getAppQid();
        String appId = DeviceInfo.getDeviceModel();
        String oauthToken = DeviceInfo.getDeviceId();
        // devId falls back to "0" when DeviceInfo reports no login.
        String devId = DeviceInfo.isLogin() ? DeviceInfo.getLoginId() : "0";
        Call<SimpleHttpResposeEntity> call = mApiService.getBonus(GET_BONUS_URL, uid, version, useridentifyType, appSource, oauthToken, appId, devId);
        // enqueue returns at once and the callback runs later with the response or failure, so
        // nothing after this line sees the result.
        call.enqueue(callback);
        // Posted right after enqueue and before any response arrives, so event 188 fires whether
        // or not the request later succeeds.
        NotifyCenter.getInstance().postEvent(188);

    }
}

/*
 * Sends a nickname update request through Retrofit. The nickname and caller-supplied values are
 * combined with device, app and account identifiers.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.bean.temp.UpdatenickRespInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import retrofit2.Call;
import retrofit2.Callback;

public class UserCenterModel {
    public void updatenick(String nickname, String ttlogin, String from, Callback<UpdatenickRespInfo> callback) {
        // Without a callback, nothing is sent.
        if (callback == null) return;
        // The phone flag is sent as the string "1" when a phone number is bound, and "0"
        // otherwise.
        String mPhone = LoginHelper.getInstance(ResourceUtils.getContext()).isPhoneBound() ? "1" : "0";
        Call<UpdatenickRespInfo> call = ServiceFactory.create(ApiService.class).updateNick(ApiUrls.updateNickUrl, nickname, DeviceInfo.getAccid(), DeviceInfo.getImei(), DeviceInfo.getAppQid(), AppConstants.softName, AppConstants.softId, DeviceInfo.getAppTypeId(), DeviceInfo.getAppVersion(), DeviceInfo.getOsType(), DeviceInfo.getDeviceId(), ttlogin, from, DeviceInfo.getPosition(), mPhone);
        // The request runs asynchronously, and its success or failure is reported only through the
        // callback.
        call.enqueue(callback);
    }
}

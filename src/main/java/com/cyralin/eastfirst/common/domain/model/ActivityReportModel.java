/*
 * Reports an activity event to the report URL. It sends device and app identity from DeviceInfo,
 * the account id when the user is logged in, and the caller's event id, url, position and source.
 * The call is queued and its result is discarded.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.DeviceInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动信息上报
 */

public class ActivityReportModel {


    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ActivityReportModel mActivityReportModel;

    public static ActivityReportModel getInstance() {
        if (mActivityReportModel == null) {
            mActivityReportModel = new ActivityReportModel();

        }
        return mActivityReportModel;
    }

    /**
     * 上报活动信息
     */
    public void reportActivityInfo(String event_id, String url, String position, String source) {
        String report_url = ApiUrls.activityReportUrl;
        String imei = DeviceInfo.getImei();
        String qid = DeviceInfo.getQid();
        String mac = DeviceInfo.getDeviceId();
        // Stays null for logged-out users, so the request then carries no account id.
        String ttAccId = null;
        if (DeviceInfo.isLogin()) {
            ttAccId = DeviceInfo.getAccid();
        }
        String machine = DeviceInfo.getAppTypeId();
        String ver = DeviceInfo.getVersion();
        String soft_name = AppConstants.softName;
        String softtype = AppConstants.softType;
        String net_type = DeviceInfo.getNetType();
        String operator = DeviceInfo.getPosition();
        // The argument order must match ApiService.reportActivityInfo. Both callbacks are empty,
        // so the caller never hears about success or failure.
        ServiceFactory.create(ApiService.class).reportActivityInfo(report_url, imei, qid, mac, ttAccId, machine, ver, soft_name, softtype, net_type, operator, event_id, url, position, source)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }
}

/*
 * Requests the mall timestamp asynchronously through Retrofit and passes the result to the
 * caller's callback.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;

import retrofit2.Callback;

public class WorkManagementModel {

    /**
     * 请求商城时间戳
     *
     * @param callback 回调
     */
    public void getMallTimeStamp(Callback<TimestampInfo> callback) {
        // A null callback means no request is sent at all.
        if (null != callback) {
            ServiceFactory.create(ApiService.class).getMallTimeStamp(UrlConfig.MALL_TIMESTAMP).enqueue(callback);
        }
    }
}

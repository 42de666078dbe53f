/*
 * Requests the bonus task list of the given type from ApiConfig.BONUS_TASK_URL, adding app,
 * channel and version details, and delivers the reply asynchronously to the caller's Retrofit
 * callback.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.ChannelConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.ResourceUtils;

import retrofit2.Callback;

/**
 * desc   :获取任务列表的Model
 */
public class BonusTaskModel {

    public void getTaskMapFromServer(String type,Callback<TaskListBean> callback) {
        String url = ApiConfig.BONUS_TASK_URL;
        // The imei argument carries the channel OEM value, not a device identifier.
        String imei = ChannelConfig.OEM;
        // Read with a null default, so a null is passed when app_qid was never stored.
        String appqid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);
        String v = DeviceUtils.getVersionName(ResourceUtils.getContext());
        String plantform = "android";
        ServiceFactory.create(ApiService.class).getTaskList(url, type,appqid,imei,v,plantform).enqueue(callback);
    }
}

/*
 * Talks to the activity endpoints through a Retrofit ApiService built by ServiceFactory.
 * fetchActivityList sends the app version, qid, app type and platform, and streams the parsed
 * ActivityEntityNew to the caller's subscriber. postActivityStastais sends the same identity plus
 * the IMEI, an activity id and an action, and drops the reply. Both read the qid saved in shared
 * preferences under app_qid.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.util.Log;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.ResourceUtils;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityModel {

	/**
	 * Shared by every statistics post. A response is ignored and a failure only prints its stack
	 * trace, so callers never learn the outcome.
	 */
	private Callback<ResponseBody> mCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            t.printStackTrace();
        }
    };

    /**
     * The caller's subscriber receives either the ActivityEntityNew or the error. Nothing is
     * cached here, so each call makes a new request.
     */
    public void fetchActivityList(ApiSubscriber<ActivityEntityNew> callback) {

        String url = ApiUrls.activityListUrl;
        // This is null when no qid has been saved yet, and the null is passed on to the request as
        // it is.
        String qid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);
        String apptypeid = AppConfig3.appType;
        String ver = DeviceUtils.getVersionName(ResourceUtils.getContext());
        String plantform = "android";

        ApiService apiService = ServiceFactory.create(ApiService.class);

        Log.d("tag", "url==>" + url + " appqid=" + qid + " apptypeid=" + apptypeid + " ver=" + ver + " plantform=" + plantform);
        // Work is scheduled on the pool's scheduler, and results are delivered on a new thread,
        // as is the unsubscription.
        apiService.fetchActivityList(url, ver, qid, apptypeid, plantform)
                .subscribeOn(ThreadPoolManager.getScheduler())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(callback);
    }


    /**
     * Fire-and-forget: the id and action go to the statistics URL, and only mCallback sees the
     * result.
     */
    public void postActivityStastais(String action, String id) {
        String url = ApiUrls.activityStatisticsUrl;
        String appqid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);
        String apptypeid = AppConfig3.appType;
        String ver = DeviceUtils.getVersionName(ResourceUtils.getContext());
        String plantform = "android";

        String imei = DeviceUtils.getImei(ResourceUtils.getContext());

        ServiceFactory.create(ApiService.class).postActivityStatistics(url, imei, ver, appqid, apptypeid, plantform,
                id, action).enqueue(mCallback);
    }

}

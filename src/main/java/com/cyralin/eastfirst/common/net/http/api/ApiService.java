package com.cyralin.eastfirst.common.net.http.api;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterGuidePopBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;
import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.cyralin.eastfirst.serverbean.ServerWallet;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The flow's HTTP interface (Retrofit), on ApiUrls.baseUrl; each area adds its requests.
 */
public interface ApiService {
    @GET
    Observable<JsonObject> getSplashConfig(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<NewsEntity>> getSplashAds(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> reportSplashAd(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> reportPushType(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<List<TopNewsInfo>> getSubscribeNews(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<Response<ServerUserInfo>> login(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<Response<ServerUserInfo>> getUserInfo(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<Response<ServerWallet>> getWallet(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<Wallet>> getWalletRecords(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<Voucher>> getVouchers(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<TaskCenterRevisionBean> getTaskCenter(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<TaskCenterGuidePopBean> getTaskCenterGuide(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> completeTask(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<TaskSignInfo> getTaskSignInfo(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> sign(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<JsonObject> getCoinsTree(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> collectCoinsTree(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Call<SignEntity> getSignInfo(@Url String url, @Query("cuid") String cuid);

    @GET
    Observable<List<BonusDetailInfo>> getBonusRecords(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<JsonObject> getBonusSummary(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<TaskListBean> getTaskList(@Url String url, @Query("type") String type, @Query("appqid") String appqid,
                                   @Query("imei") String imei, @Query("v") String v, @Query("plantform") String plantform);

    @FormUrlEncoded
    @POST
    Call<ServerUserInfo> loginByPassword(@Url String url, @FieldMap Map<String, String> fields);
}

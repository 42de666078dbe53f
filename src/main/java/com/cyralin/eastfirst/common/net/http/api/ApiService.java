package com.cyralin.eastfirst.common.net.http.api;

import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.message.bean.CommentOrZanInfo;
import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.cyralin.eastfirst.serverbean.ServerWallet;
import com.google.gson.JsonArray;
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

    /** A form posted where nothing waits for more than that it arrived. */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<CommentOrZanInfo> getCommentOrZan(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<TopNewsInfo>> getPushHistory(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<JsonArray> getSystemMessages(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<JsonArray> getFavorites(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> syncFavorites(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<ReviewInfo> getComments(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ReviewInfo> postComment(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> zanComment(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ServerUserInfo> loginByPassword(@Url String url, @FieldMap Map<String, String> fields);
}

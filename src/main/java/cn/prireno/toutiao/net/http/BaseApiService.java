/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables; Retrofit generates the implementation, and a request starts when a caller
 * subscribes. Every method takes its target through an @Url parameter, so the address is chosen by
 * the caller at run time, and a relative url resolves against the builder's base URL. The methods
 * differ mainly in how the options map is encoded. @Body maps are serialized as a JSON body,
 * @FieldMap entries become form fields, and @QueryMap entries become query parameters. The
 * declared return type picks the conversion target: a typed bean, a list, a raw ResponseBody, or a
 * plain Object.
 */
package cn.prireno.toutiao.net.http;

import cn.prireno.toutiao.beans.AddNum;
import cn.prireno.toutiao.beans.AdverBean;
import cn.prireno.toutiao.beans.AllChannelBean;
import cn.prireno.toutiao.beans.AllOptionBean;
import cn.prireno.toutiao.beans.BenifitHeadBean;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.CollectionNewsBean;
import cn.prireno.toutiao.beans.CommitReportErrorBean;
import cn.prireno.toutiao.beans.ConfigBean;
import cn.prireno.toutiao.beans.FeedbackBean;
import cn.prireno.toutiao.beans.FirstPageBean;
import cn.prireno.toutiao.beans.HotNewsBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.LoginBean;
import cn.prireno.toutiao.beans.LogoutBean;
import cn.prireno.toutiao.beans.NotifyBean;
import cn.prireno.toutiao.beans.ReportErrorListBean;
import cn.prireno.toutiao.beans.ServerBean;
import cn.prireno.toutiao.beans.ServiceAnalysisBean;
import cn.prireno.toutiao.beans.SpecialBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.beans.UpdateBean;
import cn.prireno.toutiao.beans.UserChannelListBean;
import cn.prireno.toutiao.beans.ZhuiZongBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @description 请求方法接口类
 */
public interface BaseApiService {

    /**
     * Base host constant; an absolute url argument replaces it entirely for that call.
     */
    String Base_URL = "http://v.eastday.com";

    /**
     * The explicit JSON content type goes with the options map, which is serialized as the request
     * body, so every value is sent as a JSON string.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<Object> postUserAction(@Url String url,@Body Map<String, String> options);
    /**
     * Same JSON-body shape as postUserAction; the result is an untyped Object, so the caller
     * interprets the parsed structure itself.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<Object> uploadCrashMessage(@Url String url,@Body Map<String, String> options);
    /**
     * A GET has no body, so the options travel only as query parameters.
     */
    @GET//不能加json头
    Observable<Object> getUpdate(@Url String url, @QueryMap Map<String, String> options);

    /**
     * Declares a JSON content type on a bodiless GET; the response is parsed as a JSON array into
     * a list of beans.
     */
    @GET
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<List<ServiceAnalysisBean>>  getServiceData(@Url String url, @QueryMap Map<String, String> options);

    /**
     * The body map allows Object values here, so numbers or nested structures serialize with their
     * own JSON types instead of as strings.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<Object> getCollectHistoryList(@Url String url,@Body Map<String, Object> options);

    @FormUrlEncoded
    @POST
    Observable<Object> getCheckLoginData(@Url String url,@FieldMap Map<String, String> options);

    /**
     * Logout sends form fields and parses the reply into LogoutBean.
     */
    @FormUrlEncoded
    @POST
    Observable<LogoutBean> getLogoutData(@Url String url,@FieldMap Map<String, String> options);

    //获取首屏服务接口
    @GET
    Observable<ServerBean> getSreListData(@Url String url);

    @GET//不能加json头
    Observable<ConfigBean> getConfigData(@Url String url, @QueryMap Map<String, String> options);

    @GET//不能加json头；
    Observable<AllChannelBean> getChannelData(@Url String url, @QueryMap Map<String, String> options);

    //获取用户当前选了的频道
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<UserChannelListBean> getUserOptionData(@Url String url,@Body Map<String, String> options);

    //获取所有频道
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<AllOptionBean> getAllOptionData(@Url String url,@Body Map<String, String> options);

    //修改用户频道
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<SuperBean> postChannelData(@Url String url,@Body Map<String, String> options);

    //请求追踪信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<ZhuiZongBean> getUserZhuiZong(@Url String url,@Body Map<String, String> options);

    //请求用户添加追踪信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<Object> addUserZhuiZong(@Url String url,@Body Map<String, String> options);

    //发送push Token
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<Object> postRegisterId(@Url String url,@Body Map<String, String> options);

    /**
     * There is no explicit header, so the content type comes from whatever converter serializes
     * the body map.
     */
    @POST
    Observable<UpdateBean> updateApk(@Url String url, @Body Map<String, String> options);

    //上传历史或收藏记录
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<SuperBean> postHisAndCollectData(@Url String url,@Body Map<String, String> options);

    //input 提交意见反馈;
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<FeedbackBean> postFeedback(@Url String url,@Body Map<String, String> options);
    /**
     * Like updateApk, this has no explicit header; the body map is serialized by the configured
     * converter.
     */
    @POST
    Observable<NotifyBean> postNotify(@Url String url,@Body Map<String, String> options);

    //广告计数
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<AddNum> postAdverNum(@Url String url,@Body Map<String, String> options);


    //post请求
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePost(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * These form fields take Object values, and each one is sent using its string form.
     */
    @FormUrlEncoded
    @POST
    Observable<CollectionNewsBean> getCollectionNewsList(@Url String url, @FieldMap Map<String, Object> maps);

    //get请求
    @GET
    Observable<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, String> maps);

    //获取新闻列表post请求
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<ListBean> getListData(@Url String url, @Body Map<String, String> options);

    //获取专题post请求
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<SpecialBean> getSpecialData(@Url String url, @Body Map<String, String> options);

    /**
     * The body map holds Integer values, so the JSON body carries numbers rather than strings.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<BenifitListBean> getBenifitList(@Url String url, @Body Map<String, Integer> options);

    /**
     * Integer query values are written into the URL as text; the reply is parsed as a JSON array
     * of head beans.
     */
    @GET
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<List<BenifitHeadBean>> getBenifitHead(@Url String url,@QueryMap Map<String, Integer> options);

    //获取login回调信息
    @FormUrlEncoded
    @POST
    Observable<LoginBean> getLoginData(@Url String url,@FieldMap Map<String, String> options);

    //获取热点新闻列表
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<HotNewsBean> getHotNewData(@Url String url,@Body Map<String, String> options);

    //获取追踪新闻列表
    @GET
    Observable<ZhuiZongBean> getRelatedMedia(@Url String url, @QueryMap Map<String, String> options);

    //获取广告数据
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<AdverBean> getAdverData(@Url String url, @Body Map<String, String> options);

    /**
     * Report parameters are sent as a JSON body, and the reply is typed as a commit result bean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<CommitReportErrorBean> postReportError(@Url String url, @Body Map<String, String> params);

    //获取投诉
    @GET
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ReportErrorListBean> getReportErrorList(@Url String url, @QueryMap Map<String, String> options);


    //获取列表数据
    @GET
    Observable<List<FirstPageBean>> getFirstPage(@Url String url, @QueryMap Map<String, String> options);

    //下载文件
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * This is a POST with a body map and no explicit header; the result is untyped, so the caller
     * parses it.
     */
    @POST
    Observable<Object> lookUpdate(@Url String url, @Body Map<String, String> map);

}

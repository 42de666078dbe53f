package com.cyralin.eastfirst.common.net.http.api;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.GetAllDFHOfUserResponse;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.reward.bean.RewardDynamicInfo;
import com.cyralin.eastfirst.business.reward.bean.RewardReaderInfo;
import com.cyralin.eastfirst.business.reward.bean.RewardRecordInfo;
import com.cyralin.eastfirst.business.message.bean.CommentOrZanInfo;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterGuidePopBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.data.SearchHotWord;
import com.cyralin.eastfirst.business.channel.data.model.SecondChannelBean;
import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;
import com.cyralin.eastfirst.common.bean.bean.Banner;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.bean.temp.UpdatenickRespInfo;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.domain.model.BindPhoneAwardInfo;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.domain.model.FeedBackErrorInfo;
import com.cyralin.eastfirst.common.domain.model.GetWakeUpFlagResponse;
import com.cyralin.eastfirst.common.domain.model.InviteFriendAwardInfo;
import com.cyralin.eastfirst.common.domain.model.InviteFriendNewCheckInfo;
import com.cyralin.eastfirst.common.domain.model.LoadFriendsResponse;
import com.cyralin.eastfirst.common.domain.model.LucklyBagEntity;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.common.domain.model.TimestampInfo;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsConfigResponse;
import com.cyralin.eastfirst.serverbean.ServerUploadRead;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.cyralin.eastfirst.serverbean.ServerWallet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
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

    @GET
    Observable<List<NewsEntity>> getNewsList(@Url String url, @QueryMap Map<String, String> params);

    /** A feed's post that needs no answer read (a closed item, a vote, the channel list). */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postNews(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<JsonObject> getChannels(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<SecondChannelBean>> getSecondChannels(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<TitleInfo>> getCarChannels(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<Banner> getBanner(@Url String url, @QueryMap Map<String, String> params);

    /** The subscription task's bonus for the device (uid) and the app installed. */
    @FormUrlEncoded
    @POST
    Call<SimpleHttpResposeEntity> getBonus(@Url String url, @Field("uid") String uid, @Field("version") String version,
                                           @Field("useridentifytype") String useridentifyType, @Field("appsource") String appSource,
                                           @Field("oauthtoken") String oauthToken, @Field("appid") String appId,
                                           @Field("devid") String devId);

    @GET
    Observable<List<User>> getUserRank(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<CityInfo>> getCities(@Url String url, @QueryMap Map<String, String> params);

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
    Observable<List<String>> getHotWords(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<SearchHotWord>> getSearchTerms(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<NewsSearchInfo> searchNews(@Url String url, @QueryMap Map<String, String> params);


    @GET
    Observable<List<TitleInfo>> getVideoChannels(@Url String url, @Query("param") String param);

    @GET
    Observable<List<NewsEntity>> getVideoList(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postVideoOperationLog(@Url String url, @Field("param") String param);

    @GET
    Observable<List<NewsEntity>> getVideoAds(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> vote(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Observable<String> getEastMarkNews(@Url String url, @Field("refreshid") String refreshid, @Field("authorid") String authorid,
                                       @Field("authorname") String authorname, @Field("startcol") String startcol, @Field("type") String type,
                                       @Field("token") String token, @Field("reqnum") String reqnum, @Field("devicemark") String devicemark, @Field("businessmark") String businessmark, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("qid") String qid, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model);

    @FormUrlEncoded
    @POST
    Observable<String> getEastMarkInfo(@Url String url, @Field("refreshid") String refreshid, @Field("dfhid") String dfhid,
                                       @Field("token") String token, @Field("devicemark") String devicemark, @Field("businessmark") String businessmark, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("qid") String qid, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model);

    @FormUrlEncoded
    @POST
    Observable<String> getEastMarkTypes(@Url String url, @Field("refreshid") String refreshid, @Field("dfhid") String dfhid,
                                        @Field("authorname") String authorname, @Field("token") String token, @Field("devicemark") String devicemark, @Field("businessmark") String businessmark, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("qid") String qid, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model);

    @FormUrlEncoded
    @POST
    Observable<String> subscribeEastMark(@Url String url, @Field("refreshid") String refreshid, @Field("dfhid") String dfhid,
                                         @Field("dyflag") String dyflag, @Field("token") String token, @Field("devicemark") String devicemark, @Field("businessmark") String businessmark, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("qid") String qid, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model);

    @FormUrlEncoded
    @POST
    Observable<EastMarkSub> syncEastMark(@Url String url, @Field("userid") String userid, @Field("token") String token, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("devicemark") String devicemark, @Field("appname") String appname, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model, @Field("businessmark") String businessmark);

    @FormUrlEncoded
    @POST
    Observable<EastMarkSub> stickEastMark(@Url String url, @Field("dfhid") String dfhid, @Field("userid") String userid,
                                          @Field("token") String token, @Field("zdflag") String zdflag, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("devicemark") String devicemark, @Field("appname") String appname, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model, @Field("businessmark") String businessmark);

    @FormUrlEncoded
    @POST
    Observable<GetAllDFHOfUserResponse> getRecommendEastMark(@Url String url, @Field("userid") String userid, @Field("token") String token,
                                                             @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("devicemark") String devicemark, @Field("appname") String appname, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model, @Field("businessmark") String businessmark);

    @FormUrlEncoded
    @POST
    Observable<GetAllDFHOfUserResponse> getSubscribedEastMark(@Url String url, @Field("userid") String userid, @Field("startkey") String startKey,
                                                              @Field("reqnum") String reqNum, @Field("timestamp") String timestamp,
                                                              @Field("token") String token, @Field("channelmark") String channelmark, @Field("curversion") String curversion, @Field("devicemark") String devicemark, @Field("appname") String appname, @Field("softtype") String softtype, @Field("imei") String imei, @Field("os") String os, @Field("clientparam") String clientParam, @Field("model") String model, @Field("businessmark") String businessmark);

    @GET
    Observable<List<DongFangHaoSubscribeFirstLevelInfo>> getEastMarkCategories(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<DongFangHaoSubscribeSecondLevelInfo>> getEastMarkAccounts(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<DongFangHaoSubscribeSecondLevelInfo>> searchEastMark(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<JsonArray> getFavorites(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> syncFavorites(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<ReviewInfo> getComments(@Url String url, @QueryMap Map<String, String> params);

    /** A user's comments (the personal centre): "ouid" the user, "p" the page; the slots the caller leaves null are not sent. */
    @GET
    Call<ReviewInfo> getComment(@Url String url, @Query("qid") String qid, @Query("ime") String ime, @Query("param3") String param3,
                                @Query("softtype") String softType, @Query("softname") String softName, @Query("param6") String param6,
                                @Query("param7") String param7, @Query("param8") String param8, @Query("ostype") String osType,
                                @Query("param10") String param10, @Query("pix") String pix, @Query("imei") String imei,
                                @Query("param13") String param13, @Query("param14") String param14, @Query("param15") String param15,
                                @Query("ver") String ver, @Query("appqid") String appqid, @Query("param18") String param18,
                                @Query("apptypeid") String apptypeid, @Query("appver") String appver, @Query("param21") String param21,
                                @Query("param22") String param22, @Query("device") String device, @Query("articletype") String articleType,
                                @Query("j") String j, @Query("u") String u, @Query("p") String p, @Query("ouid") String ouid,
                                @Query("ttloginid") String ttloginid, @Query("username") String userName, @Query("portrait") String portrait);

    /** Whether the device may still reply today (status false, err_code "3": the day's limit is reached). */
    @GET
    Call<SimpleHttpResposeEntity> checkReviewStatus(@Url String url, @Query("devid") String devid, @Query("ime") String imei,
                                                    @Query("qid") String qudao, @Query("model") String model, @Query("os") String sys,
                                                    @Query("androidid") String androidid, @Query("promotionsys") String promotionsys);

    @FormUrlEncoded
    @POST
    Observable<ReviewInfo> postComment(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> zanComment(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ServerUserInfo> loginByPassword(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<JsonObject> postAccount(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> sendSmsCode(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<JsonObject> getOtaVersion(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<BonusMoney> getBonusMoney(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> getAccountKey(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<SimpleHttpResposeEntity> checkUnbind(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<UpdatenickRespInfo> updateNick(@Url String url, @Field("nickname") String nickname, @Field("accid") String accid,
            @Field("imei") String imei, @Field("qid") String qid, @Field("softname") String softName,
            @Field("softid") String softId, @Field("apptypeid") String appTypeId, @Field("version") String version,
            @Field("os") String os, @Field("deviceid") String deviceId, @Field("ttlogin") String ttlogin,
            @Field("from") String from, @Field("position") String position, @Field("phone") String phone);

    @FormUrlEncoded
    @POST
    Call<BindPhoneAwardInfo> getBindPhoneAward(@Url String url, @Field("imei") String imei, @Field("oem") String oem,
            @Field("qid") String qid, @Field("version") String version, @Field("machine") String machine,
            @Field("plantform") String platform, @Field("accid") String accid, @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Call<InviteFriendAwardInfo> getBindMobAndLoginAward(@Url String url, @Field("imei") String imei, @Field("oem") String oem,
            @Field("qid") String qid, @Field("version") String version, @Field("machine") String machine,
            @Field("plantform") String platform, @Field("accid") String accid, @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<LoadFriendsResponse> getWakeUpFriends(@Url String url, @Field("userid") String userId, @Field("pagesize") String pageSize,
                                                     @Field("pagenum") String pageNum, @Field("token") String token,
                                                     @Field("clienttype") String clientType, @Field("version") String version,
                                                     @Field("session") String session, @Field("product") String product,
                                                     @Field("accid") String accid, @Field("imei") String imei, @Field("system") String system,
                                                     @Field("sitetype") String siteType, @Field("brand") String brand, @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<GetWakeUpFlagResponse> getWakeUpFlag(@Url String url, @Field("userid") String userId, @Field("token") String token,
                                                    @Field("clienttype") String clientType, @Field("version") String version,
                                                    @Field("session") String session, @Field("product") String product,
                                                    @Field("accid") String accid, @Field("imei") String imei, @Field("system") String system,
                                                    @Field("sitetype") String siteType, @Field("brand") String brand, @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<EastMarkSub> wakeUpFriend(@Url String url, @Field("userid") String userId, @Field("usernick") String userNick,
                                         @Field("token") String token, @Field("clienttype") String clientType,
                                         @Field("version") String version, @Field("session") String session,
                                         @Field("product") String product, @Field("accid") String accid, @Field("imei") String imei,
                                         @Field("system") String system, @Field("sitetype") String siteType,
                                         @Field("brand") String brand, @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<EastMarkSub> wakeUpSingleFriend(@Url String url, @Field("userid") String userId, @Field("friendaccid") String friendAccid,
                                               @Field("yxid") String yxid, @Field("usernick") String userNick,
                                               @Field("token") String token, @Field("clienttype") String clientType,
                                               @Field("version") String version, @Field("session") String session,
                                               @Field("product") String product, @Field("accid") String accid, @Field("imei") String imei,
                                               @Field("system") String system, @Field("sitetype") String siteType,
                                               @Field("brand") String brand, @Field("sign") String sign);

    @GET
    Observable<WakeUpFriendsConfigResponse> getWakeUpFriendsConfig(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<EastMarkSub> uploadMyWaken(@Url String url, @Field("userid") String userId, @Field("pushaccid") String pushAccid,
                                          @Field("pushts") String pushTs, @Field("pushurl") String pushUrl,
                                          @Field("token") String token, @Field("clienttype") String clientType,
                                          @Field("version") String version, @Field("session") String session,
                                          @Field("product") String product, @Field("accid") String accid, @Field("imei") String imei,
                                          @Field("system") String system, @Field("sitetype") String siteType,
                                          @Field("brand") String brand, @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<EastMarkSub> wakeUpBatchFriends(@Url String url, @Field("accid") String accid, @Field("ids") String ids,
                                               @Field("type") String type, @Field("hardwareid") String hardwareId,
                                               @Field("brand") String brand, @Field("device") String device,
                                               @Field("resolution") String resolution, @Field("model") String model,
                                               @Field("osver") String osVersion, @Field("cid") String cid,
                                               @Field("carrier") String carrier, @Field("language") String language);

    @GET
    Observable<String> getPollingConfig(@Url String url, @Query("ime") String ime, @Query("apptypeid") String appTypeId,
                                        @Query("qid") String qid, @Query("ver") String ver, @Query("city") String city);

    @FormUrlEncoded
    @POST
    Observable<Response<ServerUploadRead>> uploadRead(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<TopNewsInfo> getNewsInfo(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<JsonObject> getCouponConfig(@Url String url, @QueryMap Map<String, String> params);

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
    Call<InviteFriendNewCheckInfo> checkInviteCode(@Url String url, @Field("imei") String imei, @Field("oem") String oem,
                                                   @Field("qid") String qid, @Field("version") String version,
                                                   @Field("mac") String mac, @Field("androidid") String androidId);

    @FormUrlEncoded
    @POST
    Call<InviteFriendAwardInfo> postInviteAward(@Url String url, @Field("imei") String imei, @Field("oem") String oem,
                                                @Field("qid") String qid, @Field("version") String version,
                                                @Field("machine") String machine, @Field("plantform") String plantform,
                                                @Field("code") String code, @Field("accid") String accid,
                                                @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                @Field("from") String from);

    @FormUrlEncoded
    @POST
    Call<InviteFriendAwardInfo> uploadOpenInstallInviteCode(@Url String url, @Field("accid") String accid, @Field("oem") String oem,
                                                            @Field("qid") String qid, @Field("version") String version,
                                                            @Field("plantform") String plantform, @Field("imei") String imei,
                                                            @Field("invitecode") String invitecode, @Field("from") String from,
                                                            @Field("mobile") String mobile, @Field("machine") String machine,
                                                            @Field("logintype") String logintype, @Field("timestamp") String timestamp,
                                                            @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> syncContacts(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Call<TimestampInfo> getMallTimeStamp(@Url String url);

    @GET
    Call<com.cyralin.eastfirst.common.domain.model.MyTuerResponse> getMyTuers(@Url String url, @Query("accid") String accid, @Query("page") String page);

    @GET
    Call<JsonObject> getShareCard(@Url String url, @Query("accid") String accid);

    @FormUrlEncoded
    @POST
    Call<LucklyBagEntity> takeLucklyBag(@Url String url, @Field("param") String param);

    @FormUrlEncoded
    @POST
    Call<String> reportActivityInfo(@Url String url, @Field("imei") String imei, @Field("qid") String qid,
                                    @Field("mac") String mac, @Field("ttaccid") String ttAccId, @Field("machine") String machine,
                                    @Field("ver") String ver, @Field("softname") String softName, @Field("softtype") String softType,
                                    @Field("nettype") String netType, @Field("operator") String operator,
                                    @Field("eventid") String eventId, @Field("url") String url2,
                                    @Field("position") String position, @Field("source") String source);

    @GET
    Observable<List<NewsEntity>> getRelatedNews(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<RewardReaderInfo>> getRewardReaders(@Url String url, @Query("url") String newsUrl);

    @FormUrlEncoded
    @POST
    Observable<FeedBackErrorInfo> reportComment(@Url String url, @FieldMap Map<String, String> fields);

    /** The reasons of an error report (keyword "comment": a comment's), for the app and the user. */
    @GET
    Call<FeedBackErrorInfo> getErrorContent(@Url String url, @Query("keyword") String keyword, @Query("accid") String accid,
                                            @Query("appname") String appName, @Query("softtype") String softType,
                                            @Query("softname") String softName, @Query("ime") String ime,
                                            @Query("appqid") String appqid, @Query("apptypeid") String apptypeid,
                                            @Query("ver") String ver, @Query("os") String os, @Query("ttloginid") String ttloginid,
                                            @Query("appver") String appver, @Query("deviceid") String androidId);

    /** An error report of an article: its reasons (label, a JSON list) and the user's words (content). */
    @FormUrlEncoded
    @POST
    Call<FeedBackErrorInfo> submitErrorContent(@Url String url, @Field("options") String options, @Field("type") String type,
                                               @Field("subtype") String subtype, @Field("url") String newsUrl,
                                               @Field("hotnews") String hotnews, @Field("recommendtype") String recommendtype,
                                               @Field("source") String source, @Field("topic") String topic,
                                               @Field("date") String date, @Field("error") String error,
                                               @Field("from") String from, @Field("appname") String appName,
                                               @Field("label") String label, @Field("content") String content,
                                               @Field("softtype") String softType, @Field("softname") String softName,
                                               @Field("ime") String ime, @Field("appqid") String appqid,
                                               @Field("apptypeid") String apptypeid, @Field("ver") String ver,
                                               @Field("os") String os, @Field("ttloginid") String ttloginid,
                                               @Field("appver") String appver, @Field("deviceid") String androidId);

    /** A topic's JSON at its own address. */
    @GET
    Observable<JsonObject> getTopic(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> postReward(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<JsonObject> getRewardInfo(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<RewardRecordInfo>> getRewardRecords(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<RewardDynamicInfo>> getRewardDynamics(@Url String url, @QueryMap Map<String, String> params);

    /** A picture set's pages; what it recommends after them. */
    @GET
    Observable<java.util.ArrayList<com.cyralin.eastfirst.common.domain.model.ImageNewsBean>> getImageNews(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<com.cyralin.eastfirst.common.domain.model.ImageNewsBean> getImageNewsRecommend(@Url String url, @QueryMap Map<String, String> params);

    /** The ad service (a plain stand-in): ads for a slot; an ad's show or click; a Taobao label's show or click. */
    @FormUrlEncoded
    @POST
    Observable<com.cyralin.eastfirst.business.newsstream.data.model.InformationEntity> getAd(@Url String url, @Field("pgtype") String pgtype, @Field("newsid") String newsid, @Field("srcurl") String srcurl, @Field("srcslottype") String srcslottype, @Field("param") String param, @Field("community") String community, @Field("presetparam") String presetparam, @Field("firstopenscreen") String firstopenscreen);

    @FormUrlEncoded
    @POST
    Call<SimpleHttpResposeEntity> postAdStatistics(@Url String url, @Field("softtype") String softtype, @Field("softname") String softname, @Field("pgtype") String pgtype, @Field("newsid") String newsid, @Field("srcurl") String srcurl, @Field("ime") String ime, @Field("appqid") String appqid, @Field("apptypeid") String apptypeid, @Field("ver") String ver, @Field("os") String os, @Field("ttloginid") String ttloginid, @Field("appver") String appver, @Field("androidid") String androidid, @Field("slotid") String slotid, @Field("adid") String adid, @Field("adidx") String adidx, @Field("adtype") String adtype, @Field("dspver") String dspver, @Field("apiver") String apiver);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> reportTaobaoAd(@Url String url, @Field("position") String position, @Field("softtype") String softtype, @Field("softname") String softname, @Field("qid") String qid, @Field("imei") String imei, @Field("imsi") String imsi, @Field("mac") String mac, @Field("ua") String ua, @Field("mobile") String mobile, @Field("ver") String ver, @Field("machine") String machine, @Field("os") String os, @Field("accid") String accid, @Field("browser") String browser, @Field("ttfactory") String ttfactory, @Field("operator") String operator, @Field("nettype") String nettype, @Field("creativeid") String creativeid, @Field("positionid") String positionid, @Field("positiontype") String positiontype, @Field("pointindex") String pointindex, @Field("netid") String netid, @Field("irid") String irid);

    @GET
    Observable<com.cyralin.eastfirst.common.domain.model.ActivityEntityNew> fetchActivityList(@Url String url, @Query("ver") String ver,
            @Query("appqid") String qid, @Query("apptypeid") String apptypeid, @Query("plantform") String plantform);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postActivityStatistics(@Url String url, @Field("imei") String imei, @Field("ver") String ver,
            @Field("appqid") String appqid, @Field("apptypeid") String apptypeid, @Field("plantform") String plantform,
            @Field("id") String id, @Field("action") String action);

    @GET
    Call<com.cyralin.eastfirst.common.domain.model.InviteFriendBonusEntity> getInviteFriendBonus(@Url String url, @Query("accid") String accid);

    @GET
    Call<com.cyralin.eastfirst.common.domain.model.DivideRewardsEntity> getDivideRewards(@Url String url, @Query("accid") String accid);

    @GET
    Call<com.cyralin.eastfirst.common.domain.model.GetBonusEntity> getBonus(@Url String url, @Query("accid") String accid);

    @GET
    Call<com.cyralin.eastfirst.common.domain.model.GetGiftBagEntity> getGiftBag(@Url String url, @Query("accid") String accid, @Query("pid") String pid);

    @GET
    Call<com.cyralin.eastfirst.common.net.http.ClaimStateResult> getHongbaoClaimState(@Url String url, @Query("accid") String accid,
            @Query("qualityCode") String qualityCode, @Query("currency") String currency);

    @FormUrlEncoded
    @POST
    Call<com.cyralin.eastfirst.common.domain.model.LucklyBagStatusEntity> getLucklyBagStatus(@Url String url, @Field("param") String param);
}

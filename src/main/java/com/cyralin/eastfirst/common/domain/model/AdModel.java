/*
 * Requests ads from the ad server and reports ad views, clicks and reads. getAdFromServer combines
 * three payloads: a parameter string built by createParams through the inherited StatisticsModel
 * encoder, the community value, and a JSON slot description from createParamjson. It then streams
 * the InformationEntity to an ApiSubscriber on the main thread. postStatistToServer passes its
 * result to the caller's callback or to a no-op default, and taobaoAdReport passes its result to a
 * BaseSubscriber. countRead keeps a per-user, per-day list of read ad URLs in shared preferences,
 * so each URL is reported once a day. The constants are the slot type codes, slot ids and page
 * types that callers pass in.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.bean.GetADRequestParams;
import com.cyralin.eastfirst.business.newsstream.data.model.InformationEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * From StatisticsModel this class inherits the mContext used by countRead, the identity fields
 * sent by postStatistToServer, and getParamsByCustomTABType, which createParams relies on.
 */
public class AdModel extends StatisticsModel {

    // 联盟
    public static final int SLOTTYPE_SHARE_DIALOG = 0;
    /**
     * These numeric slot types reach GetADRequestParams.slottype through the slottype argument of
     * getAdFromServer.
     */
    public static final int SLOTTYPE_OPEN_SCREEN = 100;
    public static final int SLOTTYPE_XXL = 101;// 头条焦点图xxl
    public static final int SLOTTYPE_INSERT_SCREEN = 102;// 插屏
    public static final int SLOTTYPE_BANNER = 103;
    public static final int SLOTTYPE_ORI = 104;// 原生广告
    public static final int SLOTTYPE_REWARD_AND_VIDEO = 105;// 激励视频
    public static final int SLOTTYPE_VIDEO_PAUSE = 106;//短视频暂停视频
    public static final int SLOTTYPE_VIDEO_END = 107;// 短视频播放结束
    public static final int SLOTTYPE_PHOTO_END = 108;// 图集播放结束
    public static final int SLOTTYPE_MAIN_USER = 109; //联盟个人中心

    /**
     * Slot id strings are passed as slotid and end up in the slotid field of the JSON payload.
     */
    public static final String SLOTID_TYPE_SHARE_DIALOG = "null";
    public static final String SLOTID_TYPE_OPEN = "AOPEN";
    public static final String SLOTID_TYPE_DETAIL_LIST = "ADETAILLIST";
    public static final String SLOTID_TYPE_DETAIL_BIG_IMG = "ADETAILBIGIMG";
    public static final String SLOTID_TYPE_DETAIL_ALL = "ADETAILBIGIMG-ADETAILLIST";
    public static final String SLOTID_TYPE_ALIST = "ALIST";
    public static final String SLOTID_TYPE_AVIDEOEND = "AVIDEOEND";
    public static final String SLOTID_TYPE_AVIDEODETAIL = "AVIDEODETAIL";
    public static final String SLOTID_TYPE_AVIDEOPAUSE = "AVIDEOPAUSE";
    public static final String SLOTID_TYPE_AVIDEOPLAY = "AVIDEOPLAY";
    public static final String SLOTID_TYPE_APHOTOEND = "APHOTOEND";
    public static final String SLOTID_TYPE_MAIN_USER = "AHOME"; //联盟个人中心


    /**
     * Page type strings are the values callers pass as actionPgType or pgType.
     */
    public static final String PGTYPE_SHARE_DIALOG = "share";
    public static final String PGTYPE_HOME = "home";
    public static final String PGTYPE_OPEN = "open";
    public static final String PGTYPE_DETAIL = "detail";
    public static final String PGTYPE_ALIST = "list";
    public static final String PGTYPE_VIDEO_LIST = "vedioplay";
    public static final String PGTYPE_VIDEO_DETAIL = "vediodetail";
    public static final String PGTYPE_VIDEO = "video";
    public static final String PGTYPE_VIDEO_END = "videoend";
    public static final String PGTYPE_PHOTO_END = "photoend";

    /**
     * Only TAOBAO_AD_REPORT_TYPE_CLICK selects the click URL in taobaoAdReport. Any other type, 0
     * or not, goes to the show URL.
     */
    public static final int TAOBAO_AD_REPORT_TYPE_SHOW = 0;
    public static final int TAOBAO_AD_REPORT_TYPE_CLICK = 1;

    public static final int NOT_GET_FIRST_OPENSCREEN_AD = 0;
    public static final int GET_FIRST_OPENSCREEN_AD = 1;


    /**
     * Both versions are sent with every postStatistToServer request.
     */
    public static final String API_VER = "3.0.1";
    public static final String DSP_VER = "0.3";

    /**
     * Used when postStatistToServer gets a null callback, so the call still runs and its outcome
     * is dropped.
     */
    private Callback<SimpleHttpResposeEntity> mCallbackDefault = new Callback<SimpleHttpResposeEntity>() {
        @Override
        public void onResponse(Call<SimpleHttpResposeEntity> call, Response<SimpleHttpResposeEntity> response) {

        }

        @Override
        public void onFailure(Call<SimpleHttpResposeEntity> call, Throwable t) {

        }
    };


    public AdModel(Context context) {
        super(context);
    }

    /**
     * Makes the same request as the full overload with isFirst false, so firstOpenScreenState is
     * sent as 0.
     */
    public void getAdFromServer(String actionPgType, String newsId, String srcUrl, String srcSlottype,
        String slotid, int slottype, ApiSubscriber<InformationEntity> subscriber) {
        getAdFromServer(actionPgType, newsId, srcUrl, srcSlottype, slotid, slottype, false, subscriber);
    }

    /**
     * The identity string and the slot JSON are built on the calling thread before the request
     * starts, so their device lookups run there and not on the io scheduler.
     */
    public void getAdFromServer(String actionPgType, String newsId, String srcUrl, String srcSlottype, String slotid,
            int slottype, boolean isFirst, ApiSubscriber<InformationEntity> subscriber) {
        String url = ApiUrls.adUrl;
        String jsonStr = createParams();
        String community = AppConfig.community;
        // An empty or null AppConfig.community is sent as the text null rather than as an empty
        // value.
        if (TextUtils.isEmpty(community)) {
            community = "null";
        }
        String presetParam = createParamjson(slotid, slottype, srcUrl);
        // isFirst true gives "1" and false gives "0", matching GET_FIRST_OPENSCREEN_AD and
        // NOT_GET_FIRST_OPENSCREEN_AD.
        String firstOpenScreenState = String.valueOf(isFirst ? 1 : 0);
        // Results arrive on the main thread; doInBackground runs before the subscriber receives the item,
        // and its boolean is stored through setResult.
        ServiceFactory.create(ApiService.class).getAd(url, actionPgType, newsId, srcUrl, srcSlottype, jsonStr, community,
                presetParam, firstOpenScreenState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<InformationEntity>() {
                    @Override
                    public void call(InformationEntity result) {
                        // Because doOnNext follows observeOn, doInBackground also runs on the main
                        // thread.
                        boolean b = subscriber.doInBackground(result);
                        subscriber.setResult(b);
                    }
                })
                .subscribe(subscriber);
    }


    /**
     * Serializes device, user and slot data into one JSON string with Gson; missing
     * location, account and user agent become the text "null".
     */
    public String createParamjson(String positionId, int slotType, String srcUrl) {
        String url = ApiUrls.adUrl;
        String deviceId = DeviceInfo.getDeviceId();
        String mac = DeviceInfo.getMacAddress();
        String imei = DeviceInfo.getImei();
        String brand = DeviceInfo.getBrand();
        String model = DeviceInfo.getModel();
        String osver = DeviceUtils.getOsVersion();
        String slotWidth = "" + DeviceInfo.getScreenWidth();
        String slotHeight = "" + DeviceInfo.getScreenHeight();
        String network = "" + DeviceInfo.getNetwork(ResourceUtils.getContext());
        String operator = "" + DeviceInfo.getCarrier();
        String softtype = AppConstants.softType;
        String soft_name = AppConstants.softName;
        String position_id = positionId;
        String user_location = DeviceInfo.getPosition();
        if (user_location == null || TextUtils.isEmpty(user_location)) {
            user_location = "null";
        }
        String qid = DeviceInfo.getQid();
        String machine = DeviceInfo.getAppTypeId();
        DeviceInfo.getVersion();
        String accid = "null";
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            accid = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid();
        }
        String src_slottype = srcUrl;
        String latitude = DeviceInfo.getLatitude();
        String longitude = DeviceInfo.getLongitude();
        // AppConfig.coordTime is turned into text by concatenation and sent as coordtime beside
        // the latitude and longitude.
        String timestamp = "" + AppConfig.coordTime;
        String useragent = ResourceUtils.getUserAgent();
        if (useragent == null || useragent.equals("")) {
            useragent = "null";
        }
        GetADRequestParams params = new GetADRequestParams();
        params.setAppver(DeviceInfo.getVersion());
        params.setDeviceheight(DeviceInfo.getScreenHeight());
        params.setDeviceid(deviceId);
        // Device type and os are fixed values. The screen size goes into the device fields, while
        // slot height and width are always sent as 0.
        params.setDevicetype("1");
        params.setDevicewidth(DeviceInfo.getScreenWidth());
        params.setImei(imei);
        params.setMac(mac);
        params.setModel(model);
        params.setNetwork(network);
        params.setOperatortype(operator);
        params.setOs("Android");
        params.setOsver(osver);
        params.setPosition(user_location);
        params.setSlotid(position_id);
        params.setSlotheight(0);
        params.setSlotwidth(0);
        params.setSlottype(slotType);
        params.setSoftname(soft_name);
        params.setSofttype(softtype);
        params.setQid(qid);
        // srcUrl, held in src_slottype, becomes the srcurl field, and null is sent as the text
        // null.
        params.setSrcurl(src_slottype == null ? "null" : src_slottype);
        params.setTtaccid(accid);
        params.setTypeid(machine);
        params.setVendor(brand);
        params.setLat(latitude);
        params.setLng(longitude);
        params.setCoordtime(timestamp);
        params.setUseragent(useragent);

        // Gson writes the params object's fields as one JSON object, which getAdFromServer sends
        // as presetParam.
        String url1 = new com.google.gson.Gson().toJson(params);
        return url1;
    }

    /**
     * Only the url, page, news, slot and ad values come from the caller. softType, softName, ime,
     * appqid and the other identity fields are inherited from StatisticsModel, and DSP_VER and
     * API_VER go last.
     */
    public void postStatistToServer(String url, String pgType, String newsId, String srcUrl, String slotId,
            String adId, String adIndex, String adType, Callback<SimpleHttpResposeEntity> callback) {
        ServiceFactory.create(ApiService.class)
                .postAdStatistics(url, softType, softName, pgType, newsId, srcUrl, ime, appqid, apptypeid, ver, osType,
                        ttloginid, appver, androidID, slotId, adId, adIndex, adType, DSP_VER, API_VER)
                .enqueue(callback == null ? mCallbackDefault : callback);
    }

    /**
     * Collects the identity as name-value pairs and lets StatisticsModel.getParamsByCustomTABType
     * encode them. The result becomes the jsonStr argument of getAd.
     */
    private String createParams() {
        String imei = DeviceUtils.getImei(AppConfig.getContext());
        String soft_name = AppConstants.softName;
        String soft_type = AppConstants.softType;
        String qid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);
        // apptypeid
        String apptypeid = AppConfig3.appType;
        // os
        String os = "Android " + DeviceUtils.getOsVersion();
        // ver
        String ver = DeviceUtils.getVersionName(ResourceUtils.getContext());

        // ttloginid
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        // The user is read even when logged out, but its id is used only after isLogin, so ttaccid
        // otherwise stays null.
        User user = loginHelper.getUser(ResourceUtils.getContext());
        String ttaccid = null;
        if (loginHelper.isLogin()) {
            ttaccid = user.getId();
        }
        // appVer
        String appVer = DeviceInfo.getAppVer();
        // androidId
        String androidId = DeviceInfo.getHardwareId();

        // The list keeps insertion order, so the pairs reach the encoder in the order they are
        // added.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("softtype", soft_type));
        params.add(new BasicNameValuePair("softname", soft_name));
        params.add(new BasicNameValuePair("ime", imei));
        params.add(new BasicNameValuePair("appqid", qid));
        params.add(new BasicNameValuePair("apptypeid", apptypeid));
        params.add(new BasicNameValuePair("ver", ver));
        params.add(new BasicNameValuePair("os", os));
        params.add(new BasicNameValuePair("ttaccid", ttaccid));
        params.add(new BasicNameValuePair("appVer", appVer));
        params.add(new BasicNameValuePair("androidId", androidId));

        return super.getParamsByCustomTABType(params);
    }

    /**
     * 本地缓存当天已上报的url，重复的不再上报
     */
    public void countRead(final String url) {
        // TextUtils.isEmpty is true for both null and empty strings, so no thread is started in
        // either case.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The preference reads and writes and the send run on a new thread on every call, off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Logged-out users get a null id, and string concatenation turns their keys into
                // read_adv_cach_urlnull and read_adv_countnull, which all logged-out sessions
                // share.
                String currentUserId = null;
                LoginHelper mLoginHelper = LoginHelper.getInstance(mContext.getApplicationContext());
                if (mLoginHelper.isLogin()) {
                    currentUserId = mLoginHelper.getAccid();
                }
                String dayOfOld = "";
                String dayOfNow = "";
                dayOfNow = "160201";
                // With no stored read_date, the old day is the fixed "160201". A later yyMMdd
                // value never equals it, so the first run clears the caches.
                dayOfOld = SpUtils.getString(ResourceUtils.getContext(), "read_date", dayOfNow);
                long currentTime = System.currentTimeMillis();
                // yyMMdd gives six digits, so two runs on the same calendar day produce equal
                // strings and keep the cache.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                dayOfNow = sdf.format(new Date(currentTime));
                // On a new day this user's URL cache is emptied and the count is reset to 0 before
                // the new URL is checked.
                if (!dayOfNow.equals(dayOfOld)) {
                    SpUtils.putString(ResourceUtils.getContext(), "read_adv_cach_url" + currentUserId, "");
                    SpUtils.putInt(ResourceUtils.getContext(), "read_adv_count" + currentUserId, 0);
                }
                // Today is always stored, so the next call on the same day skips the reset.
                SpUtils.putString(ResourceUtils.getContext(), "read_date", dayOfNow);
                String read_adv_cach_url = SpUtils.getString(ResourceUtils.getContext(), "read_adv_cach_url" + currentUserId, "");
                StringBuffer sb = null;
                if (TextUtils.isEmpty(read_adv_cach_url)) {
                    // Each URL is wrapped in pipes: recording a and then b gives |a| and then
                    // |a||b|.
                    SpUtils.putString(ResourceUtils.getContext(), "read_adv_cach_url" + currentUserId, "|" + url + "|");
                } else {
                    // If the cached string already contains the URL, it counts as reported today
                    // and the thread ends without sending.
                    if (read_adv_cach_url.contains(url)) {
                        return;
                    }
                    if (sb == null) {
                        sb = new StringBuffer();
                    }
                    sb.delete(0, sb.length());
                    sb.append(read_adv_cach_url).append("|" + url + "|");
                    SpUtils.putString(ResourceUtils.getContext(), "read_adv_cach_url" + currentUserId, sb.toString());
                }

                // This line is reached only when the URL was newly added, so readAdUrl is sent at
                // most once per URL, user and day.
                NotifyHelper.send(ApiUrls.readAdUrl);
            }
        }).start();
    }

    /**
     * 淘宝小结果 广告上报接口
     *
     * @param type        0：上报展现1：上报点击
     * @param point_index 素材位置（客户端负责填充）
     * @param creativeid  广告一级标识
     * @param netId       全宇宙唯一ID (客户端负责填充)
     */
    public void taobaoAdReport(int type, String position_type, String irid, String creativeid, String position_id,
                               String point_index, String netId) {
        String ad_show_report_url = ApiUrls.taobaoAdShowUrl;
        String ad_click_report_url = ApiUrls.taobaoAdClickUrl;
        String url;
        if (TAOBAO_AD_REPORT_TYPE_CLICK == type) {
            url = ad_click_report_url;
        } else {
            url = ad_show_report_url;
        }

        String position = "app";
        String soft_type = AppConstants.softType;
        String soft_name = AppConstants.softName;
        String qid = DeviceInfo.getQid();
        String imei = DeviceInfo.getImei();
        String imsi = DeviceInfo.getImei();
        String mac = DeviceInfo.getMacAddress();
        // The ua field is the fixed text webkit, while browser carries the real user agent.
        String ua = "webkit";// 获取UA参数
        String mobile = DeviceInfo.getModel();
        String ver = DeviceInfo.getQid();
        String machine = DeviceInfo.getAppTypeId();
        String os = DeviceInfo.getOsType();
        // Logged-out users send an empty accid here, unlike the text null that createParamjson
        // uses.
        String accid = "";
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            accid = DeviceInfo.getAccid();
        }
        String browser = ResourceUtils.getUserAgent();
        String tt_factory = DeviceInfo.getBrand();
        String operator = DeviceInfo.getPosition();
        String net_type = DeviceInfo.getNetworkTypeName();
        // Any value other than wifi, 4g, 3g or 2g, including null, is sent as other.
        if (!"wifi".equals(net_type) && !"4g".equals(net_type) && !"3g".equals(net_type) && !"2g".equals(net_type)) {
            net_type = "other";
        }

        // The request runs on the io scheduler and the result goes to a BaseSubscriber.
        ServiceFactory.create(ApiService.class).reportTaobaoAd(url,
                position, soft_type, soft_name, qid, imei, imsi, mac, ua, mobile, ver, machine, os, accid, browser,
                tt_factory, operator, net_type, creativeid, position_id, position_type, point_index, netId, irid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber());
    }
}

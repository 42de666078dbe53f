/*
 * Runs the launch screen: it reads an incoming deep link, fetches the remote configuration from
 * two addresses at once and keeps whichever answers first, then fetches the day's splash ads and
 * routes to the ad screen or the main screen. The two config runnables share isGet and failCount:
 * the first success sets isGet and fills the static Urls through setConfig, and only when both
 * fail does unNormalJump fall back to the config JSON cached in ACache. From there toAdverAct
 * picks one ad for today by weighted random choice; if its image is already on disk AdverAct
 * opens, otherwise the privacy consent flag decides between the consent dialog and MainAct.
 * Deep-link values parsed in onCreate travel to the next screen as an onelink bundle unless the
 * launch intent already carries a start_bundle (or, for MainAct, a yuyue_bundle).
 */
package cn.prireno.toutiao.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.AdverBean;
import cn.prireno.toutiao.beans.ConfigBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.db.AdverData;
import cn.prireno.toutiao.db.CoverDaoUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.uploadUtils.FileUtils;
import cn.prireno.toutiao.ui.views.CustomAppDialog2;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.GlideCacheUtil;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import rx.Subscriber;

/**
 * @describe 启动页
 */

public class SplashAct extends BaseActivity {

    private Handler handler = new Handler();   //同时请求两套配置，先请求成功的跳转
    private MyRunnable myRunnable;          //请求方案1配置地址
    private MyRunnable2 myRunnable2;          //请求方案2配置地址
    /**
     * An empty string means no config callback has acted yet; every callback checks it, so only
     * the first success, or the first double failure, drives navigation.
     */
    private String isGet="";                  //0：取的方案1的配置，1：取的方案2的配置
    private int failCount;                    //失败的方案数，两套都失败才走缓存
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * Scheme of the launch intent's data, null for a normal launch; only "https" and "tap2world"
     * lead to an onelink bundle later.
     */
    private String schema;
    private String dataUrl;
    private List<View> mViewList;
    private int mDistance;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;
    private ImageView mFour_dot;
    /**
     * Deep-link values set in onCreate; newstype is forwarded only when isNumeric accepts it.
     */
    private String url;
    private String newstype;
    private String af_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes this activity to the AppsFlyer SDK so it can read the deep link that started it,
        // before the app's own parsing below.
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        getIntent().getAction();
        schema = getIntent().getScheme();
        Uri data = getIntent().getData();


        if(schema!=null&&schema.equals("https")){

            if (null != data) {
                url = data.getQueryParameter("url");
                newstype = data.getQueryParameter("newstype");

                // Fallback when the link has no url parameter but has an af_dp value containing &:
                // url is the text between the first = and the first &, and newstype is everything
                // after the last =. Example: af_dp "url=abc&newstype=3" gives url "abc" and
                // newstype "3".
                if (TextUtils.isEmpty(url) && data.getQueryParameter("af_dp") != null && data.getQueryParameter("af_dp").contains("&")) {

                    af_url = data.getQueryParameter("af_dp");
                    LogUtils.info("af_dp==" + af_url);
                    int dengyu = af_url.indexOf("=");
                    int dengyu2 = af_url.indexOf("&");
                    url = af_url.substring(dengyu + 1, dengyu2);
                    int dengyu3 = af_url.lastIndexOf("=");
                    newstype = af_url.substring(dengyu3 + 1);
                    LogUtils.info("newstype=" + newstype + "url=" + url);

                }
                String url = data.getQueryParameter("url");
                String newstype = data.getQueryParameter("newstype");
                String s = url + newstype;
                System.out.println(s);
            }
        }

        // The tap2world scheme takes url and newstype straight from the query, with no af_dp
        // fallback.
        if(schema!=null&&schema.equals("tap2world")){
            if (null != data) {
                url = data.getQueryParameter("url");
                newstype = data.getQueryParameter("newstype");

                String url = data.getQueryParameter("url");
                String newstype = data.getQueryParameter("newstype");

                LogUtils.info("newstype=" + newstype + "url=" + url);

            }
        }


    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_guide;
    }



    /**
     * The config request starts at once on the calling thread, while a background thread does the
     * registration and storage cleanup in parallel.
     */
    @Override
    protected void getData() {
        jumpSpaAct();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Registering here puts this activity in the set that ActivityCollector.removeAll
                // acts on when the user rejects the privacy dialog.
                ActivityCollector.addActivity(SplashAct.this);
                Constants.isMain = false;
                FileUtils.deleteGlideFileOrDir(Constants.Glide_STORAGE_DIR);
                FileUtils.deleteGlideFileOrDir(Constants.ADVER_STORAGE_DIR);
            }
        }).start();
    }

    /**
     * Reached only when the ad request fails. It asks for the two storage permissions; on denial
     * it shows the consent dialog if consent was never stored, otherwise it opens MainAct. The
     * early return keeps the request from starting on an activity that is already closing, and any
     * exception from the request is only logged.
     */
    private void getPermission() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        try {
            RxPermissions rxPermissions = new RxPermissions(this);   //RxPermission
            Observable<Boolean> observable = rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            if (observable != null) {
                observable.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        if (!permission) {
                            //失败
                            if(!SpUtils.getBoolean(SplashAct.this, "receiverMessage", false)){
                                proShowXieyi("\u96b1\u79c1\u6b0a\u653f\u7b56\u901a\u544a");
                            }else {
                                toMainAct();
                            }


                        }
                    }
                });

            }
        }catch (Exception e){
            LogUtils.info("权限请求异常了===");

        }

    }

    private void jumpSpaAct() {
        getConfig();
    }

    private void getDataIntent(Intent intent) {
        Intent intent2 = getIntent();
        if (intent2.getBundleExtra("start_bundle") != null) {
            intent.putExtra("start_bundle", intent2.getBundleExtra("start_bundle"));
        }
    }

    /**
     * With a connection both config runnables are queued back to back on the same handler, so both
     * requests are in flight and the first answer wins. Without one, after a one-second delay a
     * toast is shown and unNormalJump continues from the cached config.
     */
    private void getConfig() {
        if (NetworkUtil.isConn(this)) {
            myRunnable = new MyRunnable(this);
            myRunnable2 = new MyRunnable2(this);
            handler.post(myRunnable);
            handler.post(myRunnable2);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZgToast.showZgToast("网络未连接");
                    unNormalJump();
                }
            }, 1000);


        }
    }

    /**
     * setConfig must run before getAdverData, because the ad request reads Urls.OPENADVURL, which
     * setConfig fills.
     */
    private void setConfigData(ConfigBean configBean) {
        setConfig(configBean);
        getAdverData();
    }

    /**
     * Requests the splash ad list with an empty parameter map. A response replaces the local ad
     * table and continues to toAdverAct; an error leaves the table alone and continues to
     * getPermission.
     */
    private void getAdverData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        Subscriber<AdverBean> subscriber = new Subscriber<AdverBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getPermission();
            }

            @Override
            public void onNext(AdverBean adverBean) {
                setAdverDb(adverBean);
                LogUtils.info("数据库长度：" + CoverDaoUtil.queryAll().size());
                toAdverAct();
            }
        };
        RetrofitClient.getInstance(this).createBaseApi().getAdverData(Urls.OPENADVURL, paramsMap, subscriber);
    }

    /**
     * Each call first wipes the ad table, so afterwards it holds only this response's ads. A null
     * or empty outer list also clears the ad image disk cache and leaves the table empty.
     * Otherwise every inner list is flattened in order into AdverData rows, with numeric fields
     * stored as strings via + "", so a probability of 0 is stored as "0", the value toAdverAct
     * filters out.
     */
    private void setAdverDb(AdverBean adverBean) {
        LogUtils.info("adverjson==" + new Gson().toJson(adverBean));
        CoverDaoUtil.deleteAllAdverData();
        List<List<AdverBean.DataBean>> bigdata = adverBean.getData();
        if ((bigdata != null && bigdata.size() == 0) || bigdata == null) {
            //向后台要广告数据为空的时候，就去清除图片缓存
            GlideCacheUtil.getInstance().clearAdverDiskCache(SplashAct.this);
            return;
        }

        LogUtils.info("大集合长度=" + bigdata.size());
        for (int i = 0; i < bigdata.size(); i++) {
            List<AdverBean.DataBean> littledata = bigdata.get(i);
            LogUtils.info("小集合长度=" + littledata.size());
            for (int j = 0; j < littledata.size(); j++) {
                AdverBean.DataBean dataBean = littledata.get(j);
                AdverData adverData = new AdverData();
                adverData.setFileUrl(dataBean.getFileUrl());
                adverData.setId(dataBean.getId() + "");
                adverData.setShowDate(dataBean.getShowDate());
                adverData.setUrl(dataBean.getUrl());
                adverData.setConType(dataBean.getConType() + "");
                adverData.setProbability(dataBean.getProbability() + "");
                adverData.setShowSecond(dataBean.getShowSecond() + "");
                adverData.setLinkType(dataBean.getLinkType());
                CoverDaoUtil.insertAdverData(adverData);
                LogUtils.info("存的类前面" + adverData.getConType() + "存的地前面=" + adverData.getFileUrl());
            }
        }

    }

    /**
     * Copies each config field into a static Urls field that later requests and screens read. Most
     * values pass through UrlTranferUtil.getFinalUrl; DOMAINNAME, LOCALNAME and SHAREDOMAINURL are
     * copied as given. Because the fields are static, they stay set for the rest of the process
     * whichever config source supplied them.
     */
    private void setConfig(ConfigBean configBean) {
        Urls.DOMAINNAME = configBean.getDomainName();
        Urls.FIRSTPAGE = UrlTranferUtil.getFinalUrl(configBean.getFirstPage());
        Urls.FIRSTPAGE2 = UrlTranferUtil.getFinalUrl(configBean.getFirstPage2());
        Urls.VIDEOLIST = UrlTranferUtil.getFinalUrl(configBean.getVideoList());
        Urls.CHANNELPAGE = UrlTranferUtil.getFinalUrl(configBean.getChannelPage());
        Urls.LOCALNAME = configBean.getLocalName();
        Urls.SPECIALLISTPAGE = UrlTranferUtil.getFinalUrl(configBean.getSpecialListApi());
        Urls.SELECTCHANNELSIGNLIST = UrlTranferUtil.getFinalUrl(configBean.getSelectChannelSignList());
        Urls.SELECTCHANNEADD = UrlTranferUtil.getFinalUrl(configBean.getSelectChannelAdd());
        Urls.SELECTCHANNELIST = UrlTranferUtil.getFinalUrl(configBean.getSelectChannelList());
        Urls.HISTORYADD = UrlTranferUtil.getFinalUrl(configBean.getHistoryAddApi());
        Urls.COLLECTADD = UrlTranferUtil.getFinalUrl(configBean.getCollectionAddApi());
        Urls.COLLECTLIST = UrlTranferUtil.getFinalUrl(configBean.getCollectionList());
        Urls.COLLECTLIST2 = UrlTranferUtil.getFinalUrl(configBean.getCollectionList2());
        Urls.HISTORYLIST2= UrlTranferUtil.getFinalUrl(configBean.getHistoryList2());
        Urls.HISTORYLIST = UrlTranferUtil.getFinalUrl(configBean.getHistoryList());
        Urls.COLLECTDEL = UrlTranferUtil.getFinalUrl(configBean.getCollectionDelApi());
        Urls.SEARCHAPI = UrlTranferUtil.getFinalUrl(configBean.getSearchApi());
        Urls.SERVICEPAGE = UrlTranferUtil.getFinalUrl(configBean.getServicePage());
        Urls.MYPAGE = UrlTranferUtil.getFinalUrl(configBean.getMyPage());
        Urls.THIRDPARTYLOGIN = UrlTranferUtil.getFinalUrl(configBean.getThirdPartyLogin());
        Urls.LOGINSTATUS = UrlTranferUtil.getFinalUrl(configBean.getLoginStatus());
        Urls.LOGOUT = UrlTranferUtil.getFinalUrl(configBean.getLogout());
        Urls.ERRORCOMPLAIN = UrlTranferUtil.getFinalUrl(configBean.getErrorComplain());
        Urls.ERRORTYPELIST = UrlTranferUtil.getFinalUrl(configBean.getErrortypeList());
        Urls.STATISTICSAPI = UrlTranferUtil.getFinalUrl(configBean.getStatisticsApi());
        Urls.OPINIONADD = UrlTranferUtil.getFinalUrl(configBean.getOpinionAdd());
        Urls.OPINIONUPLOADFILE = UrlTranferUtil.getFinalUrl(configBean.getOpinionUploadFile());
        Urls.PREFERENTIALPAGE = UrlTranferUtil.getFinalUrl(configBean.getPreferentialPage());
        Urls.UPDATE = UrlTranferUtil.getFinalUrl(configBean.getUpdate());
        Urls.OPENADVURL = UrlTranferUtil.getFinalUrl(configBean.getOpenAdvUrl());
        Urls.OPENADVSTATISTICURL = UrlTranferUtil.getFinalUrl(configBean.getOpenAdvStatisticUrl());
        Urls.UPDATEINFO = UrlTranferUtil.getFinalUrl(configBean.getVerNotice());
        Urls.UPLOADUPDATEINFO = UrlTranferUtil.getFinalUrl(configBean.getVerNoticePlus());
        Urls.JPUSHLIST = UrlTranferUtil.getFinalUrl(configBean.getPushMessage());
        Urls.SHAREDOMAINURL = configBean.getShareDomainName();
        Urls.GETHOTNEWS = UrlTranferUtil.getFinalUrl(configBean.getGetHotNews());
        Urls.RELEVANTARTICLESBYID = UrlTranferUtil.getFinalUrl(configBean.getRelevantArticlesById());
        Urls.REGISTRATIONSAVE= UrlTranferUtil.getFinalUrl(configBean.getRegistrationSave());
        Urls.GetSourceMediaChannelOtherList = UrlTranferUtil.getFinalUrl(configBean.getGetSourceMediaChannelOtherList());//细分频道
        Urls.GetSourceMediaChannelInfo = UrlTranferUtil.getFinalUrl(configBean.getGetSourceMediaChannelInfo());//最上面的栏目即推荐页
        Urls.cluesAddApi = UrlTranferUtil.getFinalUrl(configBean.getCluesAddApi());//爆料
        Urls.cluesDelApi = UrlTranferUtil.getFinalUrl(configBean.getCluesDelApi());//爆料删除
        Urls.cluesListApi = UrlTranferUtil.getFinalUrl(configBean.getCluesListApi());//我的爆料数据请求
        Urls.allsearch = UrlTranferUtil.getFinalUrl(configBean.getAllsearch());//多玩法栏目
        Urls.searchSourceMediaChannelInfo = UrlTranferUtil.getFinalUrl(configBean.getSearchSourceMediaChannelInfo());//多玩法每个栏目
        Urls.userActionLog = UrlTranferUtil.getFinalUrl(configBean.getUserActionLog());//用户行为日志
        Urls.collectionBatchDelApi = UrlTranferUtil.getFinalUrl(configBean.getCollectionBatchDelApi());//批量删除
        Urls.historyBatchDelApi = UrlTranferUtil.getFinalUrl(configBean.getHistoryBatchDelApi());//批量删除
        Urls.collectionCheckApi = UrlTranferUtil.getFinalUrl(configBean.getCollectionCheckApi());//实时查询收藏状态
        Urls.privacy= UrlTranferUtil.getFinalUrl(configBean.getPrivacy());//隐私协议
        Urls.contactus = UrlTranferUtil.getFinalUrl(configBean.getContactus());//联系我们
        LogUtils.info("协议",Urls.privacy);
        LogUtils.info("联系",Urls.contactus);

    }

    /**
     * Picks today's splash ad from the local table and decides the next screen. Rows match when
     * showDate equals today's date in UTC+8 and probability is not "0"; one match is drawn by
     * weight. If the drawn ad's image already sits in ADVER_STORAGE_DIR, AdverAct opens with it;
     * otherwise, and whenever nothing matches, the receiverMessage flag chooses between the
     * consent dialog and MainAct.
     */
    private void toAdverAct() {

        String timee = DateUtils.getTime3();
        LogUtils.info("今天日期=" + timee);
        boolean inEasternEightZones = DateUtils.isInEasternEightZones();   //判断是否东八区
        // Outside UTC+8 the local time text is parsed in the device zone and reformatted as a
        // yyyy-MM-dd date in Asia/Shanghai, so the date compared with showDate is always the UTC+8
        // date; late in the day in a zone behind UTC+8, for instance, this yields the next
        // calendar day.
        if (!inEasternEightZones) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            Date date = null;
            try {
                //- 按本地timezone解析
                date = sdf.parse(timee);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //- 按东八区格式化为日期
            SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd");
            targetSdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            timee = targetSdf.format(date);
            LogUtils.info("转换之后今天日期=" + timee);
        } else {
            timee = timee.substring(0, 10);  //东八区直接取日期部分，与广告的 showDate 比较
        }
        LogUtils.info("当前时区=" + DateUtils.getCurrentTimeZone());

        List<AdverData> adverData = CoverDaoUtil.queryAll();
        LogUtils.info("今天广告长度==" + adverData.size());
        if (adverData != null && adverData.size() != 0) {
            List<AdverData> adverDataList = new ArrayList<>();
            for (int i = 0; i < adverData.size(); i++) {
                if (timee.equals(adverData.get(i).getShowDate()) && !"0".equals(adverData.get(i).getProbability())) {
                    adverDataList.add(adverData.get(i));
                    LogUtils.info("存的类型" + adverData.get(i).getConType() + "存的地址=" + adverData.get(i).getFileUrl());
                }
            }

            if(adverDataList.size()!=0) {
                AdverData advertemp = new AdverData();
                List<Integer> probabilityList = new ArrayList<>();
                // SunM is the sum of the matched weights, and probabilityList keeps them in the
                // same order as adverDataList so an index in one matches the other.
                int SunM = 0;
                for (int k = 0; k < adverDataList.size(); k++) {
                    SunM += Integer.parseInt(adverDataList.get(k).getProbability());
                    probabilityList.add(Integer.parseInt(adverDataList.get(k).getProbability()));
                    LogUtils.info("概率=" + adverDataList.get(k).getProbability());
                }

                //按概率权重随机选一个广告
                Random random = new Random();
                // nextInt returns 0..SunM-1; adding 1 below shifts the draw to 1..SunM, so each ad
                // owns a block of exactly its weight.
                int iNum = random.nextInt(SunM);
                iNum = iNum + 1;
                int SunA = probabilityList.get(0);
                LogUtils.info("随机数=" + iNum + "SUNM=" + SunM);
                // Walks the running total until the draw falls inside an ad's block. Example:
                // weights 30 and 70 give SunM 100; a draw of 1..30 stops at i=0, while a draw of
                // 31..100 adds 70 to make SunA 100 and stops at i=1.
                for (int i = 0; i < probabilityList.size(); i++) {
                    if (iNum <= SunA) {
                        advertemp = adverDataList.get(i);
                        LogUtils.info("算出第几个" + i);
                        break;
                    } else {
                        SunA += probabilityList.get(i + 1);
                    }
                }

                //然后判断该广告图片本地路径是否存在，存在就传过去

                String file = Constants.ADVER_STORAGE_DIR;
                // The local file name is the text after the last / of fileUrl; with no / at all
                // lastIndexOf gives -1 and the whole string is used. File2 looks up that same name
                // in ADVER_STORAGE_DIR.
                int i = advertemp.getFileUrl().lastIndexOf("/");
                String filename = advertemp.getFileUrl().substring(i + 1, advertemp.getFileUrl().length());
                String topath = Constants.ADVER_STORAGE_DIR + filename;
                LogUtils.info("topath=" + topath);
                File file2 = new File(Constants.ADVER_STORAGE_DIR, filename);
                if (file2.exists()) {
                    Intent intent = new Intent(this, AdverAct.class);
                    intent.putExtra("ADVERBUNDLE", advertemp);
                    Intent intent2 = getIntent();
                    // A start_bundle from the launch intent takes precedence; otherwise a deep
                    // link with a numeric newstype becomes an onelink bundle holding url and
                    // newstype as an int. Unlike toMainAct, this path does not forward a
                    // yuyue_bundle.
                    if (intent2.getBundleExtra("start_bundle") != null) {
                        intent.putExtra("start_bundle", intent2.getBundleExtra("start_bundle"));
                    }else {
                        if(schema!=null&&"https".equals(schema)&&isNumeric(newstype)){

                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putInt("newstype",Integer.parseInt(newstype));
                            intent.putExtra("onelink", bundle);
                            LogUtils.error("Jpush====Splash kong");
                        }else if(schema!=null&&"tap2world".equals(schema)&&isNumeric(newstype)){
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putInt("newstype",Integer.parseInt(newstype));
                            intent.putExtra("onelink", bundle);
                            LogUtils.error("Jpush====Splash kong");
                        }
                    }
                    startActivity(intent);
                    // Finishing takes the splash screen off the back stack, so pressing back on
                    // the next screen does not return here.
                    finish();
                } else {
                    // The chosen ad's image is not on disk yet, so consent decides: without it the
                    // dialog is shown and nothing is downloaded.
                    if(!SpUtils.getBoolean(SplashAct.this, "receiverMessage", false)){
                        proShowXieyi("\u96b1\u79c1\u6b0a\u653f\u7b56\u901a\u544a");
                    }else {
                        // The download goes into the same ADVER_STORAGE_DIR folder that file2 was
                        // looked up in.
                        RetrofitClient.getInstance(this).createBaseApi().download(advertemp.getFileUrl(), file, null);  //已同意隐私政策：下载广告素材，下次启动展示
                        toMainAct();
                    }

                }
            }else {
                // No row matches today's date with a nonzero weight, so the consent flag alone
                // picks the next step.
                if(!SpUtils.getBoolean(SplashAct.this, "receiverMessage", false)){
                    proShowXieyi("\u96b1\u79c1\u6b0a\u653f\u7b56\u901a\u544a");
                }else {
                    toMainAct();
                }
            }

        } else {
            // The ad table holds no rows at all; the same consent rule applies.
            if(!SpUtils.getBoolean(SplashAct.this, "receiverMessage", false)){
                proShowXieyi("\u96b1\u79c1\u6b0a\u653f\u7b56\u901a\u544a");
            }else {
                toMainAct();
            }
        }

    }

    /**
     * Fallback used when offline or when both config requests fail. It restores the Urls from the
     * config JSON that the last successful fetch cached under "config"; with no cached copy the
     * Urls keep their current values. Either way it goes straight to toAdverAct with the ad rows
     * already stored, without a new ad request.
     */
    private void unNormalJump() {
        //直接跳，去ACache拿config配置
        String configJson = ACache.get(this).getAsString("config");

        if (!TextUtils.isEmpty(configJson)) {
            LogUtils.info("configJson", configJson);
            //解析
            ConfigBean configBean = GsonUtil.parseJsonToBean(configJson, ConfigBean.class);
            setConfig(configBean);
            toAdverAct();

        } else {
            toAdverAct();
        }
    }

    /**
     * Opens MainAct and closes the splash screen. Every call in this class comes after the
     * receiverMessage flag was found true or the agree button set it, so the analytics SDK is
     * initialised only past that point. Launch extras are forwarded in priority order:
     * start_bundle, then yuyue_bundle, then a deep link from an https or tap2world scheme whose
     * newstype is numeric.
     */
    private void toMainAct() {
        //友盟初始化
        initUMeng();
        Intent intent2 = getIntent();
        Intent intent = new Intent(this, MainAct.class);
        if (intent2.getBundleExtra("start_bundle") != null) {
            intent.putExtra("start_bundle", intent2.getBundleExtra("start_bundle"));
            LogUtils.error("Jpush====Splash  bu kong");
        }else if(intent2.getBundleExtra("yuyue_bundle") != null){
            intent.putExtra("yuyue_bundle", intent2.getBundleExtra("yuyue_bundle"));
            LogUtils.error("yuyue_bundle====Splash   kong");
        }else {
            if(schema!=null&&"https".equals(schema)&&isNumeric(newstype)){

                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putInt("newstype",Integer.parseInt(newstype));
                intent.putExtra("onelink", bundle);
                LogUtils.error("Jpush====Splash kong");
            }else if(schema!=null&&"tap2world".equals(schema)&&isNumeric(newstype)){
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putInt("newstype",Integer.parseInt(newstype));
                intent.putExtra("onelink", bundle);
                LogUtils.error("Jpush====Splash kong");
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * True only when value parses as a Java int; null, empty text, decimals and values outside the
     * int range all throw NumberFormatException and give false, which guards each
     * Integer.parseInt(newstype) that follows a call here.
     */
    private boolean isNumeric(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Runs on the handler and sends the first of the two racing config requests, to
     * Urls.CONFIGURL; MyRunnable2 mirrors it for Urls.CONFIGURL2 and marks isGet with "1" instead
     * of "0".
     */
    class MyRunnable implements Runnable {
        WeakReference<SplashAct> mSplashAct;

        public MyRunnable(SplashAct splashactivity) {
            mSplashAct = new WeakReference<>(splashactivity);
        }

        @Override
        public void run() {
            Subscriber<ConfigBean> subscriber = new Subscriber<ConfigBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the other runnable is dropped from the handler queue if it has
                    // not run yet. Because of the short-circuit &&, failCount only grows while no
                    // config has been taken; reaching 2 means both requests failed, so the
                    // cached-config path runs once and isGet is then set to stop any later
                    // callback from acting.
                    LogUtils.info("onerror", "e: " + e.toString() + "======");
                    // The handler is null after onDestroy, so a late response skips the queue
                    // removal.
                    if (handler != null) {
                        handler.removeCallbacks(myRunnable2);
                    }
                    //如果两套方案都没取到配置，就去走缓存
                    if (TextUtils.isEmpty(isGet) && ++failCount == 2) {
                        unNormalJump();
                        isGet="0";
                    }
                }

                @Override
                public void onNext(ConfigBean configBean) {
                    //如果还没取到配置
                    if (TextUtils.isEmpty(isGet)) {
                        if (handler != null) {
                            handler.removeCallbacks(myRunnable2);
                        }
                        String configjson = new Gson().toJson(configBean);
                        LogUtils.info("configjson", configjson);
                        ACache.get(SplashAct.this).put("config", configjson);
                        setConfigData(configBean);
                        //改成找到了方案1
                        isGet="0";
                    }
                }
            };
            LogUtils.info("confurl",Urls.CONFIGURL);
            RetrofitClient.getInstance(SplashAct.this).createBaseApi().getConfigData(Urls.CONFIGURL, subscriber);
        }
    }

    /**
     * The same race as MyRunnable against the second address; its callbacks remove myRunnable from
     * the queue instead.
     */
    class MyRunnable2 implements Runnable {
        WeakReference<SplashAct> mSplashAct;

        public MyRunnable2(SplashAct splashactivity) {
            mSplashAct = new WeakReference<>(splashactivity);
        }

        @Override
        public void run() {
            Subscriber<ConfigBean> subscriber = new Subscriber<ConfigBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.info("onerror", "e: " + e.toString() + "======");
                    if (handler != null) {
                        handler.removeCallbacks(myRunnable);
                    }
                    if (TextUtils.isEmpty(isGet) && ++failCount == 2) {
                        unNormalJump();
                        isGet="1";
                    }

                }

                @Override
                public void onNext(ConfigBean configBean) {
                    //方案1没取到话
                    if (TextUtils.isEmpty(isGet)) {
                        if (handler != null) {
                            handler.removeCallbacks(myRunnable);
                        }
                        String configjson = new Gson().toJson(configBean);
                        LogUtils.info("configjson", configjson);
                        ACache.get(SplashAct.this).put("config", configjson);
                        setConfigData(configBean);
                        //改成找到了方案2
                        isGet="1";
                    }
                }
            };
            LogUtils.info("confurl",Urls.CONFIGURL2);
            RetrofitClient.getInstance(SplashAct.this).createBaseApi().getConfigData(Urls.CONFIGURL2, subscriber);
        }
    }
    /**
     * Drops any queued config runnable and nulls the handler; the response callbacks test the
     * handler for null because a request can still answer after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("onDestroy");
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
            handler.removeCallbacks(myRunnable2);
            myRunnable = null;
            myRunnable2 = null;
            handler = null;
        }

    }

    //重写返回键处理方法
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Shows the consent dialog with the given title. The negative button stores receiverMessage as
     * true and opens MainAct, and it is the only place in this class that sets the flag; the
     * positive button closes every activity registered in ActivityCollector and then this one.
     */
    private void proShowXieyi(String title) {

        new CustomAppDialog2.Builder(SplashAct.this)
                .setTitle(title)
                .setNegativeButton("\u540c\u610f\u5e76\u7e7c\u7e8c", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SpUtils.putBoolean(SplashAct.this, "receiverMessage", true);
                        toMainAct();
                    }
                })
                .setPositiveButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCollector.removeAll();
                        SplashAct.this.finish();

                    }
                })
                .setuserXieyiClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // CommonDetailAct receives the bean under "DETAIL", a one-element "list"
                        // and position 0; the other two link handlers build the same shape.
                        ListBean.VideolistBean bean = new ListBean.VideolistBean();
                        bean.setUrl("https://dl.newsapp.example/abouts/agreement.html");
                        bean.setNewsType(32);
                        bean.setVideoUrl(null);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DETAIL", bean);
                        bundle.putInt("position", 0);
                        List<ListBean.VideolistBean> beans = new ArrayList<>();
                        beans.add(bean);
                        bundle.putSerializable("list", (Serializable) beans);
                        LaunchPageUtil.launch(CommonDetailAct.class, bundle, SplashAct.this);

                    }
                })
                .setprivateXieyiClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ListBean.VideolistBean bean = new ListBean.VideolistBean();
                        bean.setUrl("https://dl.newsapp.example/abouts/agreement.html");
                        bean.setNewsType(32);
                        bean.setVideoUrl(null);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DETAIL", bean);
                        bundle.putInt("position", 0);
                        List<ListBean.VideolistBean> beans = new ArrayList<>();
                        beans.add(bean);
                        bundle.putSerializable("list", (Serializable) beans);
                        LaunchPageUtil.launch(CommonDetailAct.class, bundle, SplashAct.this);

                    }
                })
                .setMobXieyiClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ListBean.VideolistBean bean = new ListBean.VideolistBean();
                        // Same launch as the two handlers above, but pointing at the analytics
                        // SDK's policy page.
                        bean.setUrl("https://www.umeng.com/page/policy");
                        bean.setNewsType(32);
                        bean.setVideoUrl(null);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DETAIL", bean);
                        bundle.putInt("position", 0);
                        List<ListBean.VideolistBean> beans = new ArrayList<>();
                        beans.add(bean);
                        bundle.putSerializable("list", (Serializable) beans);
                        LaunchPageUtil.launch(CommonDetailAct.class, bundle, SplashAct.this);

                    }
                }).create().show();

    }

    /**
     * Initialises the Umeng analytics SDK for a phone device, turns on its logging and debug mode,
     * and sets a session continuation interval of 30000 ms, that is 30 seconds; the last line logs
     * the device id and MAC address under the "umeng" tag.
     */
    private void initUMeng() {
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);           //自動統計頁面
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);       //普通頁面場景類型
        MobclickAgent.setSessionContinueMillis(30000);
        Log.e("umeng", DeviceConfig.getDeviceIdForGeneral(this)+"===="+ DeviceConfig.getMac(this));
    }

}

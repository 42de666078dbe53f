/*
 * Runs the splash screen: it reads deep-link parameters from the launch intent, fetches the remote
 * config and then the opening-ad list, and opens AdverAct or MainAct. With a network connection,
 * config requests to Urls.CONFIGURL and Urls.CONFIGURL2 are posted together, and the shared isGet
 * field lets only the first answer, success or error, act. A successful config is cached in
 * ACache, copied into the static Urls fields and followed by the ad request, whose result replaces
 * the stored ads. Failures fall back to the cached config and the stored ads. Both destinations
 * receive a notification bundle or an onelink bundle when one applies.
 */
package cn.prireno.toutiao.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.AdverBean;
import cn.prireno.toutiao.beans.ConfigBean;
import cn.prireno.toutiao.db.AdverData;
import cn.prireno.toutiao.db.CoverDaoUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import rx.Subscriber;

public class SplashAct2 extends BaseActivity {

    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    private List<View> mViewList;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;
    private ImageView mFour_dot;
    private int mDistance;
    /**
     * Empty until the first config response arrives. Then "0" (first URL) or "1" (second URL)
     * records which request answered, and every later response from either request is ignored.
     */
    private String isGet = "";
    private MyRunnable myRunnable;
    private MyRunnable2 myRunnable2;

    /**
     * Handler created with the activity that runs the config runnables and the offline delay;
     * onDestroy removes the queued runnables and sets it to null.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }

    };

    /**
     * Deep-link state filled in onCreate: schema is the launch intent's scheme, and url and
     * newstype come from the link query or from af_dp. They are read later only when an onelink
     * bundle is built.
     */
    private String schema;
    private String url;
    private String newstype;
    private String af_url;
    private String dataUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取deep link
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        String action = getIntent().getAction();
        schema = getIntent().getScheme();
        Uri data = getIntent().getData();
        // Only https and tap2world links that carry data are read; any other scheme leaves url and
        // newstype null, so no onelink bundle is built later.
        if (schema != null && schema.equals("https") && data != null) {
            url = data.getQueryParameter("url");
            newstype = data.getQueryParameter("newstype");
            // An empty url query parameter switches to af_dp, where the target is encoded as a
            // nested query string.
            if (TextUtils.isEmpty(url)) {
                af_url = data.getQueryParameter("af_dp");
                LogUtils.info("af_dp==" + af_url);
                // af_dp is read as "key=url&...=newstype": url is the text between the first '='
                // and the first '&', newstype everything after the last '='. For "a?u=X&t=3" that
                // gives url "X" and newstype "3". A value without '&' after the first '=' leaves url
                // unset, and a missing af_dp is skipped.
                if (af_url != null) {
                    int index = af_url.indexOf("=");
                    int index2 = af_url.indexOf("&");
                    if (index2 > index) {
                        url = af_url.substring(index + 1, index2);
                    }
                    int index3 = af_url.lastIndexOf("=");
                    newstype = af_url.substring(index3 + 1);
                }
                LogUtils.info("newstype=" + newstype + "url=" + url);

            }
            String url_type = data.getQueryParameter("url") + data.getQueryParameter("newstype");
            System.out.println(url_type);
        } else if (schema != null && schema.equals("tap2world") && data != null) {
            url = data.getQueryParameter("url");
            newstype = data.getQueryParameter("newstype");
            String url_type = data.getQueryParameter("url") + data.getQueryParameter("newstype");
            LogUtils.info("newstype=" + newstype + "url=" + url);
        }

    }

    @Override
    protected void initView() {
        ActivityCollector.addActivity(SplashAct2.this);
        Constants.isMain = false;
    }

    @Override
    protected void getData() {
        // The startup sequence starts here: jumpSpaAct only calls getConfig.
        jumpSpaAct();
    }


    /**
     * 获取权限
     */
    private void getPermission() {
        // Skipped once the activity is finishing or destroyed, so no permission prompt or
        // navigation starts from a closed screen. An exception while requesting is only logged,
        // and no navigation follows.
        if (!isDestroyed() && !isFinishing()) {
            try {
                Observable<Boolean> permission = new RxPermissions(SplashAct2.this)
                       .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                if (permission != null) {
                    permission.subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // When storage access is granted, toAdverAct runs and checks for the
                            // ad image on storage. When it is denied, the app goes straight to the
                            // main page.
                            if (aBoolean) {
                                toAdverAct();
                            } else {
                                toMainAct();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.info("权限请求异常了===");
            }

        }
    }

    /**
     * 跳转闪屏
     */
    private void jumpSpaAct() {
        getConfig();
    }


    /**
     * 获取通知的intent数据
     */
    private void getDataIntent(Intent intent) {
        Intent startIntent = getIntent();
        // Copies the notification start_bundle from the launch intent onto the given intent when
        // present.
        Bundle startBundle = startIntent.getBundleExtra("start_bundle");
        if (startBundle != null) {

            intent.putExtra("start_bundle", startIntent.getBundleExtra("start_bundle"));

        }
    }


    /**
     * 获取config数据
     */
    private void getConfig() {
        // Both runnables are posted at once, so both config requests usually run; the first
        // response sets isGet and the other is dropped. Offline, the screen waits 1000 ms, shows a
        // toast and falls back to unNormalJump.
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
     * 设置config信息
     */
    private void setConfigData(ConfigBean configBean) {

        // 初始化config
        setConfig(configBean);

        // 获取开屏广告
        getAdverData();
    }
    /**
     * 获取广告数据
     */
    private void getAdverData() {
        // ad广告
        HashMap hashMap = new HashMap<>();
        // Only onNext and onError lead onward; onCompleted does nothing.
        Subscriber subscriber = new Subscriber<AdverBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed ad request keeps the ads already in the database: after the storage
                // permission prompt, a grant still tries toAdverAct with them.
                getPermission();
            }

            @Override
            public void onNext(AdverBean adverBean) {
                // The new ad data replaces the whole table before the choice, so toAdverAct only
                // sees this response's ads.
                setAdverDb(adverBean);
                LogUtils.info("数据库长度：" + CoverDaoUtil.queryAll().size());
                toAdverAct();
            }
        };
        // Urls.OPENADVURL was just set by setConfig in setConfigData. Calling this before
        // setConfig would request the previous value.
        RetrofitClient.getInstance(this).createBaseApi().getAdverData(Urls.OPENADVURL, hashMap, subscriber);
    }


    /**
     * 存到数据库去，存全部、
     */
    private void setAdverDb(AdverBean adverBean) {
        Gson gson = new Gson();
        String adverjson = gson.toJson(adverBean);
        LogUtils.info("adverjson==" + adverjson);
        // Clearing first drops every ad missing from the new response. The nested lists are
        // flattened into one row per ad.
        CoverDaoUtil.deleteAllAdverData();
        List<List<AdverBean.DataBean>> data = adverBean.getData();
        LogUtils.info("大集合长度=" + data.size());
        for (int i = 0; i < data.size(); i++) {
            List<AdverBean.DataBean> data1 = data.get(i);
            LogUtils.info("小集合长度=" + data1.size());
            for (int j = 0; j < data1.size(); j++) {
                AdverBean.DataBean dataBean = data1.get(j);
                AdverData adverData = new AdverData();
                adverData.setFileUrl(dataBean.getFileUrl());
                // Numeric fields are stored as strings via + ""; toAdverAct parses probability
                // back with Integer.parseInt.
                adverData.setId(dataBean.getId() + "");
                adverData.setShowDate(dataBean.getShowDate());
                adverData.setUrl(dataBean.getUrl());
                adverData.setConType(dataBean.getConType() + "");
                adverData.setProbability(dataBean.getProbability() + "");
                adverData.setShowSecond(dataBean.getShowSecond() + "");
                adverData.setLinkType(dataBean.getLinkType());
                //插入数据库里面
                CoverDaoUtil.insertAdverData(adverData);
                LogUtils.info("存的类前面" + adverData.getConType() + "存的地前面=" + adverData.getFileUrl());
            }
        }
    }

    /**
     * 设置config数据
     */
    private void setConfig(ConfigBean configBean) {
        // Overwrites the process-wide static Urls fields. Most values pass through
        // UrlTranferUtil.getFinalUrl, while DOMAINNAME, LOCALNAME and SHAREDOMAINURL are stored as
        // given.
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
        Urls.REGISTRATIONSAVE = UrlTranferUtil.getFinalUrl(configBean.getRegistrationSave());
    }


    /**
     * 判断跳转闪屏还是主页
     */
    private void toAdverAct() {
        // An ad counts as today's only when its showDate string equals DateUtils.getTime2()
        // exactly; the time zone is only logged.
        String time2 = DateUtils.getTime2();
        LogUtils.info("今天日期=" + time2);
        String currentTimeZone = DateUtils.getCurrentTimeZone();
        LogUtils.info("当前时区=" + currentTimeZone);
        // 从数据库中取list后，遍历加入到 ArrayList<AdverData> ,然后再从里面取概率对象
        List<AdverData> arrayList = new ArrayList<>();
        // Reads every stored ad. Each of these cases leads to toMainAct: an empty table, no ad
        // dated today, a probability total of zero or less, or a missing image file.
        List<AdverData> adverData = CoverDaoUtil.queryAll();
        LogUtils.info("今天广告长度==" + adverData.size());
        //判断是否跳转首页
        if (adverData != null && adverData.size() != 0) {
            // 判断今日有没有这几条广告，有就跳转广告页(to AdverAct)
            for (int i = 0; i < adverData.size(); i++) {
                // time2.equals tolerates a null showDate, so a stored ad with no date is simply
                // skipped.
                if (time2.equals(adverData.get(i).getShowDate())) {
                    arrayList.add(adverData.get(i));
                    LogUtils.info("存的类型" + adverData.get(i).getConType() + "存的地址=" + adverData.get(i).getFileUrl());
                }
            }
            //判断是否跳转首页
            if (arrayList.size() != 0) {
                AdverData itemBean = new AdverData();
                List<Integer> data = new ArrayList<>();
                int sum = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    // Each probability string is parsed as an int; a non-numeric value throws
                    // NumberFormatException here.
                    sum += Integer.parseInt(arrayList.get(i).getProbability());
                    data.add(Integer.parseInt(arrayList.get(i).getProbability()));
                    LogUtils.info("概率=" + arrayList.get(i).getProbability());
                }
                // Weighted draw: rand lies in 1..sum and the ad whose running probability total
                // first reaches rand is picked. With weights 20, 30, 50 (sum 100), rand 45 passes
                // 20, stops at 50 and picks the second ad. A sum of 0 or less goes to the main page.
                if (sum <= 0) {
                    toMainAct();
                    return;
                }
                int max = sum + 1;
                int min = 1;
                Random random = new Random();
                // max - 1 equals sum, so nextInt gives 0..sum-1 and adding min shifts it to
                // 1..sum. With sum 100, a draw of 44 becomes 45.
                int rand = random.nextInt(max - 1) + min;
                int i = 0;
                int tmp = data.get(i);
                LogUtils.info("随机数=" + rand + "SUNM=" + sum);
                // The running total equals sum at the last ad and rand is at most sum, so the loop
                // breaks at or before the last index and itemBean is always one of today's ads.
                while (i < data.size()) {
                    if (rand <= tmp) {
                        itemBean = arrayList.get(i);
                        LogUtils.info("算出第几个" + i);
                        break;
                    }
                    i++;
                    tmp += data.get(i);
                }
                // The local file name is the part of fileUrl after its last '/', under
                // Constants.ADVER_STORAGE_DIR; for "a/b/pic.jpg" this is ADVER_STORAGE_DIR +
                // "pic.jpg". Without a '/', lastIndexOf gives -1 and the whole fileUrl is used.
                String topath = Constants.ADVER_STORAGE_DIR + itemBean.getFileUrl().substring(itemBean.getFileUrl().lastIndexOf("/") + 1, itemBean.getFileUrl().length());
                LogUtils.info("topath=" + topath);
                File file = new File(topath);
                // The ad page opens only if the file is already on storage; this method does not
                // download it.
                if (file.exists()) {
                    Intent intent = new Intent(this, AdverAct.class);
                    intent.putExtra("ADVERBUNDLE", itemBean);

                /*AppsFlyer deep_link*/
                    Intent startIntent = getIntent();
                    Bundle startBundle = startIntent.getBundleExtra("start_bundle");
                    // A notification start_bundle takes precedence over a deep link, and only one
                    // of them is forwarded.
                    if (startBundle != null) {
                        intent.putExtra("start_bundle", startIntent.getBundleExtra("start_bundle"));
                    } else if (schema != null && "https".equals(schema) && isIntNewstype()) {// onelink
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        // newstype is only parsed when it is a decimal integer; otherwise no
                        // onelink bundle is added.
                        bundle.putInt("newstype", Integer.parseInt(newstype));
                        intent.putExtra("onelink", bundle);
                        LogUtils.error("Jpush====Splash kong");
                    } else if (schema != null && "tap2world".equals(schema) && isIntNewstype()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putInt("newstype", Integer.parseInt(newstype));
                        intent.putExtra("onelink", bundle);
                        LogUtils.error("Jpush====Splash kong");
                    }


                    // finish() removes the splash from the back stack once the next screen is
                    // started.
                    startActivity(intent);
                    finish();
                } else {
                    toMainAct();
                }
            } else {
                toMainAct();
            }

        } else {
            toMainAct();
        }
    }

    /**
     * 异常退出
     */
    private void unNormalJump() {
        // Runs when the config cannot be fetched. The config cached by an earlier successful
        // request restores the Urls fields; with no cache they keep their current values. In both
        // cases the stored ads are tried.
        String asString = ACache.get(SplashAct2.this).getAsString("config");
        if (!TextUtils.isEmpty(asString)) {
            LogUtils.info("configJson", asString);
            ConfigBean configBean = GsonUtil.parseJsonToBean(asString,
                    ConfigBean.class);
            setConfig(configBean);
            toAdverAct();
        } else {
            toAdverAct();
        }

    }


    /**
     * True only when newstype parses as a decimal int. "3" gives true, while null, "" and "3a"
     * throw NumberFormatException and give false.
     */
    private boolean isIntNewstype() {
        try {
            Integer.parseInt(newstype);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 主页面
     */
    private void toMainAct() {
        Intent intent0 = getIntent();
        Intent intent = new Intent(SplashAct2.this, MainAct.class);
        // Forwards at most one extra, in this order of priority: start_bundle, then yuyue_bundle,
        // then an onelink bundle for an https or tap2world link with an integer newstype.
        Bundle startBundle = intent0.getBundleExtra("start_bundle");

        if (startBundle != null) {
            intent.putExtra("start_bundle", intent0.getBundleExtra("start_bundle"));
            LogUtils.error("Jpush====Splash  bu kong");
        } else if (intent0.getBundleExtra("yuyue_bundle") != null) {
            intent.putExtra("yuyue_bundle", intent0.getBundleExtra("yuyue_bundle"));
            LogUtils.error("yuyue_bundle====Splash   kong");
        } else if (schema != null && "https".equals(schema) && isIntNewstype()) {// onelink
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("newstype", Integer.parseInt(newstype));
            intent.putExtra("onelink", bundle);
            LogUtils.error("Jpush====Splash kong");
        } else if (schema != null && "tap2world".equals(schema) && isIntNewstype()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("newstype", Integer.parseInt(newstype));
            intent.putExtra("onelink", bundle);
            LogUtils.error("Jpush====Splash kong");
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("onDestroy");
        // Removes the runnables that are still queued and sets handler to null. The config
        // callbacks check handler for null, so a response that arrives after destruction skips
        // removeCallbacks.
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
            handler.removeCallbacks(myRunnable2);
            myRunnable = null;
            myRunnable2 = null;
            handler = null;
        }
    }

    /**
     * 请求第一个可用的config
     */
    class MyRunnable implements Runnable {
        WeakReference<SplashAct2> mSplashAct;

        public MyRunnable(SplashAct2 splashAct) {
            mSplashAct = new WeakReference<>(splashAct);
        }

        @Override
        public void run() {
            // Handles the first config URL. A response acts only while isGet is empty: it cancels
            // MyRunnable2 if still queued and records "0".
            Subscriber subscriber = new Subscriber<ConfigBean>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.info("onerror", "e: " + e.toString() + "======");

                    // removeCallbacks only drops MyRunnable2 if it has not run yet. Once both
                    // requests are in flight, isGet is what stops the second response from acting.
                    if (handler != null) {
                        handler.removeCallbacks(myRunnable2);
                    }
                    // An error that arrives first also ends the race: it falls back to
                    // unNormalJump, and a later success from the other URL is ignored.
                    if (TextUtils.isEmpty(isGet)) {
                        unNormalJump();
                        isGet = "0";
                    }

                }

                @Override
                public void onNext(ConfigBean configBean) {
                    if (TextUtils.isEmpty(isGet)) {
                        if (handler != null) {
                            handler.removeCallbacks(myRunnable2);
                        }
                        Gson gson = new Gson();
                        String configjson = gson.toJson(configBean);
                        LogUtils.info("configjson", configjson);
                        //存入到ACACHE中
                        ACache.get(SplashAct2.this).put("config", configjson);
                        setConfigData(configBean);
                        isGet = "0";
                    }
                }
            };
            LogUtils.info("confurl", Urls.CONFIGURL);
            RetrofitClient.getInstance(SplashAct2.this)
                    .createBaseApi().getConfigData(Urls.CONFIGURL, subscriber);
        }
    }


    /**
     * 请求第二个可用url
     */
    class MyRunnable2 implements Runnable {
        WeakReference<SplashAct2> mSplashAct;

        public MyRunnable2(SplashAct2 splashAct) {
            mSplashAct = new WeakReference<>(splashAct);
        }

        @Override
        public void run() {
            // Mirrors MyRunnable for Urls.CONFIGURL2, cancelling MyRunnable instead and recording
            // "1" in isGet.
            Subscriber subscriber = new Subscriber<ConfigBean>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.info("onerror", "e: " + e.toString() + "======");

                    if (handler != null) {
                        handler.removeCallbacks(myRunnable);
                    }
                    if (TextUtils.isEmpty(isGet)) {
                        unNormalJump();
                        isGet = "1";
                    }

                }

                @Override
                public void onNext(ConfigBean configBean) {
                    if (TextUtils.isEmpty(isGet)) {
                        if (handler != null) {
                            handler.removeCallbacks(myRunnable);
                        }
                        Gson gson = new Gson();
                        String configjson = gson.toJson(configBean);
                        LogUtils.info("configjson", configjson);
                        //存入到ACACHE中
                        ACache.get(SplashAct2.this).put("config", configjson);
                        setConfigData(configBean);
                        isGet = "1";
                    }
                }
            };
            LogUtils.info("confurl", Urls.CONFIGURL2);
            RetrofitClient.getInstance(SplashAct2.this)
                    .createBaseApi().getConfigData(Urls.CONFIGURL2, subscriber);
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls exit() instead of the default back handling.
        exit();
    }

}

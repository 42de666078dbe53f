/*
 * Fetches the remote configuration, caches its JSON, rewrites the static endpoint fields in Urls
 * from it, then announces a full refresh. getConfig checks connectivity and sends the request. On
 * success it stores the JSON under the "config" cache key, runs setConfigData and posts the
 * "AllRefresh" event, in that order, so listeners that read Urls after the event see the new
 * values. Requests that read Urls fields, such as the tracking calls in LaunchPageUtil, use
 * whatever values the last successful run set.
 */
package cn.prireno.toutiao.utils;

import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ConfigBean;
import cn.prireno.toutiao.net.http.RetrofitClient;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class RefreshAll {
    /**
     * 加载config
     */
    public static void getConfig() {
        // Without a connection, no request is made and only a toast is shown.
        if (NetworkUtil.isConn(App.appContext)) {
            ZgToast.showZgToast("努力加载中...");
            // The variable has the raw Subscriber type, but onNext still receives a ConfigBean
            // because the anonymous class declares that type.
            Subscriber subscriber = new Subscriber<ConfigBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged: Urls and the cache keep their previous values, and
                    // no "AllRefresh" event is posted.
                    LogUtils.info("onerror", "e: " + e.toString() + "======");
                }

                @Override
                public void onNext(ConfigBean configBean) {
                    //存储一下ConfigBean
                    String json = new Gson().toJson(configBean);
                    LogUtils.info("configjson", json);
                    // The whole bean is cached as JSON under "config", overwriting any earlier
                    // copy.
                    ACache.get(App.appContext).put("config", json);
                    //开始具体的配置刷新
                    setConfigData(configBean);
                    // The event is a plain String, so only subscribers that accept String events
                    // receive it. It is sent after Urls has been updated.
                    EventBus.getDefault().post("AllRefresh");
                }
            };
            LogUtils.info("confurl", Urls.CONFIGURL);
            // The config address itself comes from Urls.CONFIGURL, which setConfig never changes.
            RetrofitClient.getInstance(App.appContext).createBaseApi().getConfigData(Urls.CONFIGURL, subscriber);
        } else {
            ZgToast.showZgToast("网络不给力");
        }

    }

    /**
     * Only forwards to setConfig.
     */
    private static void setConfigData(ConfigBean configBean) {
        //设置config数据
        setConfig(configBean);
    }

    /**
     * Overwrites each listed Urls field from the bean without any check, so a missing value in the
     * reply replaces the old address with whatever getFinalUrl, or the raw getter, gives for it.
     */
    private static void setConfig(ConfigBean configBean) {
        //得到ConfigBean中得到的bean，针对网络请求的参数赋值
        Urls.DOMAINNAME = configBean.getDomainName();
        Urls.FIRSTPAGE =UrlTranferUtil.getFinalUrl(configBean.getFirstPage());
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
        // Field and getter names differ here: the version notice getters feed UPDATEINFO and
        // UPLOADUPDATEINFO, and getPushMessage feeds JPUSHLIST.
        Urls.UPDATEINFO = UrlTranferUtil.getFinalUrl(configBean.getVerNotice());
        Urls.UPLOADUPDATEINFO =UrlTranferUtil.getFinalUrl(configBean.getVerNoticePlus());
        Urls.JPUSHLIST = UrlTranferUtil.getFinalUrl(configBean.getPushMessage());
        Urls.SHAREDOMAINURL = configBean.getShareDomainName();
        Urls.GETHOTNEWS = UrlTranferUtil.getFinalUrl(configBean.getGetHotNews());
        Urls.RELEVANTARTICLESBYID = UrlTranferUtil.getFinalUrl(configBean.getRelevantArticlesById());
        Urls.REGISTRATIONSAVE = UrlTranferUtil.getFinalUrl(configBean.getRegistrationSave());
        Urls.GetSourceMediaChannelOtherList = UrlTranferUtil.getFinalUrl(configBean.getGetSourceMediaChannelOtherList());
        Urls.GetSourceMediaChannelInfo = UrlTranferUtil.getFinalUrl(configBean.getGetSourceMediaChannelInfo());
        // The clue addresses drive LaunchPageUtil: send compares its apiUrl with cluesAddApi to
        // choose add or remove, and getUserZhui requests cluesListApi.
        Urls.cluesAddApi = UrlTranferUtil.getFinalUrl(configBean.getCluesAddApi());
        Urls.cluesDelApi = UrlTranferUtil.getFinalUrl(configBean.getCluesDelApi());
        Urls.cluesListApi = UrlTranferUtil.getFinalUrl(configBean.getCluesListApi());
        Urls.allsearch = UrlTranferUtil.getFinalUrl(configBean.getAllsearch());
        Urls.searchSourceMediaChannelInfo = UrlTranferUtil.getFinalUrl(configBean.getSearchSourceMediaChannelInfo());
        Urls.userActionLog = UrlTranferUtil.getFinalUrl(configBean.getUserActionLog());
        Urls.COLLECTLIST2 = UrlTranferUtil.getFinalUrl(configBean.getCollectionList2());
        Urls.HISTORYLIST2 = UrlTranferUtil.getFinalUrl(configBean.getHistoryList2());
        Urls.collectionBatchDelApi = UrlTranferUtil.getFinalUrl(configBean.getCollectionBatchDelApi());
        Urls.historyBatchDelApi = UrlTranferUtil.getFinalUrl(configBean.getHistoryBatchDelApi());
        Urls.collectionCheckApi = UrlTranferUtil.getFinalUrl(configBean.getCollectionCheckApi());
        // The privacy and contact addresses are set last and, like the rest, are replaced only
        // when a config reply arrives.
        Urls.privacy = UrlTranferUtil.getFinalUrl(configBean.getPrivacy());
        Urls.contactus = UrlTranferUtil.getFinalUrl(configBean.getContactus());
    }
}

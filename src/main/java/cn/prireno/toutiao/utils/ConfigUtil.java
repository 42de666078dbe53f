/*
 * Loads the app's endpoint configuration and publishes it into the static fields of Urls. It
 * prefers a JSON string cached in SpUtils under "config" and falls back to the bundled config.json
 * asset when that cache is empty. GsonUtil parses the JSON into a ConfigBean, then setConfigData
 * copies each endpoint across, most of them through UrlTranferUtil.getFinalUrl. setConfig
 * therefore has to run before any code reads Urls. A separate helper reports whether both
 * external-storage permissions are granted.
 */
package cn.prireno.toutiao.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.prireno.toutiao.beans.ConfigBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigUtil {

    /**
     * 根据缓存或assets加载配置文件
     */
    public static void setConfig(Context context) {
        String cacheData = SpUtils.getString(context, "config", "");
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls through to the
        // asset copy.
        if (TextUtils.isEmpty(cacheData)) {
            String assetData = getJson(context, "config.json");
            cacheData = assetData;
            // Logged at error level with the full asset contents, so the fallback is visible in
            // logcat.
            Log.e("assetJson=",assetData);
        }
        // If reading the asset failed, getJson has returned an empty or partial string at this
        // point.
        ConfigBean configBean = GsonUtil.parseJsonToBean(cacheData, ConfigBean.class);
        setConfigData(configBean);
    }


    /**
     * 判断是否有相关权限
     */
    public static boolean isCheckPer(Context context) {

        //sdk版本是否>=23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both storage permissions must be granted; a single denial makes the result false.
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean isAllowed = true;

            // The && short-circuits, so after the first denial the remaining permissions are no
            // longer queried.
            for (String permission : permissions) {
                //检测是否有读写权限
                isAllowed = isAllowed && context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            }

            return isAllowed;
        } else {
            // Below API 23 permissions are granted at install time, so no runtime check applies.
            return true;
        }
    }

    /**
     * 读取JSON文件
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {

            AssetManager assetManager = context.getAssets();

            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // Lines are joined with no separator, which keeps JSON valid because newlines are only
            // whitespace between tokens; for example "{" and "\"a\":1}" become "{\"a\":1}".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            // A missing or unreadable asset is only logged; whatever text was read before the
            // failure, possibly nothing, is still returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Called only from setConfig, and every Urls field below is overwritten on each call;
     * configBean must be non-null or the first getter throws a NullPointerException.
     */
    private static void setConfigData(ConfigBean configBean) {
        // DOMAINNAME, LOCALNAME and SHAREDOMAINURL are copied as-is, while every other field is
        // passed through UrlTranferUtil.getFinalUrl.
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
        Urls.HISTORYLIST2 = UrlTranferUtil.getFinalUrl(configBean.getHistoryList2());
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
        // Field names differ from the config keys here: UPDATEINFO comes from verNotice,
        // UPLOADUPDATEINFO from verNoticePlus, and JPUSHLIST from pushMessage.
        Urls.UPDATEINFO = UrlTranferUtil.getFinalUrl(configBean.getVerNotice());
        Urls.UPLOADUPDATEINFO = UrlTranferUtil.getFinalUrl(configBean.getVerNoticePlus());
        Urls.JPUSHLIST = UrlTranferUtil.getFinalUrl(configBean.getPushMessage());
        Urls.SHAREDOMAINURL = configBean.getShareDomainName();
        Urls.GETHOTNEWS = UrlTranferUtil.getFinalUrl(configBean.getGetHotNews());
        Urls.RELEVANTARTICLESBYID = UrlTranferUtil.getFinalUrl(configBean.getRelevantArticlesById());
        Urls.REGISTRATIONSAVE = UrlTranferUtil.getFinalUrl(configBean.getRegistrationSave());
        Urls.GetSourceMediaChannelOtherList = UrlTranferUtil.getFinalUrl(configBean.getGetSourceMediaChannelOtherList());
        Urls.GetSourceMediaChannelInfo = UrlTranferUtil.getFinalUrl(configBean.getGetSourceMediaChannelInfo());


        Urls.cluesAddApi = UrlTranferUtil.getFinalUrl(configBean.getCluesAddApi());
        Urls.cluesDelApi = UrlTranferUtil.getFinalUrl(configBean.getCluesDelApi());
        Urls.cluesListApi = UrlTranferUtil.getFinalUrl(configBean.getCluesListApi());


        Urls.allsearch = UrlTranferUtil.getFinalUrl(configBean.getAllsearch());
        Urls.searchSourceMediaChannelInfo = UrlTranferUtil.getFinalUrl(configBean.getSearchSourceMediaChannelInfo());
        Urls.userActionLog = UrlTranferUtil.getFinalUrl(configBean.getUserActionLog());

        // The batch-delete and collection-check endpoints are resolved the same way, each from the
        // ConfigBean getter of the matching name.
        Urls.collectionBatchDelApi = UrlTranferUtil.getFinalUrl(configBean.getCollectionBatchDelApi());
        Urls.historyBatchDelApi = UrlTranferUtil.getFinalUrl(configBean.getHistoryBatchDelApi());
        Urls.collectionCheckApi = UrlTranferUtil.getFinalUrl(configBean.getCollectionCheckApi());

    }
}

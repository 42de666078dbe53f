/*
 * Adds the fixed request parameters (language, localName, appId, ver, deviceId, marketId) to the
 * caller's map in place, logs the map as JSON beside the action URL, and returns that same map.
 */
package cn.prireno.toutiao.net.http;

import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.Urls;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @描述 统一添加公共参数
 */
public class CommonParams {
    /**
     * The raw Map type accepts any key and value types. Entries already stored under these six
     * keys are overwritten, and the map must be mutable or put will throw.
     */
    public static Map setCommonParm(Map paramsMap,String action) {
        String dev_base = "006b";
        String ver = Constants.VERSIONCODE;
        String deviceid = Constants.SERIAL.toString();
        String channelid = "xggtt_google" ;
        String localName=Urls.LOCALNAME;
        paramsMap.put("language", "CNT");
        paramsMap.put("localName", localName);
        paramsMap.put("appId", dev_base);
        paramsMap.put("ver", ver);
        paramsMap.put("deviceId", deviceid);
        paramsMap.put("marketId", channelid);
        Set<Map.Entry> set = paramsMap.entrySet();
        Iterator<Map.Entry> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            if (entry != null && entry.getKey() != null) {
                entry.getValue();
            }
        }
        // Logs the map after the common parameters are added, so the log shows the full set that
        // will be sent.
        LogUtils.info("url="+action+";参数:" + GsonUtil.parseMapToJson(paramsMap));
        return paramsMap;
    }
}

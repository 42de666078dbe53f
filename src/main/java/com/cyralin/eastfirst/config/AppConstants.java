package com.cyralin.eastfirst.config;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UrlUtils;

/**
 * The product's identity in requests; init() fills it from the app type, the version and the
 * channel the app came from.
 */
public class AppConstants {
    public static String softType;
    public static String softName;
    /** The same identity, as the works page's address names it. */
    public static String SOFT_TYPE = AppConfig3.appType;
    public static String SOFT_NAME = AppConfig3.appType + "Android";
    public static String softId;
    /** The country code of the phone numbers accounts use. */
    public static final String COUNTRY_CODE = "86";
    /** The channel the app was installed from, and its version. */
    public static String channelMark;
    public static String curVersion;
    /** The client's kind and version, as requests name them. */
    public static final String CLIENT_TYPE = "android";
    public static String VERSION;
    /** The page an invite shares (its QR code), where a friend gets the app. */
    public static String SHARE_URL = AppConfig4.MALL_URL + "invite.html";

    public static void init() {
        softType = AppConfig3.appType;
        softName = AppConfig3.appType + "Android";
        softId = AppConfig3.appType;
        VERSION = DeviceInfo.getAppVersion();
        channelMark = DeviceInfo.getAppQid();
        curVersion = VERSION;
        AppConfig.businessMark = softType;
        AppConfig.appName = softName;
        AppConfig3.clientParam = UrlUtils.getClientParam(ResourceUtils.getContext());
    }
}

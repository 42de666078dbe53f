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
    public static String softId;
    /** The country code of the phone numbers accounts use. */
    public static final String COUNTRY_CODE = "86";
    /** The channel the app was installed from, and its version. */
    public static String channelMark;
    public static String curVersion;
    /** The client's kind and version, as requests name them. */
    public static final String CLIENT_TYPE = "android";
    public static String VERSION;

    public static void init() {
        softType = AppConfig3.paramSeparator;
        softName = AppConfig3.paramSeparator + "Android";
        softId = AppConfig3.paramSeparator;
        VERSION = DeviceInfo.getAppVersion();
        channelMark = DeviceInfo.getAppQid();
        curVersion = VERSION;
        AppConfig.businessMark = softType;
        AppConfig.appName = softName;
        AppConfig3.clientParam = UrlUtils.getClientParam(ResourceUtils.getContext());
    }
}

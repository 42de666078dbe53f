package com.cyralin.eastfirst.config;

import com.cyralin.eastfirst.utils.DeviceInfo;

/**
 * The product's identity in requests; init() fills it from the app type.
 */
public class AppConstants {
    public static String softType;
    public static String softName;
    public static String softId;
    /** The country code of the phone numbers accounts use. */
    public static final String COUNTRY_CODE = "86";
    /** The client's kind and version, as requests name them. */
    public static final String CLIENT_TYPE = "android";
    public static String VERSION;

    public static void init() {
        softType = AppConfig3.paramSeparator;
        softName = AppConfig3.paramSeparator + "Android";
        softId = AppConfig3.paramSeparator;
        VERSION = DeviceInfo.getAppVersion();
    }
}

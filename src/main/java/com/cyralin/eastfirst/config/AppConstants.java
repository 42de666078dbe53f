package com.cyralin.eastfirst.config;

import com.cyralin.eastfirst.utils.DeviceInfo;

/**
 * The product's identity in requests; init() fills it from the app type.
 */
public class AppConstants {
    public static String softType;
    public static String softName;
    /** The same identity, as the works page's address names it. */
    public static String SOFT_TYPE = AppConfig3.paramSeparator;
    public static String SOFT_NAME = AppConfig3.paramSeparator + "Android";
    /** The client's kind and version, as requests name them. */
    public static final String CLIENT_TYPE = "android";
    public static String VERSION;
    /** The page an invite shares (its QR code), where a friend gets the app. */
    public static String SHARE_URL = AppConfig4.MALL_URL + "invite.html";

    public static void init() {
        softType = AppConfig3.paramSeparator;
        softName = AppConfig3.paramSeparator + "Android";
        VERSION = DeviceInfo.getAppVersion();
    }
}

package com.cyralin.eastfirst.config;

/**
 * The app's keys at QQ and Weibo (placeholders: the platforms' sign-in services are stand-ins
 * here), and Weibo's API address, the system property "eastfirst.weibo.url" (by default Weibo's).
 */
public class ThirdPartyKeys {
    public static final String QQ_APP_ID = "100000000";
    public static final String SINA_APP_KEY = "0000000000";
    public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static String SINA_API_URL = System.getProperty("eastfirst.weibo.url", "https://api.weibo.com/2/");
}

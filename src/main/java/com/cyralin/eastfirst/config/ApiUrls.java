package com.cyralin.eastfirst.config;

/**
 * The flow's addresses: all on one base address, the system property "eastfirst.base.url", by
 * default the stand-in backend on this machine; the switches set at start.
 */
public class ApiUrls {
    public static String baseUrl = System.getProperty("eastfirst.base.url", "http://127.0.0.1:8086/eastfirst/");

    /** The splash: its settings, its ads, and the shows and clicks of those ads. */
    public static String splashConfigUrl = baseUrl + "splash/config";
    public static String splashAdUrl = baseUrl + "splash/ad";
    public static String splashAdReportUrl = baseUrl + "splash/ad/report";
    public static String bindingApkUrl = baseUrl + "bindingapk/partner.apk";
    public static String bindingSecondApkUrl = baseUrl + "bindingapk/partner2.apk";
    /** The push service a device is reached by; the news a widget or subscription shows. */
    public static String pushTypeUrl = baseUrl + "push/type";
    public static String subscribeNewsUrl = baseUrl + "subscribe/news";
    /** The user center: sign-in, the user, the wallet and its records, the vouchers. */
    public static String userLoginUrl = baseUrl + "user/login";
    public static String userInfoUrl = baseUrl + "user/info";
    public static String walletUrl = baseUrl + "wallet";
    public static String walletRecordsUrl = baseUrl + "wallet/records";
    public static String voucherListUrl = baseUrl + "voucher/list";
    /** The phone accounts: login by phone and password. */
    public static String passwordLoginUrl = baseUrl + "account/login";
    /** Waking friends up: the friends away for long, whether the user may wake them now, the
     *  settings and reward, a wake-up to all, to one or to a batch, and the user's own waking
     *  (told by a push it opened). */
    public static String WAKE_UP_FRIENDS_LIST = baseUrl + "wakeup/friends";
    public static String WAKE_UP_FLAG = baseUrl + "wakeup/flag";
    public static String WAKE_UP_CONFIG = baseUrl + "wakeup/config";
    public static String WAKE_UP_FRIEND = baseUrl + "wakeup/friend";
    public static String WAKE_UP_BATCH = baseUrl + "wakeup/batch";
    public static String UPLOAD_WAKEN = baseUrl + "wakeup/waken";

    /** Third-party login names go without the app type prefix when set. */
    public static boolean thirdLoginWithoutPrefix = false;
    /** The video publish address is read from the config table. */
    public static boolean readVideoPublishUrlFromTable = false;
    /** Video and short video use the newer common interface. */
    public static boolean useNewVideoApi = false;
}

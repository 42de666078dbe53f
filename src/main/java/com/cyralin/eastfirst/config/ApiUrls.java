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
    /** The phone accounts: login by phone and password, whether a phone has one, its SMS codes, register, reset, bind. */
    public static String passwordLoginUrl = baseUrl + "account/login";
    public static String accountCheckUrl = baseUrl + "account/check";
    public static String smsSendUrl = baseUrl + "account/sms/send";
    public static String smsVerifyUrl = baseUrl + "account/sms/verify";
    public static String registerUrl = baseUrl + "account/register";
    public static String resetPasswordUrl = baseUrl + "account/reset";
    public static String bindMobileUrl = baseUrl + "account/bind";
    /** What an account gets once for binding its phone, and for its first login after that. */
    public static String bindPhoneAwardUrl = baseUrl + "account/award/bindphone";
    public static String bindMobAndLoginUrl = baseUrl + "account/award/bindlogin";
    /** A platform's user free to bind, bind, whether the account may unbind, unbind; the nickname; an invite code. */
    public static String thirdCheckUrl = baseUrl + "account/third/check";
    public static String thirdBindUrl = baseUrl + "account/third/bind";
    public static String thirdCheckUnbindUrl = baseUrl + "account/third/checkunbind";
    public static String thirdUnbindUrl = baseUrl + "account/third/unbind";
    public static String updateNickUrl = baseUrl + "account/nick";
    public static String inviteCodeUrl = baseUrl + "account/invitecode";
    /** The signed-in account's key for a password change. */
    public static String accountKeyUrl = baseUrl + "account/key";

    /** The account screens offer the third-party logins. */
    public static boolean hasThirdLogin = true;
    /** Third-party login names go without the app type prefix when set. */
    public static boolean thirdLoginWithoutPrefix = false;
    /** The video publish address is read from the config table. */
    public static boolean readVideoPublishUrlFromTable = false;
    /** Video and short video use the newer common interface. */
    public static boolean useNewVideoApi = false;
}

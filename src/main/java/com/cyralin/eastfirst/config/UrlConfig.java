package com.cyralin.eastfirst.config;

/**
 * Addresses of the invite, lucky-bag, mall and error-report services, on the flow's base address
 * (ApiUrls.baseUrl).
 */
public class UrlConfig {
    /** Whether the user may still enter an invite code, and the rewards of one. */
    public static String CHECK_INVITE_CODE_URL = ApiUrls.baseUrl + "invite/check";
    /** An invite code entered: its reward, or why it is refused. */
    public static String INVITE_AWARD_URL = ApiUrls.baseUrl + "invite/award";
    public static String INVITE_AWARD_TEST_URL = ApiUrls.baseUrl + "invite/award";
    /** An invite code that came with the install. */
    public static String OPEN_INSTALL_INVITE_CODE_URL = ApiUrls.baseUrl + "invite/install";
    /** The mall's time, which its signed addresses carry. */
    public static String MALL_TIMESTAMP = ApiUrls.baseUrl + "h5/timestamp";
    /** Today's lucky bag taken. */
    public static String TAKE_LUCKLY_BAG_URL = ApiUrls.baseUrl + "task/lucklybag";
    /** The reasons an article can be reported for. */
    public static String ERROR_CONTENT_URL = ApiUrls.baseUrl + "error/content";
    /** An article's error report sent. */
    public static String SUBMIT_ERROR_CONTENT_URL = ApiUrls.baseUrl + "error/submit";
    /** The invite statistics, the divided rewards (the type follows), the red envelope information
     *  and the gift bags of a user; the lucky bag's state. */
    public static String INVITE_FRIEND_BONUS_URL = ApiUrls.baseUrl + "invite/bonus";
    public static String DIVIDE_REWARDS_URL = ApiUrls.baseUrl + "invite/rewards/";
    public static String BONUS_URL = ApiUrls.baseUrl + "invite/hongbao";
    public static String GIFT_BAG_URL = ApiUrls.baseUrl + "invite/giftbag";
    public static String LUCKLY_BAG_STATUS_URL = ApiUrls.baseUrl + "task/lucklybag/status";
}

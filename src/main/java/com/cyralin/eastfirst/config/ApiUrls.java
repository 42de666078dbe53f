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
    /** The news feed: a channel's pages, an item closed with its reasons, a vote on a picture. */
    public static String newsListUrl = baseUrl + "news/list";
    public static String newsInfoUrl = baseUrl + "news/info";
    public static String newsDislikeUrl = baseUrl + "news/dislike";
    public static String newsVoteUrl = baseUrl + "news/vote";
    /** The channels: the user's and the others, a feed's second-level channels, the car channels; the feeds' banners. */
    public static String channelListUrl = baseUrl + "channel/list";
    public static String channelSyncUrl = baseUrl + "channel/sync";
    public static String secondChannelUrl = baseUrl + "channel/second";
    public static String carChannelUrl = baseUrl + "channel/car";
    public static String bannerUrl = baseUrl + "banner";
    /** The rankings: the most read news, the users with the most fans. */
    public static String hotNewsUrl = baseUrl + "news/hot";
    public static String userRankUrl = baseUrl + "user/rank";
    /** The cities the local channel can show. */
    public static String cityListUrl = baseUrl + "city/list";
    /** The user center: sign-in, the user, the wallet and its records, the vouchers. */
    public static String userLoginUrl = baseUrl + "user/login";
    public static String userInfoUrl = baseUrl + "user/info";
    public static String walletUrl = baseUrl + "wallet";
    public static String walletRecordsUrl = baseUrl + "wallet/records";
    public static String voucherListUrl = baseUrl + "voucher/list";
    /** The video feed: the channels, a channel's videos page by page, the operation log, the video ads. */
    public static String VIDEO_CHANNEL_URL = baseUrl + "video/channels";
    public static String videoListUrl = baseUrl + "video/list";
    public static String VIDEO_OPERATION_LOG_URL = baseUrl + "video/log";
    public static String videoAdUrl = baseUrl + "video/ad";
    /** A like or step on a video (posted), and a video's counts (asked). */
    public static String videoVoteUrl = baseUrl + "video/vote";
    /** The other videos of a video's channel (its page's related list). */
    public static String videoRelatedUrl = baseUrl + "video/related";
    /**
     * The followed accounts: an account's items, information and tabs; subscribe, sync, stick;
     * the recommended and the subscribed accounts; the catalogue's categories and accounts; search.
     */
    public static String EAST_MARK_NEWS = baseUrl + "eastmark/news";
    public static String EAST_MARK_INFO = baseUrl + "eastmark/info";
    public static String EAST_MARK_TYPE = baseUrl + "eastmark/types";
    public static String SUBSCRIBE_EAST_MARK = baseUrl + "eastmark/subscribe";
    public static String SYNC_EAST_MARK = baseUrl + "eastmark/sync";
    public static String STICK_EAST_MARK = baseUrl + "eastmark/stick";
    public static String RECOMMEND_EAST_MARK = baseUrl + "eastmark/recommend";
    public static String SUBSCRIBED_EAST_MARK = baseUrl + "eastmark/subscribed";
    public static String eastMarkCategoryUrl = baseUrl + "eastmark/categories";
    public static String eastMarkAccountsUrl = baseUrl + "eastmark/accounts";
    public static String eastMarkSearchUrl = baseUrl + "eastmark/search";
    /** The readers who rewarded an account's article or video. */
    public static String eastMarkRewardsUrl = baseUrl + "eastmark/rewards";
    /** The message centre: comments on the user's words, likes, marking them read, system messages. */
    public static String COMMENT_URL = baseUrl + "message/comment";
    public static String ZAN_URL = baseUrl + "message/zan";
    public static String MARK_READ_URL = baseUrl + "message/read";
    public static String SYSTEM_MESSAGE_URL = baseUrl + "message/system";
    /** The news pushed to a device lately; feedback and the common problems page. */
    public static String pushHistoryUrl = baseUrl + "push/history";
    public static String feedbackUrl = baseUrl + "feedback";
    public static String commonProblemUrl = baseUrl + "feedback/problems.html";
    /** A signed-in user's favourites: a page of them, one added, some deleted, the device's handed over. */
    public static String favoriteListUrl = baseUrl + "favorite/list";
    public static String favoriteAddUrl = baseUrl + "favorite/add";
    public static String favoriteDeleteUrl = baseUrl + "favorite/delete";
    public static String favoriteSyncUrl = baseUrl + "favorite/sync";
    /** The search: hot words, suggestions for what is typed, the news and the videos found for a word. */
    public static String searchHotWordsUrl = baseUrl + "search/hotwords";
    public static String searchTermsUrl = baseUrl + "search/terms";
    public static String searchNewsUrl = baseUrl + "search/news";
    public static String searchVideoUrl = baseUrl + "search/video";
    /**
     * The web search's pages (the question and picture searches, and the address of a result's
     * click), by the setting eastfirst.search.url; by default the stand-in's pages on this machine.
     */
    public static String webSearchUrl = System.getProperty("eastfirst.search.url", baseUrl + "so/");
    /** Comments: an article's, a comment's replies, a new comment or reply, a like. */
    public static String commentListUrl = baseUrl + "comment/list";
    public static String commentRepliesUrl = baseUrl + "comment/replies";
    public static String commentPostUrl = baseUrl + "comment/post";
    public static String commentZanUrl = baseUrl + "comment/zan";
    public static String commentReportUrl = baseUrl + "comment/report";
    /** A user's comments with their articles (the personal centre), and whether the device may still reply today. */
    public static String commentUrl = baseUrl + "comment/user";
    public static String REVIEW_STATUS_URL = baseUrl + "comment/status";
    /** The phone accounts: login by phone and password, whether a phone has one, its SMS codes, register, reset, bind. */
    public static String passwordLoginUrl = baseUrl + "account/login";
    /** The task centre: its rows, its guide, a task done elsewhere (opening notifications), the
     *  sign-in week and the day's sign-in, the money tree and its collection; the lucky bags' week. */
    public static String taskCenterUrl = baseUrl + "task/center";
    public static String taskCenterGuideUrl = baseUrl + "task/guide";
    public static String OPEN_PUSH_TASK = baseUrl + "task/complete?task=46";
    public static String taskSignInfoUrl = baseUrl + "task/sign/info";
    public static String taskSignUrl = baseUrl + "task/sign";
    public static String coinsTreeUrl = baseUrl + "task/tree";
    public static String coinsTreeCollectUrl = baseUrl + "task/tree/collect";
    public static String signUrl = baseUrl + "sign/info";
    /** The coins earned all told and yesterday (the "my coins" screen). */
    public static String bonusSummaryUrl = baseUrl + "bonus/summary";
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
    /** The newest release of the app type. */
    public static String otaVersionUrl = baseUrl + "ota/version";
    /** Whether the device wants pushes. */
    public static String pushStateUrl = baseUrl + "push/state";
    /** The signed-in account's coins and money. */
    public static String bonusMoneyUrl = baseUrl + "account/bonus";
    /** The signed-in account's key for a password change. */
    public static String accountKeyUrl = baseUrl + "account/key";
    /** Waking friends up: the friends away for long, whether the user may wake them now, the
     *  settings and reward, a wake-up to all, to one or to a batch, the user's contacts, and the
     *  user's own waking (told by a push it opened). */
    public static String WAKE_UP_FRIENDS_LIST = baseUrl + "wakeup/friends";
    public static String WAKE_UP_FLAG = baseUrl + "wakeup/flag";
    public static String WAKE_UP_CONFIG = baseUrl + "wakeup/config";
    public static String WAKE_UP_FRIEND = baseUrl + "wakeup/friend";
    public static String WAKE_UP_BATCH = baseUrl + "wakeup/batch";
    public static String UPLOAD_WAKEN = baseUrl + "wakeup/waken";
    public static String wakeUpContactsUrl = baseUrl + "wakeup/contacts";
    /** The works management page of an account's articles (the code named a fixed address on
     *  another network): the system property eastfirst.works.url, by default the stand-in's. */
    public static String worksManagementUrl = System.getProperty("eastfirst.works.url", baseUrl + "h5/articleManagement.html");
    /** The user's apprentices, page by page. */
    public static String myTuersUrl = baseUrl + "invite/tuers";
    /** The make-money page's share card: the user's invite page and the card's background. */
    public static String shareCardUrl = baseUrl + "invite/share";
    /** A tap on an activity entry. */
    public static String activityReportUrl = baseUrl + "activity/report";

    /** A picture set's pictures and captions, and what it recommends after them. */
    public static String imageNewsUrl = baseUrl + "news/images";
    public static String imageNewsRecommendUrl = baseUrl + "news/images/recommend";
    /** The ad service (a plain stand-in here): ads for a slot, read counts, the picture sets' Taobao label reports. */
    public static String adUrl = baseUrl + "ad/list";
    public static String readAdUrl = baseUrl + "ad/read";
    public static String taobaoAdShowUrl = baseUrl + "ad/taobao/show";
    public static String taobaoAdClickUrl = baseUrl + "ad/taobao/click";

    /** The polled config. */
    public static String pollingUrl = baseUrl + "polling/config";
    /** A read article reported for its reward. */
    public static String uploadReadUrl = baseUrl + "news/read/upload";
    /** Whether a coupon runs, and its page. */
    public static String couponConfigUrl = baseUrl + "coupon/config";
    /** The topics' JSON files, by the name of the topic's page. */
    public static String topicJsonUrl = baseUrl + "topic/";
    /** Rewards: an order, its state, the user's records, the rewards paid by the authors' readers. */
    public static String rewardOrderUrl = baseUrl + "reward/order";
    public static String rewardStatusUrl = baseUrl + "reward/status";
    public static String rewardRecordsUrl = baseUrl + "reward/records";
    public static String rewardDynamicsUrl = baseUrl + "reward/dynamics";
    /** The articles related to an article. */
    public static String newsRelatedUrl = baseUrl + "news/related";

    /** The settings show the bound-account row and the user agreement. */
    public static boolean showBoundAccount = true;
    public static boolean showUserAgreement = true;
    /** The account screens offer the third-party logins. */
    public static boolean hasThirdLogin = true;
    /** Third-party login names go without the app type prefix when set. */
    public static boolean thirdLoginWithoutPrefix = false;
    /** The video publish address is read from the config table. */
    public static boolean readVideoPublishUrlFromTable = false;
    /** Video and short video use the newer common interface. */
    public static boolean useNewVideoApi = false;

    /** The activity list and an activity's statistics. */
    public static String activityListUrl = baseUrl + "activity/list";
    public static String activityStatisticsUrl = baseUrl + "activity/statistics";
    /** Whether a red envelope was taken (the code named a fixed address on another network): the
     *  system property eastfirst.hongbao.url, by default the stand-in's. */
    public static String hongbaoClaimStateUrl = System.getProperty("eastfirst.hongbao.url", baseUrl + "duobao/hasReceivedPresent");
}

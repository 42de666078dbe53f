package cn.prireno.toutiao.utils;

/**
 * 接口地址。配置地址和图片地址是常量（可用系统属性改写），其余字段启动时由
 * SplashAct / ConfigUtil / RefreshAll 根据 config 填写，BENIFITURL、optionalList 由 MainFragment 填写。
 */
public class Urls {

    //配置地址（方案1 / 方案2）
    public static String CONFIGURL = System.getProperty("toutiao.config.url", "http://127.0.0.1:8086/config");
    public static String CONFIGURL2 = System.getProperty("toutiao.config.url2", "http://127.0.0.1:8086/config2");
    //图片地址
    public static String IMAGEURL = System.getProperty("toutiao.image.url", "http://127.0.0.1:8086/");
    //接口域名：RetrofitClient 类加载时用它做 baseUrl，所以在 config 到来前也要是合法地址
    public static String DOMAINNAME = System.getProperty("toutiao.domain.url", "http://127.0.0.1:8086/");
    //自选信源列表（In_OptionalFragment）
    public static String OPTIONALSIGN = System.getProperty("toutiao.optional.url", "http://127.0.0.1:8086/api/home/optionalSign");

    public static String LOCALNAME = "";
    public static String SHAREDOMAINURL = "";

    //首页、频道、专题
    public static String FIRSTPAGE = "";
    public static String FIRSTPAGE2 = "";
    public static String VIDEOLIST = "";
    public static String CHANNELPAGE = "";
    public static String SPECIALLISTPAGE = "";
    public static String GETHOTNEWS = "";
    public static String RELEVANTARTICLESBYID = "";
    public static String SEARCHAPI = "";
    public static String SERVICEPAGE = "";
    public static String MYPAGE = "";
    public static String PREFERENTIALPAGE = "";
    public static String BENIFITURL = "";
    public static String optionalList = "";

    //信源选择
    public static String SELECTCHANNELSIGNLIST = "";
    public static String SELECTCHANNEADD = "";
    public static String SELECTCHANNELIST = "";

    //收藏、历史
    public static String HISTORYADD = "";
    public static String HISTORYLIST = "";
    public static String HISTORYLIST2 = "";
    public static String COLLECTADD = "";
    public static String COLLECTDEL = "";
    public static String COLLECTLIST = "";
    public static String COLLECTLIST2 = "";
    public static String collectionBatchDelApi = "";
    public static String historyBatchDelApi = "";
    public static String collectionCheckApi = "";

    //登录
    public static String THIRDPARTYLOGIN = "";
    public static String LOGINSTATUS = "";
    public static String LOGOUT = "";
    //微信登录换 token、取用户信息的接口（WXEntryActivity）
    public static String WXAPIURL = System.getProperty("toutiao.wechat.url", "https://api.weixin.qq.com/");

    //纠错、意见反馈
    public static String ERRORCOMPLAIN = "";
    public static String ERRORTYPELIST = "";
    public static String OPINIONADD = "";
    public static String OPINIONUPLOADFILE = "";

    //统计、广告
    public static String STATISTICSAPI = "";
    public static String OPENADVURL = "";
    public static String OPENADVSTATISTICURL = "";
    public static String userActionLog = "";

    //升级
    public static String UPDATE = "";
    public static String UPDATEINFO = "";
    public static String UPLOADUPDATEINFO = "";

    //推送
    public static String JPUSHLIST = "";
    public static String REGISTRATIONSAVE = "";

    //追踪（信源）
    public static String GetSourceMediaChannelInfo = "";
    public static String GetSourceMediaChannelOtherList = "";
    public static String cluesAddApi = "";
    public static String cluesDelApi = "";
    public static String cluesListApi = "";

    //搜索
    public static String allsearch = "";
    public static String searchSourceMediaChannelInfo = "";

    //协议、联系我们
    public static String privacy = "";
    public static String contactus = "";
}

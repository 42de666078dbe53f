/*
 * Holds a flat set of address and name strings, one per remote call or page, each in a private
 * field with its own getter and setter, except contactus, which is also public. Nothing is
 * derived, joined or checked here. Every getter returns exactly what was last set, or null if
 * nothing was set.
 */
package cn.prireno.toutiao.beans;

/**
 * Accessors are declared in an order unrelated to the fields, so search by name rather than
 * position when adding or changing an address.
 */
public class ConfigBean {
    /**
     * Kept apart from shareDomainName; the two are set and read independently, so changing one
     * never affects the other.
     */
    private String domainName;//域名
    private String shareDomainName;
    private String localName;//国家，http,连接前缀
    private String statisticsApi;//统计数据接口
    /**
     * Public, unlike every other field, so it can be read or replaced directly as well as through
     * getContactus and setContactus.
     */
    public String contactus;
    private String privacy;
    private String buryingPointApi;//国家，http,页面埋点接口
    private String firstPage;//国家，http,首页接口
    private String videoList;//视频接口
    private String channelPage;//国家，http,频道页接口
    private String servicePage;//国家，http,服务页接口
    private String myPage;//国家，http,我的页面接口
    private String pushMessage;//国家，http,推送信息接口
    private String openAdvUrl;//国家，http,开屏广告接口
    private String openAdvStatisticUrl;//国家，http,广告统计接口
    private String opinionList;//国家，http,我的-意见反馈列表
    private String opinionAdd;//国家，http,我的-意见反馈上传
    private String opinionUploadFile;//国家，http,我的-意见反馈上传文件
    private String errortypeList;//国家，http,我的-错误反馈类型列表
    private String errorComplain;//国家，http,我的-错误反馈
    private String selectChannelSignList;//国家，http,工具条按钮列表
    private String selectChannelAdd;//国家，http,工具条按钮选择
    private String selectChannelList;//国家，http,工具条添加频道
    /**
     * verNotice, verNoticePlus and update each have their own accessors, and nothing here links
     * them; set each one that callers read.
     */
    private String verNotice;//国家，http,软件更新接口
    private String verNoticePlus;//国家，http,软件更新接口
    private String searchApi;//国家，http,搜索接口
    private String allsearch;//，http,新接口
    private String searchSourceMediaChannelInfo;//，http,更多分页接口
    /**
     * Begins with a capital letter, so its accessors carry a doubled Get prefix,
     * getGetSourceMediaChannelInfo and setGetSourceMediaChannelInfo; keep that spelling when
     * wiring it.
     */
    private String GetSourceMediaChannelInfo;//，http,更多URL接口
    /**
     * Also capitalized, giving getGetSourceMediaChannelOtherList; the bean property name derived
     * from these accessors differs from the field name in the case of its first letter.
     */
    private String GetSourceMediaChannelOtherList;//，http,更多URL接口
    private String preferentialPage;//国家，http,优惠缘由和规则接口
    private String collectionList;//国家，http,我的-收藏列表
    /**
     * collectionList and collectionList2 are separate values with separate accessors; nothing
     * falls back from one to the other when one is null.
     */
    private String collectionList2;//国家，http,全部收藏列表
    private String historyList;//国家，http,我的-历史列表
    /**
     * historyList and historyList2 likewise stay independent, and each getter returns only its own
     * field.
     */
    private String historyList2;//国家，http,全部历史列表
    /**
     * The collection add, delete, check and batch delete addresses are four independent strings;
     * none is built from collectionList or collectionList2.
     */
    private String collectionAddApi;
    private String collectionDelApi;
    private String collectionCheckApi;
    private String collectionBatchDelApi;
    private String historyAddApi;
    private String historyBatchDelApi;
    private String update;//http,软件更新接口
    private String thirdPartyLogin;
    private String loginStatus;
    private String logout;
    /**
     * firstPage2 is independent of firstPage; reading one never consults the other, so a caller
     * that needs both must set both.
     */
    private String firstPage2;//国家，http,首页接口


    /**
     * specialListApi and the three clues fields carry no inline notes; like the rest they are
     * plain strings with no default value.
     */
    private String specialListApi;

    private String cluesListApi;
    private String cluesAddApi;
    private String cluesDelApi;
    private String userActionLog;//国家，http,用戶日誌
    private String registrationSave;//国家，http,用戶註冊
    private String relevantArticlesById;//国家，http,相關推送
    /**
     * Named like a getter, so its accessor becomes getGetHotNews; the field itself is a plain
     * string like the rest.
     */
    private String getHotNews;//国家，http,提示方塊


    public String getVideoList() {
        return videoList;
    }

    public void setVideoList(String videoList) {
        this.videoList = videoList;
    }

    public String getFirstPage2() {
        return firstPage2;
    }

    public void setFirstPage2(String firstPage2) {
        this.firstPage2 = firstPage2;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    /**
     * Returns the same public field that outside code may also have written directly, so the
     * result need not come from setContactus.
     */
    public String getContactus() {
        return contactus;
    }

    /**
     * Overwrites the public field; a direct assignment from outside has the same effect and
     * bypasses this method.
     */
    public void setContactus(String contactus) {
        this.contactus = contactus;
    }

    public String getCollectionBatchDelApi() {
        return collectionBatchDelApi;
    }

    public void setCollectionBatchDelApi(String collectionBatchDelApi) {
        this.collectionBatchDelApi = collectionBatchDelApi;
    }

    public String getHistoryBatchDelApi() {
        return historyBatchDelApi;
    }

    public void setHistoryBatchDelApi(String historyBatchDelApi) {
        this.historyBatchDelApi = historyBatchDelApi;
    }

    public String getCollectionCheckApi() {
        return collectionCheckApi;
    }

    public void setCollectionCheckApi(String collectionCheckApi) {
        this.collectionCheckApi = collectionCheckApi;
    }

    public String getAllsearch() {
        return allsearch;
    }

    public void setAllsearch(String allsearch) {
        this.allsearch = allsearch;
    }

    public String getSearchSourceMediaChannelInfo() {
        return searchSourceMediaChannelInfo;
    }

    public void setSearchSourceMediaChannelInfo(String searchSourceMediaChannelInfo) {
        this.searchSourceMediaChannelInfo = searchSourceMediaChannelInfo;
    }

    public String getCollectionList2() {
        return collectionList2;
    }

    public void setCollectionList2(String collectionList2) {
        this.collectionList2 = collectionList2;
    }

    public String getHistoryList2() {
        return historyList2;
    }

    public void setHistoryList2(String historyList2) {
        this.historyList2 = historyList2;
    }

    public String getUserActionLog() {
        return userActionLog;
    }

    public void setUserActionLog(String userActionLog) {
        this.userActionLog = userActionLog;
    }

    /**
     * Reads the capitalized field; the doubled Get is only part of the method name, not a second
     * lookup.
     */
    public String getGetSourceMediaChannelOtherList() {
        return GetSourceMediaChannelOtherList;
    }

    public void setGetSourceMediaChannelOtherList(String getSourceMediaChannelOtherList) {
        // Assigns without this because the capitalized field and the lowercase parameter are
        // different names, so no shadowing occurs.
        GetSourceMediaChannelOtherList = getSourceMediaChannelOtherList;
    }

    public String getGetSourceMediaChannelInfo() {
        return GetSourceMediaChannelInfo;
    }

    public void setGetSourceMediaChannelInfo(String getSourceMediaChannelInfo) {
        // Same pattern as the other capitalized field: the parameter differs from the field by
        // case, so the plain assignment reaches the field.
        GetSourceMediaChannelInfo = getSourceMediaChannelInfo;
    }

    public String getCluesAddApi() {
        return cluesAddApi;
    }

    public void setCluesAddApi(String cluesAddApi) {
        this.cluesAddApi = cluesAddApi;
    }

    public String getCluesDelApi() {
        return cluesDelApi;
    }

    public void setCluesDelApi(String cluesDelApi) {
        this.cluesDelApi = cluesDelApi;
    }

    public String getCluesListApi() {
        return cluesListApi;
    }

    public void setCluesListApi(String cluesListApi) {
        this.cluesListApi = cluesListApi;
    }

    public String getRegistrationSave() {
        return registrationSave;
    }

    public void setRegistrationSave(String registrationSave) {
        this.registrationSave = registrationSave;
    }

    public String getRelevantArticlesById() {
        return relevantArticlesById;
    }

    public void setRelevantArticlesById(String relevantArticlesById) {
        this.relevantArticlesById = relevantArticlesById;
    }

    public String getGetHotNews() {
        return getHotNews;
    }

    /**
     * Here this is required because the parameter shares the field's name; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setGetHotNews(String getHotNews) {
        this.getHotNews = getHotNews;
    }

    public String getVerNotice() {
        return verNotice;
    }

    public void setVerNotice(String verNotice) {
        this.verNotice = verNotice;
    }

    public String getVerNoticePlus() {
        return verNoticePlus;
    }

    public void setVerNoticePlus(String verNoticePlus) {
        this.verNoticePlus = verNoticePlus;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getShareDomainName() {
        return shareDomainName;
    }

    public void setShareDomainName(String shareDomainName) {
        this.shareDomainName = shareDomainName;
    }

    public String getOpenAdvUrl() {
        return openAdvUrl;
    }

    public void setOpenAdvUrl(String openAdvUrl) {
        this.openAdvUrl = openAdvUrl;
    }

    public String getOpenAdvStatisticUrl() {
        return openAdvStatisticUrl;
    }

    public void setOpenAdvStatisticUrl(String openAdvStatisticUrl) {
        this.openAdvStatisticUrl = openAdvStatisticUrl;
    }

    public String getOpinionList() {
        return opinionList;
    }

    public void setOpinionList(String opinionList) {
        this.opinionList = opinionList;
    }

    public String getOpinionUploadFile() {
        return opinionUploadFile;
    }

    public void setOpinionUploadFile(String opinionUploadFile) {
        this.opinionUploadFile = opinionUploadFile;
    }

    public String getErrorComplain() {
        return errorComplain;
    }

    public void setErrorComplain(String errorComplain) {
        this.errorComplain = errorComplain;
    }

    public String getErrortypeList() {
        return errortypeList;
    }

    public void setErrortypeList(String errortypeList) {
        this.errortypeList = errortypeList;
    }

    public String getOpinionAdd() {
        return opinionAdd;
    }

    public void setOpinionAdd(String opinionAdd) {
        this.opinionAdd = opinionAdd;
    }


    public String getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(String firstPage) {
        this.firstPage = firstPage;
    }

    public String getChannelPage() {
        return channelPage;
    }

    public void setChannelPage(String channelPage) {
        this.channelPage = channelPage;
    }

    public String getServicePage() {
        return servicePage;
    }

    public void setServicePage(String servicePage) {
        this.servicePage = servicePage;
    }

    public String getMyPage() {
        return myPage;
    }

    public void setMyPage(String myPage) {
        this.myPage = myPage;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getStatisticsApi() {
        return statisticsApi;
    }

    public void setStatisticsApi(String statisticsApi) {
        this.statisticsApi = statisticsApi;
    }

    public String getBuryingPointApi() {
        return buryingPointApi;
    }

    public void setBuryingPointApi(String buryingPointApi) {
        this.buryingPointApi = buryingPointApi;
    }

    public String getCollectionAddApi() {
        return collectionAddApi;
    }

    public void setCollectionAddApi(String collectionAddApi) {
        this.collectionAddApi = collectionAddApi;
    }

    public String getCollectionDelApi() {
        return collectionDelApi;
    }

    public void setCollectionDelApi(String collectionDelApi) {
        this.collectionDelApi = collectionDelApi;
    }

    public String getHistoryAddApi() {
        return historyAddApi;
    }

    public void setHistoryAddApi(String historyAddApi) {
        this.historyAddApi = historyAddApi;
    }

    public String getSearchApi() {
        return searchApi;
    }

    public void setSearchApi(String searchApi) {
        this.searchApi = searchApi;
    }

    public String getSelectChannelSignList() {
        return selectChannelSignList;
    }

    public void setSelectChannelSignList(String selectChannelSignList) {
        this.selectChannelSignList = selectChannelSignList;
    }

    public String getSelectChannelAdd() {
        return selectChannelAdd;
    }

    public void setSelectChannelAdd(String selectChannelAdd) {
        this.selectChannelAdd = selectChannelAdd;
    }

    public String getSelectChannelList() {
        return selectChannelList;
    }

    public void setSelectChannelList(String selectChannelList) {
        this.selectChannelList = selectChannelList;
    }

    public String getSpecialListApi() {
        return specialListApi;
    }

    public void setSpecialListApi(String specialListApi) {
        this.specialListApi = specialListApi;
    }

    public String getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(String collectionList) {
        this.collectionList = collectionList;
    }

    public String getHistoryList() {
        return historyList;
    }

    public void setHistoryList(String historyList) {
        this.historyList = historyList;
    }

    public String getThirdPartyLogin() {
        return thirdPartyLogin;
    }

    public void setThirdPartyLogin(String thirdPartyLogin) {
        this.thirdPartyLogin = thirdPartyLogin;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getPreferentialPage() {
        return preferentialPage;
    }

    public void setPreferentialPage(String preferentialPage) {
        this.preferentialPage = preferentialPage;
    }

    /**
     * Reads the update field alone and does not fall back to verNotice or verNoticePlus when it is
     * null.
     */
    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}

/*
 * Holds the tracking data attached to one feed item: where it appeared (page, index within that
 * page, page type, position), its recommendation and push attributes, the news item it came from,
 * per-event report URL lists for exposure, effective read, click, download and install, and flags
 * that record which events were already reported. As an Android Parcelable the whole record,
 * including those flags, can be passed between components. writeToParcel writes every field and
 * the Parcel constructor reads them back in exactly the same sequence, which is the one rule any
 * change must keep. The rest is plain getters and setters over the fields.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.eastfirst.common.bean.bean.temp.NetPageIndex;

import java.util.ArrayList;

/**
 * Mutable and not copied on the way in or out: setters store the caller's reference and getters
 * hand back the live object, so a caller that adds a URL to a returned list changes this log
 * directly.
 */
public class StatisticsLog implements Parcelable {

    /**
     * Starts as an empty instance so a log built with the no-arg constructor never holds null
     * here, but the Parcel constructor replaces it with whatever was written, which is null if
     * null was written.
     */
    protected NetPageIndex netPageIndex = new NetPageIndex();

    /**
     * Defaults to 1 for a log built with the no-arg constructor, while index defaults to 0; the
     * Parcel constructor overwrites both.
     */
    private int page = 1;                                   // 请求列表页第几页
    private int index;                                      // 请求列表页数据的第几条

    /**
     * Android looks up this static field by name to rebuild instances; each call delegates to the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<StatisticsLog> CREATOR = new Creator<StatisticsLog>() {

        @Override
        public StatisticsLog[] newArray(int size) {
            return new StatisticsLog[size];
        }

        @Override
        public StatisticsLog createFromParcel(Parcel source) {
            return new StatisticsLog(source);
        }
    };
    private String pageType;// 所属的页面
    private String position;// 出现位置
    private String recommendType;// 运营位
    private String recommendUrl;// 运营位数据列表页url
    private String hotNews;// 是否热文
    protected String isPush;
    protected String supTop;
    protected String subType;
    protected News fromNews;
    /**
     * These three flags are parceled as well, so a copy rebuilt from a parcel keeps the
     * already-reported state of the original.
     */
    private boolean isHaveShow = false;//是否已经上报过显示
    private boolean isHaveInview = false;//是否已经上报过有效阅读
    private boolean isHaveClick = false;//是否已经上报过点击
    /**
     * The only flag that defaults to true; the other boolean fields start false.
     */
    private boolean isClickStaticWork = true;//是否上传统计worker
    private boolean isNeedFilterClickStatic;//是否需要过滤点击数据

    private boolean isClientReport;
    private String reportUrl;
    /**
     * Every URL list starts empty rather than null, so the getters return a usable list until a
     * setter stores something else.
     */
    private ArrayList<String> inviewReportUrlList = new ArrayList<>();//有效阅读上报
    private ArrayList<String> showReportUrlList = new ArrayList<>();//曝光上报
    private ArrayList<String> clickReportUrlList = new ArrayList<>();//点击上报
    private ArrayList<String> startDownloadReportUrlList = new ArrayList<>();//开始下载上报
    private ArrayList<String> finishDownloadrepReportUrlList = new ArrayList<>();//下载完成上报
    private ArrayList<String> startInstallReportUrlList = new ArrayList<>();//开始安装上报
    private ArrayList<String> finishInstallReportUrlList = new ArrayList<>();//安装完成上报
    private String accurateUrl;

    protected String pushts;
    protected String pushLabel;

    private String batchId;
    private String batchIndex;
    private String bigPic;//大图url

    public StatisticsLog() {

    }

    /**
     * Parcel carries no field names, only a sequence of values, so each read here must match the
     * write at the same step in writeToParcel; adding, removing or moving one read without the
     * matching write shifts every later value onto the wrong field.
     */
    public StatisticsLog(Parcel in) {
        this.page = in.readInt();
        this.index = in.readInt();
        this.pageType = in.readString();
        this.position = in.readString();
        this.recommendType = in.readString();
        this.recommendUrl = in.readString();
        this.hotNews = in.readString();
        this.isPush = in.readString();
        this.supTop = in.readString();
        this.subType = in.readString();
        // Nested parcelables need a class loader that can resolve the class name written ahead of
        // them, hence each type's own loader.
        this.fromNews = in.readParcelable(News.class.getClassLoader());
        this.netPageIndex = in.readParcelable(NetPageIndex.class.getClassLoader());
        // Booleans travel as boxed values through readValue; the cast then unboxes, which works
        // because writeToParcel always writes a non-null Boolean taken from a primitive field.
        this.isClickStaticWork = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isNeedFilterClickStatic = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());

        this.isClientReport = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.reportUrl = in.readString();
        // readArrayList returns a raw list filled with the strings writeList wrote; a list that
        // was null when written comes back as null, not as an empty list.
        this.inviewReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.showReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.clickReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.startDownloadReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.finishDownloadrepReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.startInstallReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.finishInstallReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.accurateUrl = in.readString();

        this.pushts = in.readString();
        this.pushLabel = in.readString();
        // The reported flags sit after the push fields because that is where writeToParcel puts
        // them, not next to the other booleans.
        this.isHaveShow = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isHaveInview = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isHaveClick = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());


        this.batchId = in.readString();
        this.batchIndex = in.readString();
        this.bigPic = in.readString();
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back; keep both in the same
     * order when adding a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.index);
        dest.writeString(this.pageType);
        dest.writeString(this.position);
        dest.writeString(this.recommendType);
        dest.writeString(this.recommendUrl);
        dest.writeString(this.hotNews);
        dest.writeString(this.isPush);
        dest.writeString(this.supTop);
        dest.writeString(this.subType);
        // The flag is passed as the flags argument to the nested writeToParcel of News and
        // NetPageIndex; a null reference is written as null and read back as null.
        dest.writeParcelable(this.fromNews, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(this.netPageIndex, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        // writeValue boxes the primitive, which is what lets the reader cast straight to Boolean.
        dest.writeValue(this.isClickStaticWork);
        dest.writeValue(this.isNeedFilterClickStatic);

        dest.writeValue(this.isClientReport);
        dest.writeString(reportUrl);
        dest.writeList(this.inviewReportUrlList);
        dest.writeList(this.showReportUrlList);
        dest.writeList(this.clickReportUrlList);
        dest.writeList(this.startDownloadReportUrlList);
        dest.writeList(this.finishDownloadrepReportUrlList);
        dest.writeList(this.startInstallReportUrlList);
        dest.writeList(this.finishInstallReportUrlList);
        dest.writeString(accurateUrl);

        dest.writeString(this.pushts);
        dest.writeString(this.pushLabel);
        // Written after the push fields and before the batch fields, matching the reader.
        dest.writeValue(this.isHaveShow);
        dest.writeValue(this.isHaveInview);
        dest.writeValue(this.isHaveClick);

        dest.writeString(this.batchId);
        dest.writeString(this.batchIndex);
        dest.writeString(this.bigPic);
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getHotNews() {
        return hotNews;
    }

    public void setHotNews(String hotNews) {
        this.hotNews = hotNews;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getSupTop() {
        return supTop;
    }

    public void setSupTop(String supTop) {
        this.supTop = supTop;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public News getFromNews() {
        return fromNews;
    }

    public void setFromNews(News fromNews) {
        this.fromNews = fromNews;
    }

    public NetPageIndex getNetPageIndex() {
        return netPageIndex;
    }

    public void setNetPageIndex(NetPageIndex netPageIndex) {
        this.netPageIndex = netPageIndex;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * False unless set, since the field has no initializer.
     */
    public boolean isNeedFilterClickStatic() {
        return isNeedFilterClickStatic;
    }

    public void setNeedFilterClickStatic(boolean needFilterClickStatic) {
        isNeedFilterClickStatic = needFilterClickStatic;
    }

    public boolean isClientReport() {
        return isClientReport;
    }

    public void setClientReport(boolean clientReport) {
        isClientReport = clientReport;
    }

    public boolean isClickStaticWork() {
        return isClickStaticWork;
    }

    public void setClickStaticWork(boolean clickStaticWork) {
        isClickStaticWork = clickStaticWork;
    }

    public String getPushts() {
        return pushts;
    }

    public void setPushts(String pushts) {
        this.pushts = pushts;
    }

    public String getPushLabel() {
        return pushLabel;
    }

    public void setPushLabel(String pushLabel) {
        this.pushLabel = pushLabel;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isHaveShow() {
        return isHaveShow;
    }

    public void setHaveShow(boolean haveShow) {
        isHaveShow = haveShow;
    }

    public boolean isHaveInview() {
        return isHaveInview;
    }

    public void setHaveInview(boolean haveInview) {
        isHaveInview = haveInview;
    }

    public boolean isHaveClick() {
        return isHaveClick;
    }

    public void setHaveClick(boolean haveClick) {
        isHaveClick = haveClick;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchIndex() {
        return batchIndex;
    }

    public void setBatchIndex(String batchIndex) {
        this.batchIndex = batchIndex;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * Returns the live list, so additions made by the caller are kept and parceled.
     */
    public ArrayList<String> getInviewReportUrlList() {
        return inviewReportUrlList;
    }

    /**
     * Stores the given reference as is; passing null makes this getter return null and the list is
     * then parceled as null.
     */
    public void setInviewReportUrlList(ArrayList<String> inviewReportUrlList) {
        this.inviewReportUrlList = inviewReportUrlList;
    }

    public ArrayList<String> getShowReportUrlList() {
        return showReportUrlList;
    }

    public void setShowReportUrlList(ArrayList<String> showReportUrlList) {
        this.showReportUrlList = showReportUrlList;
    }

    public ArrayList<String> getClickReportUrlList() {
        return clickReportUrlList;
    }

    public void setClickReportUrlList(ArrayList<String> clickReportUrlList) {
        this.clickReportUrlList = clickReportUrlList;
    }

    public ArrayList<String> getStartDownloadReportUrlList() {
        return startDownloadReportUrlList;
    }

    public void setStartDownloadReportUrlList(ArrayList<String> startDownloadReportUrlList) {
        this.startDownloadReportUrlList = startDownloadReportUrlList;
    }

    public ArrayList<String> getFinishDownloadrepReportUrlList() {
        return finishDownloadrepReportUrlList;
    }

    public void setFinishDownloadrepReportUrlList(ArrayList<String> finishDownloadrepReportUrlList) {
        this.finishDownloadrepReportUrlList = finishDownloadrepReportUrlList;
    }

    public ArrayList<String> getStartInstallReportUrlList() {
        return startInstallReportUrlList;
    }

    public void setStartInstallReportUrlList(ArrayList<String> startInstallReportUrlList) {
        this.startInstallReportUrlList = startInstallReportUrlList;
    }

    public ArrayList<String> getFinishInstallReportUrlList() {
        return finishInstallReportUrlList;
    }

    public void setFinishInstallReportUrlList(ArrayList<String> finishInstallReportUrlList) {
        this.finishInstallReportUrlList = finishInstallReportUrlList;
    }

    public String getAccurateUrl() {
        return accurateUrl;
    }

    public void setAccurateUrl(String accurateUrl) {
        this.accurateUrl = accurateUrl;
    }

    /**
     * Prints every field except fromNews and netPageIndex; lists appear through ArrayList's own
     * formatting, for example [a, b].
     */
    @Override
    public String toString() {
        return "StatisticsLog{" +
                "recommendType='" + recommendType + '\'' +
                ", recommendUrl='" + recommendUrl + '\'' +
                ", hotNews='" + hotNews + '\'' +
                ", isPush='" + isPush + '\'' +
                ", pushts='" + pushts + '\'' +
                ", pushLabel='" + pushLabel + '\'' +
                ", supTop='" + supTop + '\'' +
                ", subType='" + subType + '\'' +
                ", page=" + page +
                ", index=" + index +
                ", pageType='" + pageType + '\'' +
                ", position='" + position + '\'' +
                ", isClickStaticWork=" + isClickStaticWork +
                ", isNeedFilterClickStatic=" + isNeedFilterClickStatic +
                ", isClientReport=" + isClientReport +
                ", reportUrl='" + reportUrl + '\'' +
                ", inviewReportUrlList=" + inviewReportUrlList +
                ", showReportUrlList=" + showReportUrlList +
                ", clickReportUrlList=" + clickReportUrlList +
                ", startDownloadReportUrlList=" + startDownloadReportUrlList +
                ", finishDownloadrepReportUrlList=" + finishDownloadrepReportUrlList +
                ", startInstallReportUrlList=" + startInstallReportUrlList +
                ", finishInstallReportUrlList=" + finishInstallReportUrlList +
                ", accurateUrl=" + accurateUrl +
                ", isHaveShow=" + isHaveShow +
                ", isHaveInview=" + isHaveInview +
                ", isHaveClick=" + isHaveClick +
                ", batchId=" + batchId +
                ", batchIndex=" + batchIndex +
                ", bigPic=" + bigPic +
                '}';
    }
}

/*
 * Holds one feed column: its type, display name, request URL, selection and sort values, badge and
 * download flags, second-level catalog list and force-added-channel flags. Identity is based on
 * the name. hashCode uses the name field, and equals matches the name against another TitleInfo or
 * against the title of a SubscribtCatalogInfo or SubscribeSecondLevelInfo. Reading the name
 * through getName can rewrite the stored name with ContentFormatter's output, and getName_gbk
 * caches that output on first use. clone builds a new instance from only some of the fields, so a
 * copy does not carry over everything.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.text.TextUtils;

import com.cyralin.eastfirst.business.subscribe.data.model.SubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;
import com.cyralin.eastfirst.utils.ContentFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * TitleInfo表示一个栏目的信息，其中包括栏目的类型、名字、是否向上、请求的URL等。
 */
public class TitleInfo implements Serializable, Cloneable {

    /**
     * SUBSCRIBT and SEARCH share the value 1, and UNSUBSCRIBT and RECOMMENT share 0. Compare each
     * value only against its own pair.
     */
    public final static int SUBSCRIBT = 1;
    public final static int UNSUBSCRIBT = 0;
    public final static int RECOMMENT = 0;  //推荐
    public final static int SEARCH = 1;     //搜索
    public final static String LOCAL_COLUMN = "1";
    private static final long serialVersionUID = -6946927775805445220L;
    private String type = "";      // 栏目类型
    private String name = "";      // 栏目名字
    private String name_gbk = "";  // 栏目名字：gbk
    private String url = "";       // 栏目URL
    private int isup = 0;          // 是否向上
    private int full_ref = 0;      //是否禁止刷新（1表示禁止）
    private String maintype = "";  //栏目主类
    /**
     * getFrom treats the value 1 as a subscribed column. It is an Integer, so it must not be set
     * to null before getFrom is called.
     */
    private Integer columntype = 0;  //1表示订阅
    /**
     * A public Integer that is also unboxed to an int in clone, so null here makes clone throw.
     */
    public Integer selected = 0;
    private Integer sortid = 0;   //排序id
    private boolean showbadge = false;
    private boolean needDownLoad =false;
    private boolean downloadsucess = false;
    private String localColumn;
    private List<SubscribtCatalogInfo> sub_list;//二级分类信息
    private int isgps = 0;

    /*以下字段强推渠道专用*/
    private boolean isThisForceAddChannel;//用于标识该频道是强推新增频道
    private boolean isThisForceAddChannelDeleteble;//用于标识该频道是强推新增频道，是否可以删除
    private boolean isForceAddChannelDonotNeedBadge;//用于标识该频道不需要badge提示

    public TitleInfo() {
    }

    /**
     * This constructor sets isup but leaves selected, maintype and isgps at their defaults. The
     * other two constructors do the opposite.
     */
    public TitleInfo(String type, String name, String url, int isup) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.isup = isup;
    }

    public TitleInfo(String type, String name, String url, int selected, String maintype) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.maintype = maintype;
        this.selected = selected;
    }

    public TitleInfo(String type, String name, String url, int selected, String maintype, int isgps) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.maintype = maintype;
        this.selected = selected;
        this.isgps = isgps;
    }

    public boolean isNeedDownLoad() {
        return needDownLoad;
    }

    public void setNeedDownLoad(boolean needDownLoad) {
        this.needDownLoad = needDownLoad;
    }

    public String getLocalColumn() {
        return localColumn;
    }

    public void setLocalColumn(String localColumn) {
        this.localColumn = localColumn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        // Formats the name on every call and stores the result when it is non-empty. An empty or
        // null result leaves the raw name in place.
        String gbk = ContentFormatter.format(name);
        if (!TextUtils.isEmpty(gbk)) {
            this.name = gbk;
        }

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_gbk() {
        // Filled only while name_gbk is empty. Once set, it is not recomputed if name changes
        // later.
        if (TextUtils.isEmpty(name_gbk)) {
            this.name_gbk = ContentFormatter.format(name);
        }
        return name_gbk;
    }

    public void setName_gbk(String name_gbk) {
        this.name_gbk = name_gbk;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFull_ref(int full_ref) {
        this.full_ref = full_ref;
    }

    public Integer getSortid() {
        return sortid;
    }

    public void setSortid(Integer sortid) {
        this.sortid = sortid;
    }

    public boolean isDownloadsucess() {
        return downloadsucess;
    }

    public void setDownloadsucess(boolean downloadsucess) {
        this.downloadsucess = downloadsucess;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public int getIsup() {
        return isup;
    }

    public void setIsup(int isup) {
        this.isup = isup;
    }

    /**
     * Returns null for every position.
     */
    public CharSequence get(int position) {
        return null;
    }

    public List<SubscribtCatalogInfo> getSubscribtInfoList() {
        return sub_list;
    }

    public void setSubscribtInfoList(List<SubscribtCatalogInfo> subList) {
        this.sub_list = subList;
    }

    /**
     * Uses the six-argument constructor and then copies the three force-add flags, so sortid,
     * columntype, showbadge, isup, full_ref, name_gbk, localColumn, sub_list and the download
     * flags go back to their defaults. The declared CloneNotSupportedException is never thrown
     * here, because super.clone is not called.
     */
    @Override
    public TitleInfo clone() throws CloneNotSupportedException {
        TitleInfo titleInfo = new TitleInfo(type, name, url, this.selected, maintype, this.isgps);
        titleInfo.setForceAddChannelDonotNeedBadge(this.isForceAddChannelDonotNeedBadge);
        titleInfo.setThisForceAddChannel(this.isThisForceAddChannel);
        titleInfo.setThisForceAddChannelDeleteble(this.isThisForceAddChannelDeleteble);
        return titleInfo;
    }

    @Override
    public int hashCode() {
        // Hashes the stored name field directly, without calling getName, and needs name to be
        // non-null.
        return name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof TitleInfo) {
            TitleInfo titleInfo = (TitleInfo) o;
            if (titleInfo.getName() != null && getName() != null) {
                isEqual = titleInfo.getName().equals(getName());
            } else if (titleInfo.getName() == getName()) {
                isEqual = true;
            }
        } else if (o instanceof SubscribtCatalogInfo) {
            SubscribtCatalogInfo catalogInfo = (SubscribtCatalogInfo) o;
            if (catalogInfo.getTitle() != null && getName() != null) {
                isEqual = catalogInfo.getTitle().equals(getName());
            } else if (catalogInfo.getTitle() == getName()) {
                isEqual = true;
            }
        } else if (o instanceof SubscribeSecondLevelInfo) {
            SubscribeSecondLevelInfo catalogInfo = (SubscribeSecondLevelInfo) o;
            if (catalogInfo.getTitle() != null && getName() != null) {
                isEqual = catalogInfo.getTitle().equals(getName());
            } else if (catalogInfo.getTitle() == getName()) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    public String getFrom() {
        // Returns "subscribe" when columntype is 1, and the column's type string otherwise.
        return this.columntype == 1 ? "subscribe" : this.type;
    }

    public Integer getColumntype() {
        return columntype;
    }

    public void setColumntype(Integer columntype) {
        this.columntype = columntype;
    }

    public boolean isShowbadge() {
        return showbadge;
    }

    public void setShowbadge(boolean showbadge) {
        this.showbadge = showbadge;
    }

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    public int getIsgps() {
        return isgps;
    }

    public void setIsgps(int isgps) {
        this.isgps = isgps;
    }

    public boolean isThisForceAddChannel() {
        return isThisForceAddChannel;
    }

    public void setThisForceAddChannel(boolean thisForceAddChannel) {
        isThisForceAddChannel = thisForceAddChannel;
    }

    public boolean isThisForceAddChannelDeleteble() {
        return isThisForceAddChannelDeleteble;
    }

    public void setThisForceAddChannelDeleteble(boolean thisForceAddChannelDeleteble) {
        isThisForceAddChannelDeleteble = thisForceAddChannelDeleteble;
    }

    public boolean isForceAddChannelDonotNeedBadge() {
        return isForceAddChannelDonotNeedBadge;
    }

    public void setForceAddChannelDonotNeedBadge(boolean forceAddChannelDonotNeedBadge) {
        isForceAddChannelDonotNeedBadge = forceAddChannelDonotNeedBadge;
    }

    //full_ref为1时禁止刷新
    public boolean isForbidRefresh() {
        return 1 == full_ref;
    }

    @Override
    public String toString() {
        // Prints the raw name field rather than calling getName, so the text shows whatever was
        // last stored.
        return "TitleInfo{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", name_gbk='" + name_gbk + '\'' +
                ", url='" + url + '\'' +
                ", localColumn='" + localColumn + '\'' +
                ", isup=" + isup +
                ", full_ref=" + full_ref +
                ", maintype='" + maintype + '\'' +
                ", columntype=" + columntype +
                ", selected=" + selected +
                ", sortid=" + sortid +
                ", showbadge=" + showbadge +
                ", needDownLoad=" + needDownLoad +
                ", downloadsucess=" + downloadsucess +
                ", sub_list=" + sub_list +
                ", isgps=" + isgps +
                ", isThisForceAddChannel=" + isThisForceAddChannel +
                ", isThisForceAddChannelDeleteble=" + isThisForceAddChannelDeleteble +
                ", isForceAddChannelDonotNeedBadge=" + isForceAddChannelDonotNeedBadge +
                '}';
    }
}

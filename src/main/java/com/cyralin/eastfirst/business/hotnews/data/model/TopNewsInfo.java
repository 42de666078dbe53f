/*
 * Holds one news feed entry as a mutable, serializable record that is filled by constructors or
 * setters and read through getters. The overloaded constructors share the same sixteen leading
 * parameters and differ in the extra values they store. The longer ones chain to a shorter one and
 * then assign their extras. Integer flags become booleans by a non-zero test, while the ad and
 * video checks that override the base class compare strings with "1". Instances sort by descending
 * tag through compareTo and expose a UID derived from the url.
 */
package com.cyralin.eastfirst.business.hotnews.data.model;

import android.text.TextUtils;

import com.cyralin.eastfirst.common.domain.model.BaseNewsInfo;
import com.cyralin.eastfirst.common.domain.model.Image;

import java.io.Serializable;
import java.util.List;

/**
 * Comparable looks at tag alone, so compareTo returns 0 for two entries with equal tags even when
 * every other field differs; a sorted set such as TreeSet would keep only one of them.
 */
public class TopNewsInfo extends BaseNewsInfo implements Serializable, Comparable<TopNewsInfo> {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes. Serializing
     * lbimg or miniimg also needs the list object and each Image in it to be serializable at
     * runtime, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = -4495423656973404506L;
    private String date;
    private int ispicnews;
    private String bigpic;
    private List<Image> lbimg;
    private List<Image> miniimg;
    /**
     * Stored as given and never computed from miniimg, so it can differ from miniimg.size().
     */
    private int miniimg_size;
    private String rowkey;
    private String source;
    private String sourceurl;
    private String purl;

    private String subtype;

    // 推荐类型
    private String recommendtype = "-1";

    private int hotnews;// =1表示热
    private int isnxw;// = 1表示暖
    private int isvideo;// =1表示视频剪辑
    private String videonews;// =1表示该条资讯为视频
    private int isJian;// 非0表示剪辑
    private int tag;
    private String source_gbk;
    private String isadv;
    /**
     * comment_count and urlpv start at 0 and change only through the constructors that take them
     * or through their setters.
     */
    private int comment_count = 0;
    private int urlpv = 0;
    private long videoalltime;
    private String video_link;
    private String time;
    private String readNum;

    private String mUserId;
    private String mUserName;
    private String mUserAvaUrl;

    private String dfh_nickname;// 文章作者昵称
    private String dfh_headpic;// 文章作者头像
    private String dfh_uid;

    private String praisecnt;// 点赞数
    private String tramplecnt;// 踩数
    /**
     * No constructor assigns noupvote or nodownvote, so every new instance starts with 1 in both
     * until a setter runs.
     */
    private int noupvote =1; // 默认可点赞
    private int nodownvote =1; // 默认可点踩
    /**
     * Stays 0 unless setIndex is called; no constructor or other method here reads or writes it.
     */
    private int index;

    public TopNewsInfo() {
    }

    /**
     * Assigns fields directly with no copying, so lbimg and miniimg keep the caller's list
     * references and later edits to those lists show through here. topic, type and url are not
     * declared in this class and are inherited from BaseNewsInfo. recommendtype is overwritten
     * with the argument, so passing null replaces the "-1" default.
     */
    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, int tag) {
        this.date = date;
        this.ispicnews = ispicnews;
        this.lbimg = lbimg;
        this.miniimg = miniimg;
        this.miniimg_size = miniimg_size;
        this.rowkey = rowkey;
        this.source = source;
        this.sourceurl = sourceurl;
        this.topic = topic;
        this.type = type;
        this.url = url;
        this.hotnews = hotnews;
        this.isnxw = isnxw;
        this.isJian = isJian;
        this.isvideo = isvideo;
        this.recommendtype = recommendtype;
        this.tag = tag;
    }

    /**
     * Differs from the previous constructor only in taking subtype instead of tag as its last
     * argument, so tag stays 0. A call whose last argument is a literal null resolves here,
     * because an int parameter cannot take null.
     */
    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype) {
        this.date = date;
        this.ispicnews = ispicnews;
        this.lbimg = lbimg;
        this.miniimg = miniimg;
        this.miniimg_size = miniimg_size;
        this.rowkey = rowkey;
        this.source = source;
        this.sourceurl = sourceurl;
        this.topic = topic;
        this.type = type;
        this.url = url;
        this.hotnews = hotnews;
        this.isnxw = isnxw;
        this.isJian = isJian;
        this.isvideo = isvideo;
        this.recommendtype = recommendtype;
        this.subtype = subtype;
    }

    /**
     * Makes the same assignments as the subtype constructor plus comment_count and urlpv. The
     * constructor that also takes preload chains to this one.
     */
    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype, int comment_count, int urlpv) {
        this.date = date;
        this.ispicnews = ispicnews;
        this.lbimg = lbimg;
        this.miniimg = miniimg;
        this.miniimg_size = miniimg_size;
        this.rowkey = rowkey;
        this.source = source;
        this.sourceurl = sourceurl;
        this.topic = topic;
        this.type = type;
        this.url = url;
        this.hotnews = hotnews;
        this.isnxw = isnxw;
        this.isJian = isJian;
        this.isvideo = isvideo;
        this.recommendtype = recommendtype;
        this.subtype = subtype;
        this.comment_count = comment_count;
        this.urlpv = urlpv;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype, int preload) {
        // Chains to the subtype constructor first, so tag stays 0 and compareTo ranks this entry
        // with the other untagged ones. preload is an inherited field that is set only after the
        // chained call returns.
        this(date, ispicnews, lbimg, miniimg, miniimg_size, rowkey, source, sourceurl, topic, type, url, hotnews, isnxw,
                isJian, isvideo, recommendtype, subtype);
        this.preload = preload;
    }

    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype, int preload, String purl) {
        // Same chain as the preload-only constructor, followed by purl, which no other constructor
        // sets.
        this(date, ispicnews, lbimg, miniimg, miniimg_size, rowkey, source, sourceurl, topic, type, url, hotnews, isnxw,
                isJian, isvideo, recommendtype, subtype);
        this.preload = preload;
        this.purl = purl;
    }

    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype, int preload, String topic_gbk, String source_gbk) {
        // topic_gbk is inherited from the base class, while source_gbk is declared in this class.
        this(date, ispicnews, lbimg, miniimg, miniimg_size, rowkey, source, sourceurl, topic, type, url, hotnews, isnxw,
                isJian, isvideo, recommendtype, subtype);
        this.preload = preload;
        this.topic_gbk = topic_gbk;
        this.source_gbk = source_gbk;
    }

    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype, int preload, int comment_count, int urlpv) {
        // Chains to the constructor that already stores comment_count and urlpv, so only preload
        // is left to assign here.
        this(date, ispicnews, lbimg, miniimg, miniimg_size, rowkey, source, sourceurl, topic, type, url, hotnews, isnxw,
                isJian, isvideo, recommendtype, subtype, comment_count, urlpv);
        this.preload = preload;
    }

    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String rowkey, String source, String sourceurl, String topic, String type, String url, int hotnews,
                       int isnxw, int isJian, int isvideo, String recommendtype, String subtype, int preload, long videoalltime, String video_link, int comment_count) {
        // Chains to the plain subtype constructor rather than the one that takes urlpv, so urlpv
        // stays 0 while comment_count is set on the next lines.
        this(date, ispicnews, lbimg, miniimg, miniimg_size, rowkey, source, sourceurl, topic, type, url, hotnews, isnxw,
                isJian, isvideo, recommendtype, subtype);
        this.preload = preload;
        this.videoalltime = videoalltime;
        this.video_link = video_link;
        this.comment_count = comment_count;
    }

    public String getSource_gbk() {
        return source_gbk;
    }

    public void setSource_gbk(String source_gbk) {
        this.source_gbk = source_gbk;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIspicnews() {
        return ispicnews;
    }

    public void setIspicnews(int ispicnews) {
        this.ispicnews = ispicnews;
    }

    public String getBigpic() {
        return bigpic;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public int getMiniimg_size() {
        return miniimg_size;
    }

    public void setMiniimg_size(int miniimg_size) {
        this.miniimg_size = miniimg_size;
    }

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public int getHotnews() {
        return hotnews;
    }

    public void setHotnews(int hotnews) {
        this.hotnews = hotnews;
    }

    public int getIsnxw() {
        return isnxw;
    }

    public void setIsnxw(int isnxw) {
        this.isnxw = isnxw;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

    public int getIsJian() {
        return isJian;
    }

    public void setIsJian(int isJian) {
        this.isJian = isJian;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getVideonews() {
        return videonews;
    }

    public void setVideonews(String videonews) {
        this.videonews = videonews;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public long getVideoalltime() {
        return videoalltime;
    }

    public void setVideoalltime(long videoalltime) {
        this.videoalltime = videoalltime;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public boolean isTuiguang() {
        return false;
    }

    public int getUrlpv() {
        return urlpv;
    }

    public void setUrlpv(int urlpv) {
        this.urlpv = urlpv;
    }

    public boolean isRe() {
        // Any non-zero value counts, negatives included. For example, hotnews 2 or -1 both give
        // true, and only 0 gives false.
        if (hotnews != 0) {
            return true;
        }
        return false;
    }

    public boolean isNuan() {
        // Same non-zero test as isRe, applied to isnxw.
        if (isnxw != 0) {
            return true;
        }
        return false;
    }

    public boolean isJian() {
        // Reads the int field of the same name. Java keeps fields and methods in separate
        // namespaces, so both getIsJian() and isJian() read it.
        if (isJian != 0) {
            return true;
        }
        return false;
    }

    public boolean isShiping() {
        // Tests the int isvideo, while isVideo() tests the string videonews. The two are set
        // independently, so they can disagree.
        if (isvideo != 0) {
            return true;
        }
        return false;
    }

    public boolean isZhuanti() {
        return false;
    }

    public boolean isTu() {
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public String getIsadv() {
        return isadv;
    }

    public void setIsadv(String isadv) {
        this.isadv = isadv;
    }



    /**
     * Orders by tag with the larger tag first. Equal tags return 0, so a stable sort keeps their
     * original order.
     */
    @Override
    public int compareTo(TopNewsInfo another) {
        // For example, if this tag is 3 and the other is 5, 3 < 5 gives 1, so the entry with 5
        // sorts first; tags 5 and 3 give -1.
        return getTag() < another.getTag() ? 1 : (getTag() == another.getTag() ? 0 : -1);
    }

    @Override
    public String toString() {
        // Prints only the base fields and leaves out flags, counts, author and vote fields. Lists
        // are rendered through List.toString, so each Image appears through its own toString, and
        // a null list prints as "null".
        return "TopNewsInfo [date=" + date + ", ispicnews=" + ispicnews + ", lbimg=" + lbimg + ", miniimg=" + miniimg
                + ", miniimg_size=" + miniimg_size + ", rowkey=" + rowkey + ", source=" + source + ", sourceurl="
                + sourceurl + ", topic=" + topic + ", type=" + type + ", url=" + url + "]";
    }

    public int getUID() {
        // A null or empty url gives 0, so every such entry shares UID 0. Otherwise the result is
        // String.hashCode of the url. For example, two entries with the same url always get the
        // same UID, while different urls can still collide.
        return TextUtils.isEmpty(url) ? 0 : url.hashCode();
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared among the accessors, not with the other fields. It defaults to 0 and is set only
     * through setHiddendate.
     */
    private int hiddendate;

    public int getHiddendate() {
        return hiddendate;
    }

    public void setHiddendate(int hiddendate) {
        this.hiddendate = hiddendate;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserAvaUrl() {
        return mUserAvaUrl;
    }

    public void setmUserAvaUrl(String mUserAvaUrl) {
        this.mUserAvaUrl = mUserAvaUrl;
    }

    public String getDfh_headpic() {
        return dfh_headpic;
    }

    public void setDfh_headpic(String dfh_headpic) {
        this.dfh_headpic = dfh_headpic;
    }

    public String getDfh_nickname() {
        return dfh_nickname;
    }

    public void setDfh_nickname(String dfh_nickname) {
        this.dfh_nickname = dfh_nickname;
    }

    public String getDfh_uid() {
        return dfh_uid;
    }

    public void setDfh_uid(String dfh_uid) {
        this.dfh_uid = dfh_uid;
    }

    @Override
    protected boolean isAd() {
        // Calling equals on the literal keeps a null isadv from throwing and yields false. Only
        // the exact string "1" counts, so values such as "01" or " 1" are false.
        return "1".equals(isadv);
    }

    @Override
    protected boolean isVideo() {
        // Uses the same exact "1" match on videonews and ignores the int isvideo that isShiping
        // reads.
        return "1".equals(videonews);
    }

    public String getPraisecnt() {
        return praisecnt;
    }

    public void setPraisecnt(String praisecnt) {
        this.praisecnt = praisecnt;
    }

    public String getTramplecnt() {
        return tramplecnt;
    }

    public void setTramplecnt(String tramplecnt) {
        this.tramplecnt = tramplecnt;
    }

    public int getNoupvote() {
        return noupvote;
    }

    public void setNoupvote(int noupvote) {
        this.noupvote = noupvote;
    }

    public int getNodownvote() {
        return nodownvote;
    }

    public void setNodownvote(int nodownvote) {
        this.nodownvote = nodownvote;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

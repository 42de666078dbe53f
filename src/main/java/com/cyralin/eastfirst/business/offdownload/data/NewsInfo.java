package com.cyralin.eastfirst.business.offdownload.data;

import java.io.Serializable;
import java.util.List;

/**
 * A news kept for offline reading, as the download keeps it: the feed's fields, its pictures, the
 * channel it came with (tagName, tagType), and tag, time and newsNumber for the rows a list of
 * them shows (a channel's title row and its "more" row carry the channel's news count).
 */
public class NewsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String adv_id;
    private String bigpic;
    private String date;
    private String hotnews;
    private String isJian;
    private String isadv;
    private String isnxw;
    private String ispicnews;
    private String isrecom;
    private String isvideo;
    private String iswkd;
    private String miniimg_size;
    private String picnums;
    private String praisecnt;
    private String recommendtype;
    private String rowkey;
    private String source;
    private String subtype;
    private String topic;
    private String tramplecnt;
    private String type;
    private String url;
    private String urlfrom;
    private String urlpv;
    private int preload;
    private List<NewsImageInfo> lbimg;
    private List<NewsImageInfo> miniimg;
    private String tagName;
    private String tag;
    private String tagType;
    private long time;
    private int newsNumber;

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getBigpic() {
        return bigpic;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHotnews() {
        return hotnews;
    }

    public void setHotnews(String hotnews) {
        this.hotnews = hotnews;
    }

    public String getIsJian() {
        return isJian;
    }

    public void setIsJian(String isJian) {
        this.isJian = isJian;
    }

    public String getIsadv() {
        return isadv;
    }

    public void setIsadv(String isadv) {
        this.isadv = isadv;
    }

    public String getIsnxw() {
        return isnxw;
    }

    public void setIsnxw(String isnxw) {
        this.isnxw = isnxw;
    }

    public String getIspicnews() {
        return ispicnews;
    }

    public void setIspicnews(String ispicnews) {
        this.ispicnews = ispicnews;
    }

    public String getIsrecom() {
        return isrecom;
    }

    public void setIsrecom(String isrecom) {
        this.isrecom = isrecom;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getIswkd() {
        return iswkd;
    }

    public void setIswkd(String iswkd) {
        this.iswkd = iswkd;
    }

    public String getMiniimg_size() {
        return miniimg_size;
    }

    public void setMiniimg_size(String miniimg_size) {
        this.miniimg_size = miniimg_size;
    }

    public String getPicnums() {
        return picnums;
    }

    public void setPicnums(String picnums) {
        this.picnums = picnums;
    }

    public String getPraisecnt() {
        return praisecnt;
    }

    public void setPraisecnt(String praisecnt) {
        this.praisecnt = praisecnt;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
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

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTramplecnt() {
        return tramplecnt;
    }

    public void setTramplecnt(String tramplecnt) {
        this.tramplecnt = tramplecnt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlfrom() {
        return urlfrom;
    }

    public void setUrlfrom(String urlfrom) {
        this.urlfrom = urlfrom;
    }

    public String getUrlpv() {
        return urlpv;
    }

    public void setUrlpv(String urlpv) {
        this.urlpv = urlpv;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public List<NewsImageInfo> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<NewsImageInfo> lbimg) {
        this.lbimg = lbimg;
    }

    public List<NewsImageInfo> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<NewsImageInfo> miniimg) {
        this.miniimg = miniimg;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNewsNumber() {
        return newsNumber;
    }

    public void setNewsNumber(int newsNumber) {
        this.newsNumber = newsNumber;
    }
}

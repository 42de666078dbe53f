/*
 * Abstract serializable base for a news item: it holds the item's text, url, type, paging and
 * display fields through plain getters and setters, and adds three decisions on top of them.
 * equals treats two items as the same when their getUrl values match, and equalsEntity also
 * accepts a topic match. isNativeload combines the subclass answers from isAd and isVideo with the
 * issptopic, istuji and preload fields. Subclasses that override getUrl or normalNewsType change
 * how both comparisons behave.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.text.TextUtils;

import java.io.Serializable;

public abstract class BaseNewsInfo implements Serializable {
    /**
     * Fixed serialVersionUID; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1027249781165438397L;

    public static final String MEINV = "meinv";
    protected String topic;
    protected String url;
    protected String type;
    protected String htmldata;
    /**
     * Starts as an empty string rather than null, so getSearchwords returns "" until a setter call
     * says otherwise.
     */
    private String searchwords = "";
    private String suptop;
    private int pgnum;
    private int east;
    private int istuji;
    private String picnums;
    protected int issptopic;
    protected int preload;
    private String titledisplay;
    private int filesize;
    private int isoriginal;
    private String desc;
    private String from;
    private String clkpos;
    private String quality;

    /**
     * Supplied by each subclass; a true answer here or from isVideo makes isNativeload return
     * false before any field is checked.
     */
    protected abstract boolean isAd();

    protected abstract boolean isVideo();

    public String getTopic_gbk() {
        return topic_gbk;
    }

    public void setTopic_gbk(String topic_gbk) {
        this.topic_gbk = topic_gbk;
    }

    /**
     * Declared after its accessors, but it is an ordinary protected field that subclasses can
     * assign directly.
     */
    protected String topic_gbk;

    public String getSearchwords() {
        return searchwords;
    }

    public void setSearchwords(String searchwords) {
        this.searchwords = searchwords;
    }

    public String getSuptop() {
        return suptop;
    }

    public void setSuptop(String suptop) {
        this.suptop = suptop;
    }

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public int getEast() {
        return east;
    }

    public void setEast(int east) {
        this.east = east;
    }

    public int getIstuji() {
        return istuji;
    }

    public void setIstuji(int istuji) {
        this.istuji = istuji;
    }

    public String getPicnums() {
        return picnums;
    }

    public void setPicnums(String picnums) {
        this.picnums = picnums;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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

    public String getHtmldata() {
        return htmldata;
    }

    public void setHtmldata(String htmldata) {
        this.htmldata = htmldata;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    @Override
    public boolean equals(Object obj) {
        // Items are compared only by getUrl, which subclasses may override. If either url is null
        // the result is false, even when obj is this same object.
        boolean rest = false;
        if (obj != null && obj instanceof BaseNewsInfo) {
            BaseNewsInfo baseInfo = (BaseNewsInfo) obj;
            if (baseInfo.getUrl() != null && this.getUrl() != null) {
                rest = baseInfo.getUrl().equals(this.getUrl());
            }
        }
        return rest;
    }

    /**
     * 是否为原生加载的新闻
     */
    public boolean isNativeload() {
        // Checks run in order and the first match decides: ad or video gives false, then issptopic
        // 1, then istuji 1, then preload 0 or 2. Only preload 1 gives true, and any other preload
        // value keeps the initial false. Example: not an ad, issptopic 0, istuji 0, preload 1
        // gives true; the same item with istuji 1 gives false.
        boolean isNativeLoad = false;
        int preloadType = getPreload();
        if (isAd() || isVideo()) {
            isNativeLoad = false;
        } else if (1 == issptopic) {
            isNativeLoad = false;
        } else if (istuji == 1) {
            isNativeLoad = false;
        } else if (preloadType == 0 || preloadType == 2) {
            isNativeLoad = false;
        } else if (preloadType == 1) {
            isNativeLoad = true;
        }
        return isNativeLoad;
    }

    public boolean equalsEntity(BaseNewsInfo other) {
        boolean same = false;
        // The comparison runs only while normalNewsType() returns 1; the base version always does,
        // so only an override can switch it off. TextUtils.isEmpty treats both null and "" as
        // missing.
        if (other != null && normalNewsType() == 1) {
            String theOtherUrl = other.getUrl();
            if (!TextUtils.isEmpty(theOtherUrl) && !TextUtils.isEmpty(getUrl())) {
                same = theOtherUrl.equals(getUrl());
            }
            // The topic check runs only when the urls did not match or one was missing. Example:
            // urls "a" and "b" with both topics "T" still gives true.
            if (!same) {
                //url不相等
                String theOtherTopic = other.getTopic();
                if (!TextUtils.isEmpty(theOtherTopic) && !TextUtils.isEmpty(getTopic())) {
                    same = theOtherTopic.equals(getTopic());
                }
            }
        }
        return same;
    }

    /**
     * 获得普通新闻详情类型
     */
    public int normalNewsType() {
        // Fixed at 1 here; equalsEntity compares items only when this returns 1, so a subclass
        // returning anything else makes equalsEntity always false.
        return 1;
    }

    public int getIssptopic() {
        return issptopic;
    }

    public void setIssptopic(int issptopic) {
        this.issptopic = issptopic;
    }

    public String getTitledisplay() {
        return titledisplay;
    }

    public void setTitledisplay(String titledisplay) {
        this.titledisplay = titledisplay;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public void setIsoriginal(int isoriginal) {
        this.isoriginal = isoriginal;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getClkpos() {
        return clkpos;
    }

    public void setClkpos(String clkpos) {
        this.clkpos = clkpos;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}

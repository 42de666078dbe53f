package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

import java.io.Serializable;

/**
 * An ad's web page as it is shared: the news item behind the ad, its type, and the subtitle,
 * content and picture the share shows.
 */
public class ShareAdInfo implements Serializable {
    private TopNewsInfo info;
    private String type;
    private String mShareSubTitle;
    private String mShareContent;
    private String mShareImageUrl;

    public TopNewsInfo getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public String getmShareSubTitle() {
        return mShareSubTitle;
    }

    public void setmShareSubTitle(String mShareSubTitle) {
        this.mShareSubTitle = mShareSubTitle;
    }

    public void setmShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
    }

    public String getmShareImageUrl() {
        return mShareImageUrl;
    }

    public void setmShareImageUrl(String mShareImageUrl) {
        this.mShareImageUrl = mShareImageUrl;
    }
}

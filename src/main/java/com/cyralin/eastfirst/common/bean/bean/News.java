package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;

import com.cyralin.eastfirst.common.bean.bean.enumparams.NewsLinkUIEnum;

/**
 * A news item of a feed list. An ad item carries its AdsExtra, whose index is its slot in the list;
 * display type 7 marks the "last refresh" tip and 9 the row of channel tags.
 */
public class News extends Type {

    public static final Creator<News> CREATOR = new Creator<News>() {
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        public News[] newArray(int size) {
            return new News[size];
        }
    };

    private AdsExtra ads;
    private int displayType;
    private NewsLinkUIEnum newsLinkUIEnum = NewsLinkUIEnum.NONE;
    private String newsLinkUrl;
    private boolean isFromCache;
    private boolean isForceInTop;

    public News() {
    }

    public News(Parcel in) {
        super(in);
        ads = in.readParcelable(AdsExtra.class.getClassLoader());
        displayType = in.readInt();
        newsLinkUIEnum = in.readParcelable(NewsLinkUIEnum.class.getClassLoader());
        newsLinkUrl = in.readString();
        isFromCache = in.readInt() == 1;
        isForceInTop = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(ads, flags);
        dest.writeInt(displayType);
        dest.writeParcelable(newsLinkUIEnum, flags);
        dest.writeString(newsLinkUrl);
        dest.writeInt(isFromCache ? 1 : 0);
        dest.writeInt(isForceInTop ? 1 : 0);
    }

    public AdsExtra getAds() {
        return ads;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public NewsLinkUIEnum getNewsLinkUIEnum() {
        return newsLinkUIEnum;
    }

    public void setNewsLinkUIEnum(NewsLinkUIEnum newsLinkUIEnum) {
        this.newsLinkUIEnum = newsLinkUIEnum;
    }

    public String getNewsLinkUrl() {
        return newsLinkUrl;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public boolean isForceInTop() {
        return isForceInTop;
    }
}

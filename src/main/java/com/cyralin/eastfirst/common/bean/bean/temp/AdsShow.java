/*
 * Carries one ad's display state as a mutable bean: the ad itself as a News, the list row View it
 * is drawn in, its position in the list and a notify flag. It has no logic beyond getters and
 * setters, and toString prints each field on its own line for logging.
 */
package com.cyralin.eastfirst.common.bean.bean.temp;

import android.view.View;

import com.cyralin.eastfirst.common.bean.bean.News;

/**
 * 广告展现
 */
public class AdsShow {
    private News ads;
    private boolean isNotify;
    private View itemView;
    private int index; //广告的位置

    public News getAds() {
        return ads;
    }

    public void setAds(News ads) {
        this.ads = ads;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "AdsShow{" +
                "ads=" + ads + ",\n" +
                " isNotify=" + isNotify + ",\n" +
                " itemView=" + itemView + ",\n" +
                " index=" + index +
                '}';
    }
}

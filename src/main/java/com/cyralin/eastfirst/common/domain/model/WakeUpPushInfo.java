package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A wake-up push: a friend ("pushaccid", at "pushts") woke the user up ("ishuanxing" 1) with a
 * link; handed on to the screen that records it.
 */
public class WakeUpPushInfo implements Serializable {
    private final String title;
    private final String pushaccid;
    private final String ishuanxing;
    private final String pushts;
    private final String url;
    private final String flag;

    public WakeUpPushInfo(String title, String pushaccid, String ishuanxing, String pushts, String url, String flag) {
        this.title = title;
        this.pushaccid = pushaccid;
        this.ishuanxing = ishuanxing;
        this.pushts = pushts;
        this.url = url;
        this.flag = flag;
    }

    public String getIshuanxing() {
        return ishuanxing;
    }

    public String getPushaccid() {
        return pushaccid;
    }

    public String getPushts() {
        return pushts;
    }

    public String getUrl() {
        return url;
    }
}

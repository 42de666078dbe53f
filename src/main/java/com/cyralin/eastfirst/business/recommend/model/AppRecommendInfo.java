package com.cyralin.eastfirst.business.recommend.model;

/**
 * An app the recommendation page offers: its id and its Android download address.
 */
public class AppRecommendInfo {
    private String id;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

package com.cyralin.eastfirst.business.ad.bean;

/**
 * Where an ad showed, for the report to its network: the page (its address, news type, page type,
 * page number), the ad's page number, index and target, and the ad's id.
 */
public class DspAdStatistToServerParams {
    private String frUrl;
    private int adpgnum;
    private String newstype;
    private String from;
    private String idx;
    private String pgnum;
    private String pgtype;
    private String to;
    private String advId;

    public void setFr_url(String frUrl) {
        this.frUrl = frUrl;
    }

    public void setAdpgnum(int adpgnum) {
        this.adpgnum = adpgnum;
    }

    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setPgnum(String pgnum) {
        this.pgnum = pgnum;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAdv_id(String advId) {
        this.advId = advId;
    }
}

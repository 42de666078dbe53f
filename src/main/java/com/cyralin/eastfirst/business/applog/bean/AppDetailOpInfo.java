package com.cyralin.eastfirst.business.applog.bean;

/**
 * A detail page's stay, for the app log: where it was opened from, its address, when it was
 * entered and left and the stay (ms), the news' hot, recommend and top marks, whether a push
 * opened it, its quality.
 */
public class AppDetailOpInfo {
    private String urlfrom;
    private String thisurl;
    private long entrytime;
    private long returntime;
    private long stayseconds;
    private String hotnews;
    private String recommendtype;
    private String suptop;
    private String ispush;
    private String quality;

    public void setUrlfrom(String urlfrom) {
        this.urlfrom = urlfrom;
    }

    public void setThisurl(String thisurl) {
        this.thisurl = thisurl;
    }

    public void setEntrytime(long entrytime) {
        this.entrytime = entrytime;
    }

    public void setReturntime(long returntime) {
        this.returntime = returntime;
    }

    public void setStayseconds(long stayseconds) {
        this.stayseconds = stayseconds;
    }

    public void setHotnews(String hotnews) {
        this.hotnews = hotnews;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
    }

    public void setSuptop(String suptop) {
        this.suptop = suptop;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /** The fields "@#"-joined, as the app log's lines have them. */
    @Override
    public String toString() {
        return urlfrom + "@#" + thisurl + "@#" + entrytime + "@#" + returntime + "@#" + stayseconds + "@#" + hotnews
                + "@#" + recommendtype + "@#" + suptop + "@#" + ispush + "@#" + quality;
    }
}

package cn.prireno.toutiao.beans;

/**
 * 网页 JS 打开站内链接时传来的新闻数据。
 */
public class WapLinkBean {

    private String newsId;
    private String newsType;
    private String url;
    private String videoUrl;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}

package cn.prireno.toutiao.beans;

/**
 * 用户行为日志的一条记录（展示、阅读、分享），转成 JSON 后作为 Parameters 上报。
 */
public class ActionBean {

    private String batchId;
    private String recomdSource;
    private String channelId;
    private String newsId;
    private String newsType;
    private String url;
    private String pubTime;
    private String enterPage;//进入页面
    private int pvTimeSpan;//停留时长
    private int category;
    private String sharetype;//分享渠道

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setRecomdSource(String recomdSource) {
        this.recomdSource = recomdSource;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setEnterPage(String enterPage) {
        this.enterPage = enterPage;
    }

    public void setPvTimeSpan(int pvTimeSpan) {
        this.pvTimeSpan = pvTimeSpan;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }
}

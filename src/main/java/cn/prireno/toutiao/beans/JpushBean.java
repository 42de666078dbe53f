package cn.prireno.toutiao.beans;

/**
 * 极光推送附加字段（EXTRA）里的 JSON。
 */
public class JpushBean {

    private int newsType;
    private String url;
    private String pushTime;

    public int getNewsType() {
        return newsType;
    }

    public String getUrl() {
        return url;
    }

    public String getPushTime() {
        return pushTime;
    }
}

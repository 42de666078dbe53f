package cn.prireno.toutiao.beans;

/**
 * 推送弹窗附加字段里的新闻 id 和地址。
 */
public class PushMessageBean {

    private String newsid;
    private String newsurl;

    public String getNewsid() {
        return newsid;
    }

    public String getNewsurl() {
        return newsurl;
    }
}

package cn.prireno.toutiao.beans;

/**
 * 版本更新信息。
 */
public class UpdateBean {

    private int id;//公告 id，查看后回报
    private String versionCode;
    private int updateType;//1 为强制更新
    private String url;//安装包地址
    private String content;//更新说明

    public int getId() {
        return id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}

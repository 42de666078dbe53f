package cn.prireno.toutiao.beans;

/**
 * 网页 JS 发起分享时传来的数据；type 为分享渠道（"1"、"2"...）。
 */
public class ShareBean {

    private String type;

    public String getType() {
        return type;
    }
}

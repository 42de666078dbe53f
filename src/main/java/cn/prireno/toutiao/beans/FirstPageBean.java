package cn.prireno.toutiao.beans;

/**
 * 首页（及搜索、收藏、历史页）的一个栏目标签。
 */
public class FirstPageBean {

    private String nodeId;
    private String nodeType;
    private String title;
    private String icon;
    private String url;

    public FirstPageBean(String nodeId, String nodeType, String title, String icon, String url) {
        this.nodeId = nodeId;
        this.nodeType = nodeType;
        this.title = title;
        this.icon = icon;
        this.url = url;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

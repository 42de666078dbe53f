package cn.prireno.toutiao.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 首页频道（表 CHANNEL）。没有主键，按插入顺序保存用户的频道顺序；
 * equals/hashCode 只比较 channelId，供 retainAll 求交集。
 */
@Entity
public class Channel {
    @NotNull
    @Property(nameInDb = "channelId")
    private int channelId;
    @Property(nameInDb = "title")
    private String title;
    @Property(nameInDb = "imgUrl")
    private String imgUrl;
    @Property(nameInDb = "url")
    private String url;
    @NotNull
    @Property(nameInDb = "todayUpdates")
    private int todayUpdates;
    @NotNull
    @Property(nameInDb = "nodeType")
    private int nodeType;
    @NotNull
    @Property(nameInDb = "newsType")
    private int newsType;
    @NotNull
    @Property(nameInDb = "styleType")
    private int styleType;

    public Channel(int channelId, String title, String imgUrl, String url, int todayUpdates,
                   int nodeType, int newsType, int styleType) {
        this.channelId = channelId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.todayUpdates = todayUpdates;
        this.nodeType = nodeType;
        this.newsType = newsType;
        this.styleType = styleType;
    }

    public Channel() {
    }

    public int getChannelId() {
        return this.channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTodayUpdates() {
        return this.todayUpdates;
    }

    public void setTodayUpdates(int todayUpdates) {
        this.todayUpdates = todayUpdates;
    }

    public int getNodeType() {
        return this.nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getNewsType() {
        return this.newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getStyleType() {
        return this.styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return channelId == ((Channel) o).channelId;
    }

    @Override
    public int hashCode() {
        return channelId;
    }
}

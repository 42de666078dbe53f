package cn.prireno.toutiao.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 登录用户的收藏（表 LOGINED_COLLECT），登录后从服务器收藏列表整表重写。
 */
@Entity
public class LoginedCollect {
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    private Long id;
    @Property(nameInDb = "newsId")
    private Long newsId;
    @Property(nameInDb = "url")
    private String url;
    @Property(nameInDb = "videourl")
    private String videourl;
    @Property(nameInDb = "imgUrl")
    private String imgUrl;
    @Property(nameInDb = "title")
    private String title;
    @Property(nameInDb = "duration")
    private String duration;
    @Property(nameInDb = "saveTime")
    private String saveTime;
    @Property(nameInDb = "time")
    private String time;
    @Property(nameInDb = "infoSource")
    private String infoSource;
    @Property(nameInDb = "top")
    private String top;
    @Property(nameInDb = "icon")
    private String icon;
    @NotNull
    @Property(nameInDb = "nodeType")
    private int nodeType;
    @NotNull
    @Property(nameInDb = "newsType")
    private int newsType;
    @NotNull
    @Property(nameInDb = "styleType")
    private int styleType;
    @Property(nameInDb = "infoSourceChannel")
    private String infoSourceChannel;
    @Property(nameInDb = "infoSourceChannelId")
    private String infoSourceChannelId;

    public LoginedCollect(Long id, Long newsId, String url, String videourl, String imgUrl, String title,
                          String duration, String saveTime, String time, String infoSource, String top,
                          String icon, int nodeType, int newsType, int styleType, String infoSourceChannel,
                          String infoSourceChannelId) {
        this.id = id;
        this.newsId = newsId;
        this.url = url;
        this.videourl = videourl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.duration = duration;
        this.saveTime = saveTime;
        this.time = time;
        this.infoSource = infoSource;
        this.top = top;
        this.icon = icon;
        this.nodeType = nodeType;
        this.newsType = newsType;
        this.styleType = styleType;
        this.infoSourceChannel = infoSourceChannel;
        this.infoSourceChannelId = infoSourceChannelId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNewsId() {
        return this.newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideourl() {
        return this.videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInfoSource() {
        return this.infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getTop() {
        return this.top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getInfoSourceChannel() {
        return this.infoSourceChannel;
    }

    public void setInfoSourceChannel(String infoSourceChannel) {
        this.infoSourceChannel = infoSourceChannel;
    }

    public String getInfoSourceChannelId() {
        return this.infoSourceChannelId;
    }

    public void setInfoSourceChannelId(String infoSourceChannelId) {
        this.infoSourceChannelId = infoSourceChannelId;
    }
}

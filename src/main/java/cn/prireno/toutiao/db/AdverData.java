package cn.prireno.toutiao.db;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 开屏广告（表 ADVER_DATA），每个广告每个投放日期一行；Serializable，以 "ADVERBUNDLE" 传给 AdverAct。
 */
@Entity
public class AdverData implements Serializable {
    private static final long serialVersionUID = 1L;

    @Property(nameInDb = "id")
    private String id;
    @Property(nameInDb = "fileUrl")
    private String fileUrl;
    @Property(nameInDb = "showDate")
    private String showDate;
    @Property(nameInDb = "url")
    private String url;
    @Property(nameInDb = "conType")
    private String conType;
    @Property(nameInDb = "probability")
    private String probability;
    @Property(nameInDb = "showSecond")
    private String showSecond;
    @NotNull
    @Property(nameInDb = "linkType")
    private int linkType;

    public AdverData(String id, String fileUrl, String showDate, String url, String conType,
                     String probability, String showSecond, int linkType) {
        this.id = id;
        this.fileUrl = fileUrl;
        this.showDate = showDate;
        this.url = url;
        this.conType = conType;
        this.probability = probability;
        this.showSecond = showSecond;
        this.linkType = linkType;
    }

    public AdverData() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getShowDate() {
        return this.showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConType() {
        return this.conType;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public String getProbability() {
        return this.probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getShowSecond() {
        return this.showSecond;
    }

    public void setShowSecond(String showSecond) {
        this.showSecond = showSecond;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}

package cn.prireno.toutiao.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 追踪的信源频道（表 TRACE，见 TraceDao）。也是 ZhuiZongBean 列表里的条目，
 * 以 Parcelable 形式在 "DETAIL" 中传给详情页。
 */
@Entity
public class Trace implements Parcelable {
    @Id
    @Property(nameInDb = "_id")
    private Long id;
    @Property(nameInDb = "sourceChannelId")
    private String sourceChannelId;
    @Property(nameInDb = "icon")
    private String icon;
    @Property(nameInDb = "sourceMediaName")
    private String sourceMediaName;
    @Property(nameInDb = "sourceChannelName")
    private String sourceChannelName;
    @Property(nameInDb = "clickKnowChannelId")
    private String clickKnowChannelId;
    @Property(nameInDb = "clickKnowChannelName")
    private String clickKnowChannelName;
    @Property(nameInDb = "latestTime")
    private String latestTime;
    @Property(nameInDb = "sourceChannelOrder")
    private String sourceChannelOrder;
    @NotNull
    @Property(nameInDb = "isZhuiZong")
    private boolean isZhuiZong;

    public Trace(Long id, String sourceChannelId, String icon, String sourceMediaName,
                 String sourceChannelName, String clickKnowChannelId, String clickKnowChannelName,
                 String latestTime, String sourceChannelOrder, boolean isZhuiZong) {
        this.id = id;
        this.sourceChannelId = sourceChannelId;
        this.icon = icon;
        this.sourceMediaName = sourceMediaName;
        this.sourceChannelName = sourceChannelName;
        this.clickKnowChannelId = clickKnowChannelId;
        this.clickKnowChannelName = clickKnowChannelName;
        this.latestTime = latestTime;
        this.sourceChannelOrder = sourceChannelOrder;
        this.isZhuiZong = isZhuiZong;
    }

    public Trace() {
    }

    protected Trace(Parcel in) {
        // 读取顺序与 writeToParcel 一致
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.sourceChannelId = in.readString();
        this.icon = in.readString();
        this.sourceMediaName = in.readString();
        this.sourceChannelName = in.readString();
        this.clickKnowChannelId = in.readString();
        this.clickKnowChannelName = in.readString();
        this.latestTime = in.readString();
        this.sourceChannelOrder = in.readString();
        this.isZhuiZong = in.readByte() != 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSourceChannelId() {
        return this.sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        this.sourceChannelId = sourceChannelId;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSourceMediaName() {
        return this.sourceMediaName;
    }

    public void setSourceMediaName(String sourceMediaName) {
        this.sourceMediaName = sourceMediaName;
    }

    public String getSourceChannelName() {
        return this.sourceChannelName;
    }

    public void setSourceChannelName(String sourceChannelName) {
        this.sourceChannelName = sourceChannelName;
    }

    public String getClickKnowChannelId() {
        return this.clickKnowChannelId;
    }

    public void setClickKnowChannelId(String clickKnowChannelId) {
        this.clickKnowChannelId = clickKnowChannelId;
    }

    public String getClickKnowChannelName() {
        return this.clickKnowChannelName;
    }

    public void setClickKnowChannelName(String clickKnowChannelName) {
        this.clickKnowChannelName = clickKnowChannelName;
    }

    public String getLatestTime() {
        return this.latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getSourceChannelOrder() {
        return this.sourceChannelOrder;
    }

    public void setSourceChannelOrder(String sourceChannelOrder) {
        this.sourceChannelOrder = sourceChannelOrder;
    }

    public boolean getIsZhuiZong() {
        return this.isZhuiZong;
    }

    public void setIsZhuiZong(boolean isZhuiZong) {
        this.isZhuiZong = isZhuiZong;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.sourceChannelId);
        dest.writeString(this.icon);
        dest.writeString(this.sourceMediaName);
        dest.writeString(this.sourceChannelName);
        dest.writeString(this.clickKnowChannelId);
        dest.writeString(this.clickKnowChannelName);
        dest.writeString(this.latestTime);
        dest.writeString(this.sourceChannelOrder);
        dest.writeByte(this.isZhuiZong ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Trace> CREATOR = new Parcelable.Creator<Trace>() {
        @Override
        public Trace createFromParcel(Parcel source) {
            return new Trace(source);
        }

        @Override
        public Trace[] newArray(int size) {
            return new Trace[size];
        }
    };
}

/*
 * Channel tag bean that adds a source tag and six boolean flags to SuperType. The TAG_ constants
 * are values for source, which defaults to TAG_NORMAL. Parcelling writes SuperType's data, then
 * source, then each flag boxed through writeValue, and the Parcel constructor reads them back in
 * the same order. equals and hashCode cover every added field on top of SuperType's, so two tags
 * that differ only in a state flag such as isFromLocalCache or isNetData are not equal and may
 * hash apart in collections.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;

import com.cyralin.core.common.base.SuperType;

/**
 * 频道tag类
 */

public class ColumnTag extends SuperType {

    /**
     * 普通 标识
     */
    public static final String TAG_NORMAL = "MIDDLE";
    /**
     * 视频频道 标识
     */
    public static final String TAG_VIDEO = "VIDEO";
    /**
     * 搜索key频道 标识
     */
    public static final String TAG_SEARCH_KEY = "SEARCH_KEY";
    /**
     * 视频推广频道 标识
     */
    public static final String TAG_VIDEO_PROM = "shiping";
    /**
     * 图片标签
     */
    public static final String TAG_GALLERY = "GALLERY";
    /**
     * Promotion gallery markers, a Latin form and a Chinese form, kept next to TAG_GALLERY.
     */
    public static final String TAG_GALLERY_PROM = "tupian";
    public static final String TAG_GALLERY_PROM_CHINESE = "图片";
    /**
     * 北京
     */
    public static final String TAG_CITY = "CITY";
    /**
     * 东号
     */
    public static final String TAG_EAST_NO = "EASTNO";

    /**
     * 类型标志
     */
    private String source = TAG_NORMAL;

    /**
     * 是否是订阅
     */
    private boolean subscription;

    /**
     * 是否向上
     */
    private boolean isUp;

    /**
     * 本地或者北京
     */
    private boolean isCity;

    /**
     * 是否来自本地缓存
     */
    private boolean isFromLocalCache;

    /**
     * 是否空数据
     */
    private boolean isNull = false;

    /**
     * 是否是网络数据
     */
    private boolean isNetData = false;

    /**
     * 利用Parcelable生成Bean
     */
    public static final Creator<ColumnTag> CREATOR = new Creator<ColumnTag>() {

        @Override
        public ColumnTag[] newArray(int size) {
            return new ColumnTag[size];
        }

        @Override
        public ColumnTag createFromParcel(Parcel source) {
            return new ColumnTag(source);
        }
    };

    public ColumnTag() {

    }

    public ColumnTag(Parcel source) {
        super(source);
        // The field is qualified with this because the Parcel parameter shares the name source;
        // the value read may be null if null was written.
        this.source = source.readString();
        // Each flag was written by writeValue as a Boolean and is unboxed here; these six reads
        // must stay in the same order as the writeValue calls, since the Parcel carries no field
        // names.
        subscription = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isUp = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isCity = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isFromLocalCache = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isNull = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isNetData = (boolean) source.readValue(ClassLoader.getSystemClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SuperType's data goes first because the Parcel constructor calls super(source) before
        // reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(source);
        // writeValue stores a type tag before each boolean, which is what lets readValue in the
        // constructor return a Boolean.
        dest.writeValue(subscription);
        dest.writeValue(isUp);
        dest.writeValue(isCity);
        dest.writeValue(isFromLocalCache);
        dest.writeValue(isNull);
        dest.writeValue(isNetData);
    }


    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    public boolean isCity() {
        return isCity;
    }

    public void setCity(boolean city) {
        isCity = city;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public boolean isFromLocalCache() {
        return isFromLocalCache;
    }

    public void setFromLocalCache(boolean fromLocalCache) {
        isFromLocalCache = fromLocalCache;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public boolean isNetData() {
        return isNetData;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Runs after the class check, so SuperType's own fields take part in equality as well.
        if (!super.equals(o)) return false;

        ColumnTag columnTag = (ColumnTag) o;

        if (subscription != columnTag.subscription) return false;
        if (isUp != columnTag.isUp) return false;
        if (isCity != columnTag.isCity) return false;
        if (isFromLocalCache != columnTag.isFromLocalCache) return false;
        if (isNull != columnTag.isNull) return false;
        if (isNetData != columnTag.isNetData) return false;
        // Null-safe comparison: two null sources match, a null against a non-null does not.
        return !(source != null ? !source.equals(columnTag.source) : columnTag.source != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Usual 31-multiplier combination over the same fields equals compares, each boolean
        // adding 1 or 0, so equal tags always hash alike.
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (subscription ? 1 : 0);
        result = 31 * result + (isUp ? 1 : 0);
        result = 31 * result + (isCity ? 1 : 0);
        result = 31 * result + (isFromLocalCache ? 1 : 0);
        result = 31 * result + (isNull ? 1 : 0);
        result = 31 * result + (isNetData ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ColumnTag{" +
                "source='" + source + '\'' +
                ", subscription=" + subscription +
                ", isUp=" + isUp +
                ", isCity=" + isCity +
                ", isFromLocalCache=" + isFromLocalCache +
                ", isNull=" + isNull +
                ", isNetData=" + isNetData +
                "} " + super.toString();
    }
}

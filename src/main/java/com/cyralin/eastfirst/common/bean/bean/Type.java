/*
 * Item bean built on SuperType that adds a picture URL, a resource id, a numeric and a string
 * index, a list of nested Type items and an attached StatisticsLog. Parceling goes through
 * SuperType first: the Parcel constructor calls super(in) and writeToParcel calls
 * super.writeToParcel before this class's own fields, so both sides keep one order. equals and
 * hashCode compare only the fields declared here, and toString appends SuperType's output.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.core.common.base.SuperType;

import java.util.ArrayList;

public class Type extends SuperType {

    protected String picUrl;
    protected int resId;
    protected int index;
    protected String indexStr;

    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }

        @Override
        public Type createFromParcel(Parcel source) {
            return new Type(source);
        }
    };

    /**
     * Starts empty; its elements are Type objects parceled one by one through writeList, so
     * nesting repeats the whole Type layout for each child.
     */
    protected ArrayList<Type> tempTypeList = new ArrayList<>();
    private StatisticsLog statisticsLog;
    protected String useTime;

    public Type() {

    }

    /**
     * Reads picUrl, index, indexStr, resId, list and log in the same order writeToParcel writes
     * them, after SuperType has consumed its own part.
     */
    public Type(Parcel in) {
        super(in);
        this.picUrl = in.readString();
        this.index = in.readInt();
        this.indexStr = in.readString();
        this.resId = in.readInt();
        // Type's class loader is needed so the class name written for each Parcelable element can
        // be resolved.
        this.tempTypeList = in.readArrayList(Type.class.getClassLoader());
        this.statisticsLog = in.readParcelable(StatisticsLog.class.getClassLoader());
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public ArrayList<Type> getTempTypeList() {
        return tempTypeList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIndexStr() {
        return indexStr;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void setTempTypeList(ArrayList<Type> tempTypeList) {
        this.tempTypeList = tempTypeList;
    }

    public StatisticsLog getStatisticsLog() {
        return statisticsLog;
    }

    public void setStatisticsLog(StatisticsLog statisticsLog) {
        this.statisticsLog = statisticsLog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first so the bytes line up with super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.picUrl);
        dest.writeInt(this.index);
        dest.writeString(this.indexStr);
        dest.writeInt(this.resId);
        dest.writeList(this.tempTypeList);
        dest.writeParcelable(this.statisticsLog, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    /**
     * The getClass check means an instance of a subclass such as UploadRead is never equal to a
     * plain Type; SuperType's fields are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Type type = (Type) o;

        if (resId != type.resId) return false;
        if (index != type.index) return false;
        if (picUrl != null ? !picUrl.equals(type.picUrl) : type.picUrl != null) return false;
        if (indexStr != null ? !indexStr.equals(type.indexStr) : type.indexStr != null)
            return false;
        if (tempTypeList != null ? !tempTypeList.equals(type.tempTypeList) : type.tempTypeList != null)
            return false;
        // StatisticsLog does not override equals, so two Types match here only when they share the
        // same StatisticsLog instance or both hold null.
        return statisticsLog != null ? statisticsLog.equals(type.statisticsLog) : type.statisticsLog == null;

    }

    /**
     * Standard 31-multiplier chain over the same fields equals uses; for example a null picUrl,
     * resId 2, index 3, null indexStr, an empty list (hash 1) and a null log give 0, 2, 65, 2015,
     * 62466, then 1936446.
     */
    @Override
    public int hashCode() {
        int result = picUrl != null ? picUrl.hashCode() : 0;
        result = 31 * result + resId;
        result = 31 * result + index;
        result = 31 * result + (indexStr != null ? indexStr.hashCode() : 0);
        result = 31 * result + (tempTypeList != null ? tempTypeList.hashCode() : 0);
        result = 31 * result + (statisticsLog != null ? statisticsLog.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Type{" +
                "picUrl='" + picUrl + '\'' +
                ", resId=" + resId +
                ", index=" + index +
                ", indexStr='" + indexStr + '\'' +
                ", tempTypeList=" + tempTypeList +
                ", statisticsLog=" + statisticsLog +
                "} " + super.toString();
    }
}

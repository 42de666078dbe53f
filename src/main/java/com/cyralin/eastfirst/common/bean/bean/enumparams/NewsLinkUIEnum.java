/*
 * Names where a tapped news item leads and which row style it uses; NetPageIndex marks its
 * refresh-tip row with REFRESH_LIST, and each constant travels in a Parcel as its ordinal.
 */
package com.cyralin.eastfirst.common.bean.bean.enumparams;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击后跳转类型 、ui样式类型
 */
public enum NewsLinkUIEnum implements Parcelable {
    NONE, REFRESH_LIST, VIDEO_LOCAL, NORMAL, GALLERY, H5, AD, TOPIC ;

    public static final Parcelable.Creator<NewsLinkUIEnum> CREATOR = new Parcelable.Creator<NewsLinkUIEnum>() {
        @Override
        public NewsLinkUIEnum[] newArray(int size) {
            return new NewsLinkUIEnum[size];
        }

        @Override
        public NewsLinkUIEnum createFromParcel(Parcel source) {
            // Maps the ordinal back to a constant, so new constants must go at the end to keep
            // existing parcels readable.
            return NewsLinkUIEnum.values()[source.readInt()];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}

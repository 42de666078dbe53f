/*
 * Lists the ad source kinds and lets each one travel in a Parcel as its ordinal, so the writer and
 * the reader must share the same constant order.
 */
package com.cyralin.eastfirst.common.bean.bean.enumparams;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告类型枚举类
 */

public enum AdsTypeEnum implements Parcelable {
    NONE, DSP, UNION, GDT_QQ;

    public static final Parcelable.Creator<AdsTypeEnum> CREATOR = new Creator<AdsTypeEnum>() {
        @Override
        public AdsTypeEnum[] newArray(int size) {
            return new AdsTypeEnum[size];
        }

        @Override
        public AdsTypeEnum createFromParcel(Parcel source) {
            // Maps the ordinal written by writeToParcel back to a constant; reordering or removing
            // constants changes which value an older parcel turns into.
            return AdsTypeEnum.values()[source.readInt()];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}

/*
 * Type subclass for the result of a read upload: a count, a reward flag, a reward count and a
 * money amount, all strings except the flag. It parcels these four fields itself, with the Parcel
 * constructor reading them in the order writeToParcel writes them: cnt, reward, reward_cnt, money.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadRead extends Type {

    private String cnt;
    private boolean reward;
    private String reward_cnt;
    private String money;

    public UploadRead() {

    }

    /**
     * The boolean is read boxed and unboxed by the cast, which works because writeToParcel writes
     * it from a primitive field and so never writes null.
     */
    protected UploadRead(Parcel in) {
        this.cnt = in.readString();
        this.reward = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.reward_cnt = in.readString();
        this.money = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cnt);
        dest.writeValue(this.reward);
        dest.writeString(this.reward_cnt);
        dest.writeString(this.money);
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getReward_cnt() {
        return reward_cnt;
    }

    public void setReward_cnt(String reward_cnt) {
        this.reward_cnt = reward_cnt;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Android finds this field by name to rebuild UploadRead instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<UploadRead> CREATOR = new Parcelable.Creator<UploadRead>() {
        @Override
        public UploadRead createFromParcel(Parcel source) {
            return new UploadRead(source);
        }

        @Override
        public UploadRead[] newArray(int size) {
            return new UploadRead[size];
        }
    };

    @Override
    public String toString() {
        return "UploadRead{" +
                ", cnt='" + cnt + '\'' +
                ", reward='" + reward + '\'' +
                ", reward_cnt='" + reward_cnt + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}

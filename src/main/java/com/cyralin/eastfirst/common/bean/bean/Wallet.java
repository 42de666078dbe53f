/*
 * Holds a wallet's balance, virtual currency, today's bonus and a ratio, all as text, on top of
 * the Type fields, and travels as a Parcelable nested inside User. Both writeToParcel and the
 * Parcel constructor use the order balance, virtualCurrency, ratio, todaybonus, which differs from
 * the toString order and must stay the same in the two methods.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallet extends Type {
    /**
     * The int form of the ratio field's starting text "1000".
     */
    public static final int DEFAULT_RATIO=1000;
    private String balance;
    private String virtualCurrency;
    private String todaybonus;
    /**
     * Only a Wallet built with the no-arg constructor keeps "1000"; the Parcel constructor
     * overwrites it with whatever was sent, null included.
     */
    private  String ratio="1000";
    public Wallet(){
        super();
    }

    public Wallet(Parcel in) {
        super(in);
        this.balance = in.readString();
        this.virtualCurrency = in.readString();
        // ratio is read third, before todaybonus, mirroring writeToParcel.
        this.ratio=in.readString();
        this.todaybonus=in.readString();
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getTodaybonus() {
        return todaybonus;
    }

    public void setTodaybonus(String todaybonus) {
        this.todaybonus = todaybonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.balance);
        dest.writeString(this.virtualCurrency);
        dest.writeString(this.ratio);
        dest.writeString(this.todaybonus);
    }

    /**
     * Found by reflection when User's Parcel constructor calls readParcelable with Wallet's class
     * loader.
     */
    public static final Parcelable.Creator<Wallet> CREATOR = new Parcelable.Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            return new Wallet(in);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };

    @Override
    public String toString() {
        return "Wallet{" +
                "balance='" + balance + '\'' +
                ", virtualCurrency='" + virtualCurrency + '\'' +
                ", todaybonus='" + todaybonus + '\'' +
                ", ratio='" + ratio + '\'' +
                '}';
    }
}

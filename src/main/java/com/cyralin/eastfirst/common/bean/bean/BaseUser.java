package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account fields every user has. User writes its own fields after these, so the parcel order
 * here comes first on both sides.
 */
public abstract class BaseUser implements Parcelable {
    protected String id;
    protected String nickName;
    protected String avatarUrl;
    protected int sex;
    protected int platform;
    protected String openid;

    public BaseUser() {
    }

    public BaseUser(Parcel in) {
        id = in.readString();
        nickName = in.readString();
        avatarUrl = in.readString();
        sex = in.readInt();
        platform = in.readInt();
        openid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeInt(sex);
        dest.writeInt(platform);
        dest.writeString(openid);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /** 1 boy, 2 girl, anything else unknown. */
    public int getSex() {
        return sex;
    }

    public int getPlatform() {
        return platform;
    }

    public String getOpenid() {
        return openid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String toString() {
        return "BaseUser{id='" + id + "', nickName='" + nickName + "', avatarUrl='" + avatarUrl
                + "', sex=" + sex + ", platform=" + platform + ", openid='" + openid + "'}";
    }
}

/*
 * Holds a user's profile counts, relationship flags, login data and wallet on top of the BaseUser
 * fields, and moves them between Android components as a Parcelable. The Parcel constructor reads
 * the BaseUser part first and then this class's fields, in exactly the order writeToParcel writes
 * them, so the two methods must change together. getThirdLoginName builds a third-party login name
 * from three parts: the inherited openid, a suffix that getThirdLoginSuffix picks from the
 * inherited platform code, and an AppConfig3.appType prefix unless ApiUrls.thirdLoginWithoutPrefix
 * is set.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.ApiUrls;

public class User extends BaseUser {

    /**
     * Android finds this creator by reflection to rebuild a User from a Parcel or to size arrays
     * of them, and both calls go straight to the Parcel constructor or a plain array.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
    private boolean isAttention = false;
    private boolean isAddBlack = false;
    private String accountName; //用户名
    private String fansNum;    //粉丝量
    private String attentionNum; //关注量
    protected String likedNum; //获赞量
    /**
     * Sent as a nested Parcelable and read back with Type's class loader, so a null userType
     * survives the round trip as null.
     */
    private Type userType;   //获取用户类型
    private String applyStatus;   //获取申请用户的状态
    private boolean isFriend;  //是否是好友
    private String friendStatus; //黑名单
    private String imUserId;
    private String password; //密码
    private boolean isRemPwd; //是否自动登录
    private String regDate; //注册时间
    private int integral; //积分
    private boolean hasAuthority; //是否有权限
    private String autoLoginToken; //自动登录码
    private boolean isQuickLogin; //是否是快速登录
    private String quickToken; //快速登录码
    /**
     * Starts true and is neither written nor read in the parcel, so a User rebuilt from a Parcel
     * has true here whatever the sender held.
     */
    private boolean isBinding = true;
    /**
     * Written last in the parcel as a nested Wallet, so it must also be read last in the Parcel
     * constructor.
     */
    private Wallet wallet;

    public User() {
        super();
    }

    /**
     * super(in) consumes the BaseUser part first, and every later read must match writeToParcel in
     * order and kind, since one extra or missing read shifts all fields after it. The booleans
     * come back as Boolean objects from readValue and are unboxed by the casts.
     */
    public User(Parcel in) {
        super(in);
        this.isAttention = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isAddBlack = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.accountName = in.readString();
        this.fansNum = in.readString();
        this.attentionNum = in.readString();
        this.likedNum = in.readString();
        this.userType = in.readParcelable(Type.class.getClassLoader());
        this.applyStatus = in.readString();
        this.isFriend = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.friendStatus = in.readString();
        this.imUserId = in.readString();
        this.password = in.readString();
        this.isRemPwd = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.regDate = in.readString();
        // integral is the only field sent as a raw int, matching writeInt in writeToParcel.
        this.integral = in.readInt();
        this.hasAuthority = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.autoLoginToken = in.readString();
        this.isQuickLogin = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.quickToken = in.readString();
        this.wallet=in.readParcelable(Wallet.class.getClassLoader());
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public boolean isAddBlack() {
        return isAddBlack;
    }

    public void setAddBlack(boolean addBlack) {
        isAddBlack = addBlack;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public Type getUserType() {
        return userType;
    }

    public void setUserType(Type userType) {
        this.userType = userType;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(String likedNum) {
        this.likedNum = likedNum;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemPwd() {
        return isRemPwd;
    }

    public void setRemPwd(boolean remPwd) {
        isRemPwd = remPwd;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }


    public boolean isHasAuthority() {
        return hasAuthority;
    }

    public void setHasAuthority(boolean hasAuthority) {
        this.hasAuthority = hasAuthority;
    }

    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }

    public void setQuickLogin(boolean quickLogin) {
        isQuickLogin = quickLogin;
    }

    public String getQuickToken() {
        return quickToken;
    }

    public void setQuickToken(String quickToken) {
        this.quickToken = quickToken;
    }

    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }

    public Wallet getWallet(){
        return wallet;
    }

    public void setWallet(Wallet wallet){
        this.wallet=wallet;
    }

    @Override
    public String toString() {
        // Lists this class's fields, then appends super.toString() so the BaseUser part follows in
        // the same string.
        return "User{" +
                "isAttention=" + isAttention +
                ", isAddBlack=" + isAddBlack +
                ", accountName='" + accountName + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", attentionNum='" + attentionNum + '\'' +
                ", likedNum='" + likedNum + '\'' +
                ", userType=" + userType +
                ", applyStatus='" + applyStatus + '\'' +
                ", isFriend=" + isFriend +
                ", friendStatus='" + friendStatus + '\'' +
                ", imUserId='" + imUserId + '\'' +
                ", password='" + password + '\'' +
                ", isRemPwd=" + isRemPwd +
                ", regDate='" + regDate + '\'' +
                ", integral=" + integral +
                ", hasAuthority=" + hasAuthority +
                ", autoLoginToken='" + autoLoginToken + '\'' +
                ", isQuickLogin=" + isQuickLogin +
                ", quickToken='" + quickToken + '\'' +
                ", isBinding=" + isBinding +
                ", wallet="+wallet+
                "} " + super.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseUser part must go first, because the Parcel constructor reads it first through
        // super(in).
        super.writeToParcel(dest, flags);
        // writeValue tags each boolean with its type, which is why the constructor reads these
        // back with readValue instead of readInt.
        dest.writeValue(this.isAttention);
        dest.writeValue(this.isAddBlack);
        dest.writeString(this.accountName);
        dest.writeString(this.fansNum);
        dest.writeString(this.attentionNum);
        dest.writeString(this.likedNum);
        // userType and wallet are nested Parcelables; the constructor reads each with its own
        // class's loader.
        dest.writeParcelable(this.userType, 1);
        dest.writeString(this.applyStatus);
        dest.writeValue(this.isFriend);
        dest.writeString(this.friendStatus);
        dest.writeString(this.imUserId);
        dest.writeString(this.password);
        dest.writeValue(this.isRemPwd);
        dest.writeString(this.regDate);
        dest.writeInt(this.integral);
        dest.writeValue(this.hasAuthority);
        dest.writeString(this.autoLoginToken);
        dest.writeValue(this.isQuickLogin);
        dest.writeString(this.quickToken);
        dest.writeParcelable(this.wallet, 1);
    }

    /**
     * 获取第三方登录时的用户标准名
     */
    public String getThirdLoginName() {
        // platform and openid are inherited; for platform 4 and openid "abc" this gives
        // "abc@Wechat", an unknown platform gives no suffix, and a null openid becomes the text
        // "null" through string concatenation.
        String suffix = getThirdLoginSuffix(platform);
        String thirdLoginName = openid + suffix;
        // Unless ApiUrls.thirdLoginWithoutPrefix is set, the name becomes
        // AppConfig3.appType, then "_", then the suffixed openid.
        if (!ApiUrls.thirdLoginWithoutPrefix) {
            thirdLoginName = AppConfig3.appType + "_" + thirdLoginName;
        }
        return thirdLoginName;
    }

    /**
     * Static form for a name not held in a User: appends the platform suffix and never adds the
     * appType prefix, so ("abc", 5) returns "abc@Sina" and ("abc", 9) returns "abc".
     */
    public static String getThirdLoginSuffix(String thirdLoginName, int platform) {
        String suffix = getThirdLoginSuffix(platform);
        return thirdLoginName + suffix;
    }

    /**
     * Maps platform codes 3 to 7 to an "@" suffix; every other code, zero and negatives included,
     * falls through the switch and returns "", so callers append nothing.
     */
    public static String getThirdLoginSuffix(int platform) {
        String suffix = "";
        switch (platform) {
            case 3:
                suffix = "@QQ";
                break;
            case 4:
                suffix = "@Wechat";
                break;
            case 5:
                suffix = "@Sina";
                break;
            case 6:
                suffix = "@Google";
                break;
            case 7:
                suffix = "@Facebook";
        }
        return suffix;
    }

}

/*
 * Holds seven strings for a third-party login: platform, token, open and union ids, nickname,
 * gender and a portrait URL, each with a getter and setter.
 */
package cn.prireno.toutiao.beans;

public class ThirdPartLoginBean {

    /**
     * Only platform is private; the other six fields are public, so outside code can read or write
     * them without the accessors.
     */
    private String platform;
    public String thirdToken;
    public String thirdOpenId;
    public String thirdUnionId;
    public String nickName;
    public String gender;
    public String externPortraitUrl;

    /**
     * Returns null until setPlatform runs, since nothing here assigns a default value.
     */
    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getThirdOpenId() {
        return thirdOpenId;
    }

    public void setThirdOpenId(String thirdOpenId) {
        this.thirdOpenId = thirdOpenId;
    }

    public String getThirdUnionId() {
        return thirdUnionId;
    }

    public void setThirdUnionId(String thirdUnionId) {
        this.thirdUnionId = thirdUnionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Stores gender as given; it is a free String, and nothing here normalizes or checks it.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExternPortraitUrl() {
        return externPortraitUrl;
    }

    /**
     * Stores the URL string as passed; it is not parsed or checked here, and null is accepted.
     */
    public void setExternPortraitUrl(String externPortraitUrl) {
        this.externPortraitUrl = externPortraitUrl;
    }
}

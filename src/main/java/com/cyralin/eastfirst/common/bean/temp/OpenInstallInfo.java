/*
 * Serializable holder for the install-time values sn, an invite code, a share platform, a qqid and
 * a from string, filled and read only through plain getters and setters.
 */
package com.cyralin.eastfirst.common.bean.temp;

import java.io.Serializable;

public class OpenInstallInfo implements Serializable {

    private String sn;
    private String invite_code;//邀请码
    private String shareplat;//分享平台
    private String qqid;
    private String from;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getShareplat() {
        return shareplat;
    }

    public void setShareplat(String shareplat) {
        this.shareplat = shareplat;
    }

    /**
     * The accessors are named getQid and setQid, but they read and write the qqid field, so code
     * that maps by accessor name sees "qid" rather than "qqid".
     */
    public String getQid() {
        return qqid;
    }

    public void setQid(String qqid) {
        this.qqid = qqid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}

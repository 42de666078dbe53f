/*
 * Holds one card voucher record as plain String fields, with getters, setters and a toString that
 * prints every field in declaration order. The class implements Serializable, so a whole Voucher
 * can go through Java serialization. Nothing here checks, parses or converts a value, status and
 * times included.
 */
package com.cyralin.eastfirst.common.bean.bean;

import java.io.Serializable;

//卡券bean
public class Voucher implements Serializable {

    private String id; //表ID

    private String ticketCode; //卡券编号

    private String ticketImg; //卡券图片

    private String accid; //当前登录用户ID

    /**
     * Kept as text; to compare it with the int TYPE_ constants below it must be parsed first, e.g.
     * "2" parses to 2, which equals TYPE_USED.
     */
    private String status; //卡券状态 -1:过期,已过期,1:未使用,2:已使用

    private String appTypeId; //当前app类型ID

    private String ticketTitle; //卡券标题

    private String ticketSerno; //卡券序列号

    private String activityCode; //活动编号

    private String ticketBanner; //卡券banner

    /**
     * useTime, createTime and expireTime are stored as received text; no date parsing happens in
     * this class.
     */
    private String useTime; //使用时间

    private String createTime; //创建时间

    private String expireTime; //过期时间


    /**
     * These int codes match the status values in the status field comment: -1, 1 and 2.
     */
    public final static int TYPE_GUOQI = -1;
    public final static int TYPE_UNUSE = 1;
    public final static int TYPE_USED = 2;

    /**
     * Leaves every field null. Java deserialization does not run this constructor, because the
     * class itself is Serializable; fields come from the stream instead.
     */
    public Voucher() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getTicketImg() {
        return ticketImg;
    }

    public void setTicketImg(String ticketImg) {
        this.ticketImg = ticketImg;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getTicketBanner() {
        return ticketBanner;
    }

    public void setTicketBanner(String ticketBanner) {
        this.ticketBanner = ticketBanner;
    }

    public String getTicketSerno() {
        return ticketSerno;
    }

    public void setTicketSerno(String ticketSerno) {
        this.ticketSerno = ticketSerno;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // Quotes each field value; a null field prints as 'null'.
        return "Voucher{" +
                "id='" + id + '\'' +
                ", ticketCode='" + ticketCode + '\'' +
                ", ticketImg='" + ticketImg + '\'' +
                ", accid='" + accid + '\'' +
                ", status='" + status + '\'' +
                ", appTypeId='" + appTypeId + '\'' +
                ", ticketTitle='" + ticketTitle + '\'' +
                ", ticketSerno='" + ticketSerno + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", ticketBanner='" + ticketBanner + '\'' +
                ", useTime='" + useTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }
}

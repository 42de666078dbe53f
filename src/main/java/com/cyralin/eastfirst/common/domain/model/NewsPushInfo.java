/*
 * Holds one push notification's data, built either through setters or in one step by parsing a
 * JSON string in the string constructor. The parser requires title, content and url. It reads
 * push_type, preload, need_add_userinfo, pushaccid, ishuanxing, pushts and flag only when they are
 * present, and reads the v_ and d_ fields with empty-string defaults. The remaining fields, such
 * as roomid, flvurl and nickname, are filled only by their setters. After parsing, a push_type of
 * 1 forces preload to 0, and getContent returns content passed through ContentFormatter rather
 * than the stored text.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.utils.ContentFormatter;

import org.json.JSONObject;

public class NewsPushInfo {

    /**
     * Fields keep the snake_case spelling of the JSON keys the constructor reads, for example
     * "push_type" into push_type; a field with no matching read in the constructor changes only
     * through its setter.
     */
    private String title;
    private String app_id;
    private String content;
    private String is_url;
    private String custom_icon;
    private String icon_url;
    private String url;
    private String time;
    /**
     * Stays 0 when the key is absent, and is reset to 0 after parsing whenever push_type is 1.
     */
    private int preload;
    private int push_type;
    /**
     * Keeps its int default of 0 unless the JSON holds this key.
     */
    private int need_add_userinfo;
    private String accid;
    private String coverpic;
    private String flvurl;
    private String headpic;
    private String level;
    private String livecode;
    private int livestatus;
    private String nickname;
    private String roomid;
    private String roomkey;
    private int sex;
    private String livetitle;
    private String intervaltime;
    private String recordingurl;
    private String starttime;
    private String endtime;
    private String pushaccid;
    private String ishuanxing;
    private String pushts;//推送时间戳
    private String flag;
    /**
     * After a parse that reaches them, the v_ and d_ fields hold an empty string rather than null
     * when their key is missing.
     */
    private String v_topic;
    private String v_link;
    private String v_date;
    private String v_source;
    private String d_uid;
    private String d_img;
    private String d_nick;

    public String getPushaccid() {
        return pushaccid;
    }

    public void setPushaccid(String pushaccid) {
        this.pushaccid = pushaccid;
    }

    public String getIshuanxing() {
        return ishuanxing;
    }

    public void setIshuanxing(String ishuanxing) {
        this.ishuanxing = ishuanxing;
    }

    public String getPushts() {
        return pushts;
    }

    public void setPushts(String pushts) {
        this.pushts = pushts;
    }

    public int getNeed_add_userinfo() {
        return need_add_userinfo;
    }

    public void setNeed_add_userinfo(int need_add_userinfo) {
        this.need_add_userinfo = need_add_userinfo;
    }

    public int getPush_type() {
        return push_type;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    /**
     * Leaves every String null and every int 0 until setters run.
     */
    public NewsPushInfo() {

    }

    public NewsPushInfo(String pushInfoStr) {
        try {
            // Input that cannot be parsed as a JSON object throws here; the catch below handles
            // it, and every field keeps its default.
            JSONObject pushInfoJsonObject = new JSONObject(pushInfoStr);
            // getString throws when the key is missing, so a payload without title, content or url
            // stops at that point. Fields assigned before it keep their values, and every later
            // one, including the optional ones below, stays null or 0.
            title = pushInfoJsonObject.getString("title");
            content = pushInfoJsonObject.getString("content");
            url = pushInfoJsonObject.getString("url");
            // The has checks let these ints and the four strings below keep their defaults when
            // the key is absent, instead of throwing; getInt still throws for a present value it
            // cannot read as a number, which ends the parse there.
            if (pushInfoJsonObject.has("push_type"))
                push_type = pushInfoJsonObject.getInt("push_type");
            if (pushInfoJsonObject.has("preload"))
                preload = pushInfoJsonObject.getInt("preload");
            if (pushInfoJsonObject.has("need_add_userinfo"))
                need_add_userinfo = pushInfoJsonObject.getInt("need_add_userinfo");
            if (pushInfoJsonObject.has("pushaccid")) {
                pushaccid = pushInfoJsonObject.getString("pushaccid");
            }
            if (pushInfoJsonObject.has("ishuanxing")) {
                ishuanxing = pushInfoJsonObject.getString("ishuanxing");
            }
            if (pushInfoJsonObject.has("pushts")) {
                pushts = pushInfoJsonObject.getString("pushts");
            }
            if (pushInfoJsonObject.has("flag")) {
                flag = pushInfoJsonObject.getString("flag");
            }
            // optString returns an empty string for a missing key, so these seven fields end up as
            // "" rather than null when absent.
            v_topic = pushInfoJsonObject.optString("v_topic");
            v_link = pushInfoJsonObject.optString("v_link");
            v_date = pushInfoJsonObject.optString("v_date");
            v_source = pushInfoJsonObject.optString("v_source");
            d_uid = pushInfoJsonObject.optString("d_uid");
            d_img = pushInfoJsonObject.optString("d_img");
            d_nick = pushInfoJsonObject.optString("d_nick");
            // Runs after all keys are read, so it overrides any preload from the JSON; for example
            // {"push_type":1,"preload":1,...} ends with preload 0, while push_type 2 keeps preload
            // 1.
            if (push_type == 1) {
                preload = 0;
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so callers always get an object and must
            // expect null title, content or url when the input was bad.
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the other getters, this applies ContentFormatter.format to the stored content on each
     * call, while setContent and toString work with the raw value.
     */
    public String getContent() {
        return ContentFormatter.format(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCustom_icon() {
        return custom_icon;
    }

    public void setCustom_icon(String custom_icon) {
        this.custom_icon = custom_icon;
    }

    public String getIs_url() {
        return is_url;
    }

    public void setIs_url(String is_url) {
        this.is_url = is_url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getFlvurl() {
        return flvurl;
    }

    public void setFlvurl(String flvurl) {
        this.flvurl = flvurl;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    public int getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomkey() {
        return roomkey;
    }

    public void setRoomkey(String roomkey) {
        this.roomkey = roomkey;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public String getIntervaltime() {
        return intervaltime;
    }

    public void setIntervaltime(String intervaltime) {
        this.intervaltime = intervaltime;
    }

    public String getRecordingurl() {
        return recordingurl;
    }

    public void setRecordingurl(String recordingurl) {
        this.recordingurl = recordingurl;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getV_topic() {
        return v_topic;
    }

    public void setV_topic(String v_topic) {
        this.v_topic = v_topic;
    }

    public String getV_link() {
        return v_link;
    }

    public void setV_link(String v_link) {
        this.v_link = v_link;
    }

    public String getV_date() {
        return v_date;
    }

    public void setV_date(String v_date) {
        this.v_date = v_date;
    }

    public String getV_source() {
        return v_source;
    }

    public void setV_source(String v_source) {
        this.v_source = v_source;
    }

    public String getD_uid() {
        return d_uid;
    }

    public void setD_uid(String d_uid) {
        this.d_uid = d_uid;
    }

    public String getD_img() {
        return d_img;
    }

    public void setD_img(String d_img) {
        this.d_img = d_img;
    }

    public String getD_nick() {
        return d_nick;
    }

    public void setD_nick(String d_nick) {
        this.d_nick = d_nick;
    }

    @Override
    public String toString() {
        // Lists title, app_id, content and the live fields through endtime, using the raw content.
        // pushaccid, ishuanxing, pushts, flag and the v_ and d_ fields are not part of the output.
        return "NewsPushInfo{" +
                "title='" + title + '\''+
                "app_id='" + app_id + '\'' +
                ", content='" + content + '\'' +
                ", is_url='" + is_url + '\'' +
                ", custom_icon='" + custom_icon + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", url='" + url + '\'' +
                ", time='" + time + '\'' +
                ", preload=" + preload +
                ", push_type=" + push_type +
                ", need_add_userinfo=" + need_add_userinfo +
                ", accid='" + accid + '\'' +
                ", coverpic='" + coverpic + '\'' +
                ", flvurl='" + flvurl + '\'' +
                ", headpic='" + headpic + '\'' +
                ", level='" + level + '\'' +
                ", livecode='" + livecode + '\'' +
                ", livestatus=" + livestatus +
                ", nickname='" + nickname + '\'' +
                ", roomid='" + roomid + '\'' +
                ", roomkey='" + roomkey + '\'' +
                ", sex=" + sex +
                ", livetitle='" + livetitle + '\'' +
                ", intervaltime='" + intervaltime + '\'' +
                ", recordingurl='" + recordingurl + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

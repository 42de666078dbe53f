package com.cyralin.eastfirst.business.eastmark.data.model;

/**
 * The account of an account's article, as its page shows it: the article's title and time, the
 * account's id, name, picture and original mark, and whether the user has subscribed it.
 */
public class EastMrakUserInfo {
    private String title;
    private String time;
    private String dfhid;
    private String name;
    private String avrUrl;
    private int isoriginal;
    private boolean alreadySub;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDfhid() {
        return dfhid;
    }

    public void setDfhid(String dfhid) {
        this.dfhid = dfhid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvrUrl() {
        return avrUrl;
    }

    public void setAvrUrl(String avrUrl) {
        this.avrUrl = avrUrl;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public void setIsoriginal(int isoriginal) {
        this.isoriginal = isoriginal;
    }

    public boolean isAlreadySub() {
        return alreadySub;
    }

    public void setAlreadySub(boolean alreadySub) {
        this.alreadySub = alreadySub;
    }
}

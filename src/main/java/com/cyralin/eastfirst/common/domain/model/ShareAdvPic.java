package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The picture the share panel shows, from the polled config ("is_show" "1" turns it on): its two
 * pictures, the page it opens, and whether and where it opens a screen of the app instead.
 */
public class ShareAdvPic implements Serializable {
    private String is_show;
    private String pic1;
    private String pic2;
    private String url;
    private String native_share;
    private String native_page;

    public String getIs_show() {
        return is_show;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getUrl() {
        return url;
    }

    public String getNative_share() {
        return native_share;
    }

    public String getNative_page() {
        return native_page;
    }
}

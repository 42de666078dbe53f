package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The picture the share panel shows, from the polled config; "is_show" "1" turns it on. Its
 * pictures by day (pic1) and by night (pic2); a tap opens its page (url), or, with native_share
 * "1", a screen of the app (native_page: 1 invite, 2 bonus, 3 tasks).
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

package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The mine page's top banner of the polled config: whether it shows, its icon and two texts, its
 * address (kept as given when gowhere is "2"), whether it needs a signed-in user ("1") and whether
 * it is the app's own invite page (is_ori).
 */
public class MySpeBannerTop implements Serializable {
    private boolean is_open;
    private String icon;
    private String text1;
    private String text2;
    private String url;
    private String gowhere;
    private String need_login;
    private boolean is_ori;

    public boolean isIs_open() {
        return is_open;
    }

    public String getIcon() {
        return icon;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getUrl() {
        return url;
    }

    public String getGowhere() {
        return gowhere;
    }

    public String getNeed_login() {
        return need_login;
    }

    public boolean isIs_ori() {
        return is_ori;
    }
}

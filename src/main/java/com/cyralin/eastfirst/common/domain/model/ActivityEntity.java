package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * One activity (campaign) of the list that ActivityEntityNew wraps: its id, picture, page and
 * whether the page is the mall's ("1").
 */
public class ActivityEntity implements Serializable {
    private String id;
    private String img;
    private String url;
    private String is_mall;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_mall() {
        return is_mall;
    }
}

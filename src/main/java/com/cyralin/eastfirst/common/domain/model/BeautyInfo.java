package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A picture of the pictures catalog: its title, the picture and the page it opens.
 */
public class BeautyInfo implements Serializable {
    private final String title;
    private final String img;
    private final String url;

    public BeautyInfo(String title, String img, String url) {
        this.title = title;
        this.img = img;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}

package com.cyralin.eastfirst.business.offdownload.data;

import java.io.Serializable;

/** A picture of a kept news: its address and size. */
public class NewsImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String src;
    private int imgheight;
    private int imgwidth;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }
}

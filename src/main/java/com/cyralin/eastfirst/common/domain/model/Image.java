package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A news image, by its address (and the address of its original, larger picture, when there is
 * one), with its size in pixels (0 when not given) and its caption.
 */
public class Image implements Serializable {
    private String src;
    private String original_src;
    private String alt;
    private int imgwidth;
    private int imgheight;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public String getOriginal_src() {
        return original_src;
    }

    public void setOriginal_src(String original_src) {
        this.original_src = original_src;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }
}

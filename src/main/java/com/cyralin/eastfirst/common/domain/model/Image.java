package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A news image, by its address, with its size in pixels (0 when not given).
 */
public class Image implements Serializable {
    private String src;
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
}

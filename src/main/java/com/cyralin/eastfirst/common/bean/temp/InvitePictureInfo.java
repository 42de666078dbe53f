/*
 * Serializable holder for two background strings, a colour string, a selection flag and two int
 * resource values, exposed only through plain getters and setters with no checks or defaults
 * beyond Java's nulls, false and zero.
 */
package com.cyralin.eastfirst.common.bean.temp;

import java.io.Serializable;

public class InvitePictureInfo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -9106150488633268910L;

    private String bg1;
    private String bg2;
    private String colour;
    /**
     * The field is isSelect but its accessors are isSelect() and setSelect(), which matters for
     * any reflection-based mapping that goes by accessor names.
     */
    private boolean isSelect;
    private int resDrawable;
    private int resDrawableSmall;

    public String getBg1() {
        return bg1;
    }

    public void setBg1(String bg1) {
        this.bg1 = bg1;
    }

    public String getBg2() {
        return bg2;
    }

    public void setBg2(String bg2) {
        this.bg2 = bg2;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public void setResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }

    public int getResDrawableSmall() {
        return resDrawableSmall;
    }

    public void setResDrawableSmall(int resDrawableSmall) {
        this.resDrawableSmall = resDrawableSmall;
    }
}

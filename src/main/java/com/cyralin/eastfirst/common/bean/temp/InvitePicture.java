package com.cyralin.eastfirst.common.bean.temp;

import java.io.Serializable;
import java.util.List;

/**
 * The invite reward pictures of the polled config: their text and the pictures to choose from.
 */
public class InvitePicture implements Serializable {
    private String text;
    private List<InvitePictureInfo> bg;

    public String getText() {
        return text;
    }

    public List<InvitePictureInfo> getBg() {
        return bg;
    }
}

package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The picture the share panel shows, from the polled config; "is_show" "1" turns it on.
 */
public class ShareAdvPic implements Serializable {
    private String is_show;

    public String getIs_show() {
        return is_show;
    }
}

package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * Desc   :版权标语
 */
public class CopyrightSlogan implements Serializable{
    /**
     * May be null until set; no default message is given.
     */
    private String copyright_msg;//标语
    /**
     * Off by default, so the slogan shows only when the data sets it to true.
     */
    private boolean is_open=false;//是否开启标语

    public String getCopyright_msg() {
        return copyright_msg;
    }

    public void setCopyright_msg(String copyright_msg) {
        this.copyright_msg = copyright_msg;
    }

    public boolean is_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}

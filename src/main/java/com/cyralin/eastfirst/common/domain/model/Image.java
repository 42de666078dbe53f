package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A news image, by its address.
 */
public class Image implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }
}

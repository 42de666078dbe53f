package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The home screen's floating recommendation window in the polled config; display mode "2" does
 * not announce it.
 */
public class RecommendSuspensionMode implements Serializable {
    private String display_mode;

    public String getDisplay_mode() {
        return display_mode;
    }
}

package com.cyralin.eastfirst.business.subscribe.data.model;

import java.io.Serializable;

/**
 * A second-level subscription item; TitleInfo counts it equal to a channel of the same title.
 */
public class SubscribeSecondLevelInfo implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}

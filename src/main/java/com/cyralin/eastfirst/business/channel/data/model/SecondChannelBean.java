package com.cyralin.eastfirst.business.channel.data.model;

import java.io.Serializable;

/**
 * A second-level channel of a feed (a tab under the multi-channel and picture feeds): its type,
 * its name and whether its tab is the selected one.
 */
public class SecondChannelBean implements Serializable {
    private String type;
    private String name;
    private boolean checked;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

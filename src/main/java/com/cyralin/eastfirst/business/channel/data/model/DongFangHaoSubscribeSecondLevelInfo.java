package com.cyralin.eastfirst.business.channel.data.model;

import java.io.Serializable;

/** A followed account as the catalogue and the search list it: id, name, picture, description, whether the user subscribes (isdy 1). */
public class DongFangHaoSubscribeSecondLevelInfo implements Serializable {
    private String id;
    private String name;
    private String img;
    private String description;
    private int isdy;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }

    public int getIsdy() {
        return isdy;
    }

    public void setIsdy(int isdy) {
        this.isdy = isdy;
    }
}

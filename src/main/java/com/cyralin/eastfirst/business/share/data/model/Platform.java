package com.cyralin.eastfirst.business.share.data.model;

import java.io.Serializable;

/** One target of a share panel: its id (the share constants), shown name, key and icon. */
public class Platform implements Serializable {
    private int id;
    private String name;
    private String key;
    private int icon;

    public Platform(int id, String name, String key, int icon) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}

package com.cyralin.eastfirst.business.share.data.model;

import java.io.Serializable;

/** One target of a share panel: its id (the share constants), shown name, key and icon. */
public class Platform implements Serializable {
    private int id;
    private String name;
    private String key;
    private int icon;

    public Platform() {
    }

    public Platform(int id, String name, String key, int icon) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

package com.cyralin.eastfirst.business.channel.data.model;

/**
 * A row of the followed-accounts page: the entry to the catalogue (item_type_local 0), an account
 * the user subscribes to (1: its new items since last read, whether it is stuck on top), the
 * recommendations' label (2), a recommended account (3).
 */
public class DongFangHaoOffitialAccountBO {
    private String id;
    private String name;
    private String img;
    private String description;
    private int updatenum;
    private int istop;
    private int item_type_local;

    public DongFangHaoOffitialAccountBO() {
    }

    public DongFangHaoOffitialAccountBO(int itemType, String name) {
        this.item_type_local = itemType;
        this.name = name;
    }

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

    public int getUpdatenum() {
        return updatenum;
    }

    public void setUpdatenum(int updatenum) {
        this.updatenum = updatenum;
    }

    public int getIstop() {
        return istop;
    }

    public int getItem_type_local() {
        return item_type_local;
    }

    public void setItem_type_local(int itemType) {
        item_type_local = itemType;
    }
}

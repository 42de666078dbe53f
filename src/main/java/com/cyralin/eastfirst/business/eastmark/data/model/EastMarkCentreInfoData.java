package com.cyralin.eastfirst.business.eastmark.data.model;

/**
 * A followed account: its id, name, picture and description, its author level and grade, whether
 * it is an original author, takes rewards ("1"), and whether this user subscribes to it (isdy 1).
 */
public class EastMarkCentreInfoData {
    private String id;
    private String name;
    private String img;
    private String description;
    private int level;
    private int grade;
    private int isoriginal;
    private String isreward;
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

    public int getLevel() {
        return level;
    }

    public int getGrade() {
        return grade;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public String getIsreward() {
        return isreward;
    }

    public int getIsdy() {
        return isdy;
    }
}

/*
 * Holds the open flag and the list of ActivityEntity items that ActivityModel.fetchActivityList
 * hands to its subscriber as one object.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * 活动标识
 */

public class ActivityEntityNew {
    private boolean is_open;
    private List<ActivityEntity> list;

    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public List<ActivityEntity> getList() {
        return list;
    }

    public void setList(List<ActivityEntity> list) {
        this.list = list;
    }
}

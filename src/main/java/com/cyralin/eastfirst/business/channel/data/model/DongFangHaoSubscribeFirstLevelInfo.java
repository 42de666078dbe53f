package com.cyralin.eastfirst.business.channel.data.model;

import java.util.ArrayList;
import java.util.List;

/** A category of the accounts' catalogue: its name, its key, the accounts loaded so far, whether all are loaded. */
public class DongFangHaoSubscribeFirstLevelInfo {
    private String maintype;
    private String maintype_pinyin;
    private final List<DongFangHaoSubscribeSecondLevelInfo> sub_list = new ArrayList<>();
    private boolean noMoreData;

    public String getMaintype() {
        return maintype;
    }

    public String getMaintype_pinyin() {
        return maintype_pinyin;
    }

    public List<DongFangHaoSubscribeSecondLevelInfo> getSub_list() {
        return sub_list;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}

package com.cyralin.eastfirst.business.channel.data.model;

import java.util.List;

/**
 * A page of the followed accounts found for a word: the accounts, the cursor of the next page
 * (endid), and keystatus "0" when the user's key was no longer valid ("1" here: the search asks
 * none).
 */
public class DongFangHaoSearchInfo {
    private final String keystatus = "1";
    private final String endid;
    private final List<DongFangHaoSubscribeSecondLevelInfo> data;

    public DongFangHaoSearchInfo(List<DongFangHaoSubscribeSecondLevelInfo> data, String endid) {
        this.data = data;
        this.endid = endid;
    }

    public String getKeystatus() {
        return keystatus;
    }

    public String getEndid() {
        return endid;
    }

    public List<DongFangHaoSubscribeSecondLevelInfo> getData() {
        return data;
    }
}

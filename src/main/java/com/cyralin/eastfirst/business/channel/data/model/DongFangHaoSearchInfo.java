package com.cyralin.eastfirst.business.channel.data.model;

import java.util.List;

/**
 * A page of the followed accounts found for a word: the accounts, the id to ask the next page
 * after (endid), and keystatus "0" when the user's key was no longer valid (nothing found then).
 */
public class DongFangHaoSearchInfo {
    private String keystatus;
    private String endid;
    private List<DongFangHaoSubscribeSecondLevelInfo> data;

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

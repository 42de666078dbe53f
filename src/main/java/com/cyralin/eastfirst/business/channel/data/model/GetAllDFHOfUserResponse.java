package com.cyralin.eastfirst.business.channel.data.model;

import java.util.List;

/** A page of accounts (the user's subscriptions, or the recommended ones); keystatus 0: the token is stale. */
public class GetAllDFHOfUserResponse {
    private int keystatus;
    private List<DongFangHaoOffitialAccountBO> data;
    private String endkey;
    private String timestamp;

    public int getKeystatus() {
        return keystatus;
    }

    public List<DongFangHaoOffitialAccountBO> getData() {
        return data;
    }

    public String getEndkey() {
        return endkey;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

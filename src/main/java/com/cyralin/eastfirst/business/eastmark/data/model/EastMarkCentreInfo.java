package com.cyralin.eastfirst.business.eastmark.data.model;

/** The server's answer about a followed account: status 1 when found, keystatus 0 when the token is stale. */
public class EastMarkCentreInfo {
    private int status;
    private int keystatus;
    private EastMarkCentreInfoData data;

    public int getStatus() {
        return status;
    }

    public int getKeystatus() {
        return keystatus;
    }

    public EastMarkCentreInfoData getData() {
        return data;
    }
}

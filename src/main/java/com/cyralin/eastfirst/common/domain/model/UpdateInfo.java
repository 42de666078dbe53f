package com.cyralin.eastfirst.common.domain.model;

/** The server's answer to a password change: its state ("0" done, "101" the key is stale) and words. */
public class UpdateInfo {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "UpdateInfo{stat='" + stat + "', msg='" + msg + "'}";
    }
}

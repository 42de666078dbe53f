package com.cyralin.eastfirst.common.bean.temp;

/** The server's answer to a new nickname: code 0 when kept, with its words. */
public class UpdatenickRespInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

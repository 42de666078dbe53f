package com.cyralin.eastfirst.common.domain.model;

/**
 * A plain answer of the server: whether it was taken (status), and why not (err_code, msg).
 */
public class SimpleHttpResposeEntity {
    private boolean status;
    private String err_code;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getErr_code() {
        return err_code;
    }

    @Override
    public String toString() {
        return "status=" + status + " err_code=" + err_code + " msg=" + msg;
    }
}

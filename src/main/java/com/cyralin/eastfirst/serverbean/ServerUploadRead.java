package com.cyralin.eastfirst.serverbean;

import com.cyralin.eastfirst.common.bean.bean.UploadRead;

/** The server's answer to a read report: code 0 with the reward, else the refusal's code. */
public class ServerUploadRead {
    public int code;
    private UploadRead data;

    public UploadRead getData() {
        return data;
    }
}

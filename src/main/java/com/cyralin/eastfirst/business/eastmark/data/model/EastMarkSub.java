package com.cyralin.eastfirst.business.eastmark.data.model;

/**
 * The server's answer to an action on a followed account (subscribe, stick, sync) or a friend's
 * wake-up: whether it was done (status 1), and whether the sign-in token was still good
 * (keystatus 0: the caller refreshes its token and asks again).
 */
public class EastMarkSub {
    private int status;
    private int keystatus;

    public int getStatus() {
        return status;
    }

    public int getKeystatus() {
        return keystatus;
    }
}

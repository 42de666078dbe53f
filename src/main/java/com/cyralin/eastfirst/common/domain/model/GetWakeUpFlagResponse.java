package com.cyralin.eastfirst.common.domain.model;

/**
 * Whether the user may wake friends up now (hxflag "1"); keystatus 0: the sign-in token was no
 * longer good.
 */
public class GetWakeUpFlagResponse {
    private int keystatus;
    private Data data;

    public int getKeystatus() {
        return keystatus;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String hxflag;

        public String getHxflag() {
            return hxflag;
        }
    }
}

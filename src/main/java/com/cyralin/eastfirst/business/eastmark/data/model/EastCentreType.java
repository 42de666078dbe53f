package com.cyralin.eastfirst.business.eastmark.data.model;

import java.util.ArrayList;

/** The server's answer for a followed account's category tabs (keystatus 0: the token is stale). */
public class EastCentreType {
    private int keystatus;
    private ArrayList<EastType> data;

    public int getKeystatus() {
        return keystatus;
    }

    public ArrayList<EastType> getData() {
        return data;
    }

    /** A tab: its name and its key ("article", "video"). */
    public static class EastType {
        private String type;
        private String type_py;

        public String getType() {
            return type;
        }

        public String getType_py() {
            return type_py;
        }

        public void setType_py(String type_py) {
            this.type_py = type_py;
        }
    }
}

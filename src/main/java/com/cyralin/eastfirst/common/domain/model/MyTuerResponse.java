package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/** A page of the user's apprentices, the list's head, and whether it is the last page. */
public class MyTuerResponse {
    private List<MyTuerInfo> data;
    private MyTuerHeaderInfo header;
    private boolean last;

    public List<MyTuerInfo> getData() {
        return data;
    }

    public MyTuerHeaderInfo getHeader() {
        return header;
    }

    public boolean isLast() {
        return last;
    }
}

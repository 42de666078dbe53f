package com.cyralin.eastfirst.business.eastmark.data.model;

import java.util.ArrayList;

/**
 * A page of a followed account's items of one category: status 1 when read (0: the token is
 * stale), the items, the key the next page starts after (empty: no more).
 */
public class EastMarkCentre {
    private int status;
    private ArrayList<EastMarkInfo> data;
    private String endkey;

    public int getStatus() {
        return status;
    }

    public ArrayList<EastMarkInfo> getData() {
        return data;
    }

    public String getEndkey() {
        return endkey;
    }
}

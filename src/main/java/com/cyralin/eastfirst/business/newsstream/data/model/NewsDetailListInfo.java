package com.cyralin.eastfirst.business.newsstream.data.model;

/**
 * A row of an article's list: its type (0, 1: a view of the page; 2: a section title; 3: a
 * comment; 4: a related article) and what it shows.
 */
public class NewsDetailListInfo {
    private int type;
    private Object extraObj;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }
}

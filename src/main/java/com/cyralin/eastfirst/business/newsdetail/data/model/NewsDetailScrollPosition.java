package com.cyralin.eastfirst.business.newsdetail.data.model;

/**
 * Where an article was left: the part shown (the text, the hot news, the comments) and the top
 * of its first row.
 */
public class NewsDetailScrollPosition {
    private final String tag;
    private final int offset;

    public NewsDetailScrollPosition(String tag, int offset) {
        this.tag = tag;
        this.offset = offset;
    }

    public String getTag() {
        return tag;
    }

    public int getOffset() {
        return offset;
    }
}

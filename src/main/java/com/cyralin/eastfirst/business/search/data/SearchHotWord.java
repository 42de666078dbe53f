package com.cyralin.eastfirst.business.search.data;

/** A search word the server suggests for what is typed. */
public class SearchHotWord {
    private String word;

    public String getWord() {
        return word;
    }

    @Override
    public String toString() {
        return word;
    }
}

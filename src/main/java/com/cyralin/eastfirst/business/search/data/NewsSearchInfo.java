package com.cyralin.eastfirst.business.search.data;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

import java.util.List;

/**
 * A page of search results: the news found, and for the video search its count, the cursor of
 * its next page (stkey_video, lastcol_video, splitwordsarr) and the words the query was split into.
 */
public class NewsSearchInfo {
    private List<NewsData> newsList;
    private int videosize;
    private String stkey_video;
    private String lastcol_video;
    private String splitwordsarr;
    private List<String> splitword;

    public List<NewsData> getNewsList() {
        return newsList;
    }

    public int getVideosize() {
        return videosize;
    }

    public String getStkey_video() {
        return stkey_video;
    }

    public String getLastcol_video() {
        return lastcol_video;
    }

    public String getSplitwordsarr() {
        return splitwordsarr;
    }

    public List<String> getSplitword() {
        return splitword;
    }

    /** A news found. */
    public static class NewsData extends TopNewsInfo {
        private static final long serialVersionUID = 1L;
    }
}

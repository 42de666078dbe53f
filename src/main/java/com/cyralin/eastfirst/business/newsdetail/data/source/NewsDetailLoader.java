package com.cyralin.eastfirst.business.newsdetail.data.source;

import android.content.Context;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * The opening of a content page, reported to the app log with where it was opened from.
 */
public class NewsDetailLoader {

    public NewsDetailLoader(Context context) {
    }

    /** The page (its address and kind), where it was opened from, its index, and how it was found. */
    public void init(Context context, Object unused, String from, String url, String kind, String index, String hotnews,
                     String recommendType, String preload, String superTopic, int pageNum, String searchWords, String quality) {
        ActionReporter.report("page_open", kind + "@" + url + "@" + from + "@" + index + "@" + recommendType);
    }
}

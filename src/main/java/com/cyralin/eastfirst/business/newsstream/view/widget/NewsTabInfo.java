package com.cyralin.eastfirst.business.newsstream.view.widget;

/** The main screen's news tab as the reports name it. */
public class NewsTabInfo {
    public static final String CHANNEL_NAME = "news";
    public static final String CHANNEL_CODE = "toutiao";
}

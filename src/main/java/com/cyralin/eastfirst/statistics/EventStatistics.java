package com.cyralin.eastfirst.statistics;

/**
 * The sources the flow's statistics reports name.
 */
public class EventStatistics {
    /** A channel subscribed or dropped on a channel's own screen. */
    public static final String CHANNEL_SOURCE = "channel";

    /** The article or video on screen (its address and type), for the reports. */
    private static String newsUrl;
    private static String newsType;

    public static void setNewsUrl(String url) {
        newsUrl = url;
    }

    public static void setNewsType(String type) {
        newsType = type;
    }
}

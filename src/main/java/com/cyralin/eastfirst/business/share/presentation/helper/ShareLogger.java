package com.cyralin.eastfirst.business.share.presentation.helper;

import android.content.Context;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * The share log of a share grid: each share goes to the app log with the news type, the shared
 * link and the channel it went to.
 */
public class ShareLogger {
    private final String newsType;
    private final String url;

    public ShareLogger(Context context, String newsType, String url) {
        this.newsType = newsType;
        this.url = url;
    }

    public void post(String channel) {
        ActionReporter.report("share", newsType + "@" + url + "@" + channel);
    }
}

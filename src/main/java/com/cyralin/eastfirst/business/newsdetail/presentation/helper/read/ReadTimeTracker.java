package com.cyralin.eastfirst.business.newsdetail.presentation.helper.read;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * How long a page is read: from start (when it shows) to stop (when it is left), reported to the
 * app log with the page's address and kind.
 */
public class ReadTimeTracker {
    private static final ReadTimeTracker INSTANCE = new ReadTimeTracker();
    private String url;
    private String kind;
    private long startedAt;

    public static ReadTimeTracker getInstance() {
        return INSTANCE;
    }

    public void start(String url, String kind, String from) {
        this.url = url;
        this.kind = kind;
        startedAt = System.currentTimeMillis();
    }

    public void stop() {
        if (startedAt > 0) {
            ActionReporter.report("read_time", kind + "@" + url + "@" + (System.currentTimeMillis() - startedAt) / 1000);
            startedAt = 0;
        }
    }
}

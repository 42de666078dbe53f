package com.cyralin.eastfirst.business.newsdetail.stats.log.impl;

import android.app.Activity;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * Reports an article page's events to the app log.
 */
public class NewsDetailStatistics {

    public NewsDetailStatistics(Activity activity) {
    }

    /** The article could not be loaded: the error, its address, type and index. */
    public void reportLoadError(int error, TopNewsInfo info, String type, String index) {
        ActionReporter.report("newsdetail_load_error", error + "@" + (info == null ? "" : info.getUrl()) + "@" + type + "@" + index);
    }
}

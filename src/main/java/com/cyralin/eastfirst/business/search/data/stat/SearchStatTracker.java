package com.cyralin.eastfirst.business.search.data.stat;

import android.os.SystemClock;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

/** How long the user stayed on a web search page: its address, where it came from, the seconds; in the app log. */
public class SearchStatTracker {
    private static String pageUrl;
    private static String from;
    private static long start;

    public static void trackPageStart(String url, String a, String b, String c, String zilanwei) {
        pageUrl = url;
        from = zilanwei;
        start = SystemClock.elapsedRealtime();
    }

    public static void trackPageEnd() {
        if (pageUrl != null) {
            AppLogHelper.getInstance(ResourceUtils.getContext()).report("search_page",
                    pageUrl + "@#" + from + "@#" + (SystemClock.elapsedRealtime() - start) / 1000);
            pageUrl = null;
        }
    }
}

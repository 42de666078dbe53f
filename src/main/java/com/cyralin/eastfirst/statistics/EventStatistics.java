package com.cyralin.eastfirst.statistics;

import android.os.SystemClock;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The sources the flow's statistics reports name, and the article or page the user reads now.
 */
public class EventStatistics {
    /** A channel subscribed or dropped on a channel's own screen. */
    public static final String CHANNEL_SOURCE = "channel";
    /** The scenes the user is in (the main screen, the search): the seconds in each go to the app log. */
    public static final String SCENE_MAIN = "main";
    public static final String SCENE_SEARCH = "search";
    private static final Map<String, Long> entered = new HashMap<>();
    /** The page (a topic) on screen: its address and type. */
    private static String pageUrl;
    private static String pageType;

    public static void setPageUrl(String url) {
        pageUrl = url;
    }

    public static void setPageType(String type) {
        pageType = type;
    }

    public static void enterScene(String scene) {
        entered.put(scene, SystemClock.elapsedRealtime());
    }

    public static void exitScene(String scene) {
        Long since = entered.remove(scene);
        if (since != null) {
            AppLogHelper.getInstance(ResourceUtils.getContext()).report("scene",
                    scene + "@#" + (SystemClock.elapsedRealtime() - since) / 1000);
        }
    }

    /** The article or video on screen (its address and type), for the reports. */
    private static String newsUrl;
    private static String newsType;

    public static void setNewsUrl(String url) {
        newsUrl = url;
    }

    public static void setNewsType(String type) {
        newsType = type;
    }

    /** A report value that names nothing; the code of the main screen's mine tab. */
    public static final String DEFAULT_VALUE = "-1";
    public static final String MINE_CHANNEL_CODE = "mine";
    /** The main screen's tab the user is on (its name and code), for the reports. */
    private static String channelName = DEFAULT_VALUE;
    private static String channelCode = DEFAULT_VALUE;

    /** Whether the app log takes reports. */
    public static boolean isEnabled() {
        return AppLogHelper.getInstance(ResourceUtils.getContext()).isEnabled();
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    public static void setChannelCode(String code) {
        channelCode = code;
    }
}

package com.cyralin.eastfirst.statistics;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The sources the flow's statistics reports name.
 */
public class EventStatistics {
    /** A channel subscribed or dropped on a channel's own screen. */
    public static final String CHANNEL_SOURCE = "channel";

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

package com.cyralin.eastfirst.statistics;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * Reports the second-level channel the user picked on a multi-channel feed.
 */
public class ChannelReporter {

    public static void reportChannelSelect(String type, String name) {
        ActionReporter.report("second_channel", type + "@" + name);
    }
}

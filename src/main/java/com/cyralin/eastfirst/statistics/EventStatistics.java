package com.cyralin.eastfirst.statistics;

/**
 * The sources the flow's statistics reports name.
 */
public class EventStatistics {
    /** A channel subscribed or dropped on a channel's own screen. */
    public static final String CHANNEL_SOURCE = "channel";
}

package com.cyralin.eastfirst.common.domain.model;

/**
 * The mall's time (seconds), which its signed page addresses carry.
 */
public class TimestampInfo {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}

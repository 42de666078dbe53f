package com.cyralin.eastfirst.common.domain.model;

/**
 * A channel's refresh settings in the polled config: its name, after how many seconds the whole
 * channel refreshes, how many items a partial refresh adds.
 */
public class ChannelVerSecondBean {
    private String name;
    private int full_refresh_time;
    private int superposition;

    public String getName() {
        return name;
    }

    public int getFull_refresh_time() {
        return full_refresh_time;
    }

    public int getSuperposition() {
        return superposition;
    }
}

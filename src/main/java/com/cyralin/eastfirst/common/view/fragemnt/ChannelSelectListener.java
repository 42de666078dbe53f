package com.cyralin.eastfirst.common.view.fragemnt;

/**
 * Told which channel of a channel tab row the user picked.
 */
public interface ChannelSelectListener {
    void onChannelSelected(String type, String name);
}

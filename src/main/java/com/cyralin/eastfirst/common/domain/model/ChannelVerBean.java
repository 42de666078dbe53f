package com.cyralin.eastfirst.common.domain.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A channel's refresh settings in the polled config, as a second-level channel's, with its
 * second-level channels (the map is filled from the list by name).
 */
public class ChannelVerBean extends ChannelVerSecondBean {
    private ArrayList<ChannelVerSecondBean> lv2_channel_list;
    private transient HashMap<String, ChannelVerSecondBean> lv2_channel_map = new HashMap<>();

    public ArrayList<ChannelVerSecondBean> getLv2_channel_list() {
        return lv2_channel_list;
    }

    public HashMap<String, ChannelVerSecondBean> getLv2_channel_map() {
        return lv2_channel_map;
    }
}

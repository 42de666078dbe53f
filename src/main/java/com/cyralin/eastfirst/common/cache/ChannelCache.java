package com.cyralin.eastfirst.common.cache;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.google.gson.Gson;

import java.util.List;

/** Keeps the channels the server last gave (the video channels), for the pages that show them. */
public class ChannelCache {
    public static final String VIDEO_CHANNELS_KEY = "video_channels";
    private static final ChannelCache INSTANCE = new ChannelCache();

    public static ChannelCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the video channels (as JSON in the settings); an empty answer keeps the last ones. */
    public void saveVideoChannels(List<TitleInfo> channels) {
        if (channels != null && !channels.isEmpty()) {
            SpUtils.putString(ResourceUtils.getContext(), VIDEO_CHANNELS_KEY, new Gson().toJson(channels));
        }
    }
}

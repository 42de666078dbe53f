package com.cyralin.eastfirst.business.channel.newschannel.helper;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

/** Channels that have no place in offline reading: the video channel ("shipin"). */
public class ChannelFilter {
    public static boolean isFiltered(TitleInfo channel) {
        return "shipin".equals(channel.getType());
    }
}

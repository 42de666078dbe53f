package com.cyralin.eastfirst.business.channel.newschannel.manager;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The local (city) channels: those marked local, and those the user dropped from his channels,
 * which are kept by name.
 */
public class ChannelLocalStore {
    private static final ChannelLocalStore INSTANCE = new ChannelLocalStore();

    public static ChannelLocalStore getInstance() {
        return INSTANCE;
    }

    public boolean isLocalChannel(TitleInfo info) {
        return TitleInfo.LOCAL_COLUMN.equals(info.getLocalColumn())
                || SpUtils.getString(ResourceUtils.getContext(), "local_channels", "").contains("|" + info.getName() + "|");
    }

    public void addLocalChannel(TitleInfo info) {
        String kept = SpUtils.getString(ResourceUtils.getContext(), "local_channels", "");
        if (!kept.contains("|" + info.getName() + "|")) {
            SpUtils.putString(ResourceUtils.getContext(), "local_channels", kept + "|" + info.getName() + "|");
        }
    }
}

package com.cyralin.eastfirst.common.data.local.db.dao;

import android.content.Context;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels kept on the device, by where they came from: "server", the user's channels as the
 * channel manager keeps them (the server's until the user changed them).
 */
public class ChannelDao {
    private static final ChannelDao INSTANCE = new ChannelDao();

    public static ChannelDao getInstance(Context context) {
        return INSTANCE;
    }

    public List<TitleInfo> queryChannels(String source) {
        return "server".equals(source) ? new ArrayList<>(ChannelDataManager2.getInstance().getMineList()) : new ArrayList<>();
    }
}

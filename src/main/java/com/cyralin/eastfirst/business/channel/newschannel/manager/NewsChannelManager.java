package com.cyralin.eastfirst.business.channel.newschannel.manager;

import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

/**
 * Tells the news channels of a change (a NotifyCenter code), so that the feed shows it.
 */
public class NewsChannelManager {
    private static final NewsChannelManager INSTANCE = new NewsChannelManager();

    public static NewsChannelManager getInstance() {
        return INSTANCE;
    }

    /** code: what changed; refresh (the message's data): whether the channels reload at once. */
    public void update(int code, boolean refresh) {
        NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(code, refresh));
    }
}

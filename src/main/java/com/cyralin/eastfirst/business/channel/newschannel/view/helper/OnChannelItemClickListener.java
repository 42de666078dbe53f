package com.cyralin.eastfirst.business.channel.newschannel.view.helper;

/**
 * Told which channel of a channel grid was tapped.
 */
public interface OnChannelItemClickListener {
    void onItemClick(int position);
}

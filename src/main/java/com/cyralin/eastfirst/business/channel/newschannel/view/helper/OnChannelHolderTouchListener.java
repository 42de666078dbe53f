package com.cyralin.eastfirst.business.channel.newschannel.view.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the user holds a channel of his list (to drag it, or to start editing).
 */
public interface OnChannelHolderTouchListener {
    void onHolderTouch(RecyclerView.ViewHolder holder);
}

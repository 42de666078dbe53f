package com.cyralin.eastfirst.business.channel.newschannel.view.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.cyralin.eastfirst.business.channel.newschannel.view.adapter.MineChannelAdapter;

/**
 * Drags a channel of the user's grid to another place in edit mode; the channels that cannot be
 * removed stay where they are.
 */
public class ChannelItemTouchCallback extends ItemTouchHelper.Callback {
    private final MineChannelAdapter adapter;

    public ChannelItemTouchCallback(MineChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        boolean movable = adapter.getMode() == 1 && adapter.isRemovable(holder.getAdapterPosition());
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(movable ? drag : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }
}

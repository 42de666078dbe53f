package com.cyralin.eastfirst.business.channel.newschannel.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.view.helper.OnChannelHolderTouchListener;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.Collections;
import java.util.List;

/**
 * The user's channels on the channel screen, in their order: the one shown now in red, a new one
 * marked; in edit mode (1) each that can go (all but the first, the headlines) shows its remove
 * mark and can be dragged. Holding a channel starts the edit or the drag.
 */
public class MineChannelAdapter extends RecommendChannelAdapter {
    private final String channelType;
    private final OnChannelHolderTouchListener touchListener;
    private int mode;

    public MineChannelAdapter(Context context, List<TitleInfo> list, String channelType, OnChannelHolderTouchListener touchListener) {
        super(context, list);
        this.channelType = channelType;
        this.touchListener = touchListener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isRemovable(int position) {
        return position > 0;
    }

    /** The new-channel marks are cleared: the user has seen them. */
    public void resetItems() {
        for (TitleInfo info : list) {
            info.setShowbadge(false);
        }
    }

    /** Moves the channel at from to to (both removable); whether it moved. */
    public boolean moveItem(int from, int to) {
        if (!isRemovable(from) || !isRemovable(to)) {
            return false;
        }
        list.add(to, list.remove(from));
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        TitleInfo info = list.get(position);
        if (info.getType() != null && info.getType().equals(channelType)) {
            holder.name.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.main_red_night : R.color.color_e73a24));
        }
        holder.mark.setVisibility(mode == 1 && isRemovable(position) || mode == 0 && info.isShowbadge() ? View.VISIBLE : View.GONE);
        holder.mark.setText(mode == 1 ? "×" : "新");
        holder.itemView.setOnLongClickListener(v -> {
            touchListener.onHolderTouch(holder);
            return true;
        });
    }
}

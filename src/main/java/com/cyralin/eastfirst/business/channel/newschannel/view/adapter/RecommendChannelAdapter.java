package com.cyralin.eastfirst.business.channel.newschannel.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.view.helper.OnChannelItemClickListener;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The channels the user can add, on the channel screen: a tap adds one.
 */
public class RecommendChannelAdapter extends RecyclerView.Adapter<RecommendChannelAdapter.Holder> {
    protected final Context context;
    protected final List<TitleInfo> list;
    private OnChannelItemClickListener itemClickListener;

    public RecommendChannelAdapter(Context context, List<TitleInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(OnChannelItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_news_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.name.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
        holder.name.setBackgroundResource(AppConfig.isNightMode ? R.drawable.subscribe_item_round_night : R.drawable.subscribe_item_round_day);
        holder.mark.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mark;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_channel);
            mark = (TextView) itemView.findViewById(R.id.tv_mark);
        }
    }
}

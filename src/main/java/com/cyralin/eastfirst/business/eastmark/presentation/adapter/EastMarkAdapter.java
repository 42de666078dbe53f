package com.cyralin.eastfirst.business.eastmark.presentation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

import cn.prireno.toutiao.R;

/** A followed account's items in a tab: a row each with its picture, title and date; a tap opens it. */
public class EastMarkAdapter extends RecyclerView.Adapter<EastMarkAdapter.Holder> {
    private final Activity activity;
    private final List<EastMarkInfo> infos;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, EastMarkInfo info);
    }

    public EastMarkAdapter(Activity activity, List<EastMarkInfo> infos) {
        this.activity = activity;
        this.infos = infos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_east_mark_news, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final EastMarkInfo info = infos.get(position);
        holder.title.setText(info.getTopic());
        holder.title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_6 : R.color.color_1));
        holder.date.setText(info.getDate());
        if (info.getMiniimg() != null && !info.getMiniimg().isEmpty()) {
            ImageLoader.loadImage(activity, holder.image, info.getMiniimg().get(0).getSrc());
        } else {
            Glide.with(activity).clear(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView date;

        Holder(View row) {
            super(row);
            image = (ImageView) row.findViewById(R.id.iv_east_news);
            title = (TextView) row.findViewById(R.id.tv_east_news_title);
            date = (TextView) row.findViewById(R.id.tv_east_news_date);
        }
    }
}

package com.cyralin.eastfirst.business.offdownload.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

/** The channels to download, each with its box; a tap on a row chooses or leaves the channel. */
public class DownloadListAdapter extends BaseAdapter {
    private final Context context;
    private final List<TitleInfo> channels;
    private final int layout;

    public DownloadListAdapter(Context context, List<TitleInfo> channels, int layout) {
        this.context = context;
        this.channels = channels;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public TitleInfo getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        final TitleInfo channel = channels.get(position);
        ((TextView) row.findViewById(R.id.tv_name)).setText(channel.getName());
        ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(channel.isNeedDownLoad());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel.setNeedDownLoad(!channel.isNeedDownLoad());
                notifyDataSetChanged();
            }
        });
        return row;
    }
}

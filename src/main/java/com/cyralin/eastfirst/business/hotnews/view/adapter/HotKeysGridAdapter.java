package com.cyralin.eastfirst.business.hotnews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

/** The channels as a grid of names; a tap on one goes to the listener, the channel as the view's tag. */
public class HotKeysGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<TitleInfo> data;
    private View.OnClickListener listener;

    public HotKeysGridAdapter(Context context, List<TitleInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TitleInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_hot_key, parent, false));
        cell.setText(data.get(position).getName());
        cell.setTag(data.get(position));
        cell.setOnClickListener(listener);
        return cell;
    }
}

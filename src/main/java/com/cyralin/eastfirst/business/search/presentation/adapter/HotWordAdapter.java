package com.cyralin.eastfirst.business.search.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.ItemClickListener;

import java.util.List;

/** The hot words as a grid; a tap on one goes to the listener with the word. */
public class HotWordAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> words;
    private ItemClickListener listener;

    public HotWordAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_hot_key, parent, false));
        final String word = words.get(position);
        cell.setText(word);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, word);
                }
            }
        });
        return cell;
    }
}

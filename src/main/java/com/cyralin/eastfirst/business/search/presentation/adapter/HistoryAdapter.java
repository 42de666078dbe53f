package com.cyralin.eastfirst.business.search.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The searched words, each with its delete icon (id iv_history); a tap on the row or the icon goes
 * to the listener with the row's position.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<String> words;
    private ItemClickListener listener;

    public HistoryAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words == null ? new ArrayList<String>() : words;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> words) {
        this.words = words == null ? new ArrayList<String>() : words;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        ((TextView) row.findViewById(R.id.tv_history_word)).setText(words.get(position));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        };
        row.setOnClickListener(click);
        row.findViewById(R.id.iv_history).setOnClickListener(click);
        return row;
    }
}

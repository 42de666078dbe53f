package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

import java.util.List;

/** News as rows of their title with their source and date (reading and push history). */
public class NewsTitleAdapter extends BaseAdapter {
    private final Context context;
    private final List<TopNewsInfo> news;

    public NewsTitleAdapter(Context context, List<TopNewsInfo> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public TopNewsInfo getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_news_title, parent, false);
        TopNewsInfo info = news.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(info.getTopic());
        ((TextView) row.findViewById(R.id.tv_time)).setText(info.getSource() + "  " + info.getDate());
        return row;
    }
}

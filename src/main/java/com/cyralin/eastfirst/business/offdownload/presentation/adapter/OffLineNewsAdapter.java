package com.cyralin.eastfirst.business.offdownload.presentation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.offdownload.data.OffLineNewsInfo;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.view.activity.OfflineReadDetailActivity;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.io.File;
import java.util.List;

/**
 * The kept news: a channel's title row (tag "title"), its news, and its "more" row (tag
 * "loadmore"), which opens all its news. A news opens its kept page, or its address when its page
 * was not kept.
 */
public class OffLineNewsAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<OffLineNewsInfo> items;

    public OffLineNewsAdapter(Activity activity, List<OffLineNewsInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OffLineNewsInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_news_title, parent, false);
        final OffLineNewsInfo item = items.get(position);
        TextView title = row.findViewById(R.id.tv_title);
        TextView line = row.findViewById(R.id.tv_time);
        if ("title".equals(item.getTag())) {
            title.setText(item.getTagName());
            line.setText(activity.getString(R.string.offline_news_count, item.getNewsNumber()));
            row.setOnClickListener(null);
        } else if ("loadmore".equals(item.getTag())) {
            title.setText(R.string.offline_more);
            line.setText(item.getTagName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, OfflineReadDetailActivity.class).putExtra("newsinfo", item));
                }
            });
        } else {
            title.setText(item.getTopic());
            line.setText(item.getSource() + "  " + item.getDate());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File page = OffLineDownloadManager.pageFile(activity, item.getRowkey());
                    NewsJumpUtils.openUrl(activity, item.getTopic(), page.exists() ? "file://" + page.getPath() : item.getUrl(), "offline");
                }
            });
        }
        return row;
    }
}

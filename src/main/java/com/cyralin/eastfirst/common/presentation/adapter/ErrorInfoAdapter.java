package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.FeedBackErrorInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The reasons of an error report, each with its check mark.
 */
public class ErrorInfoAdapter extends BaseAdapter {
    private final Context context;
    private List<FeedBackErrorInfo> items;

    public ErrorInfoAdapter(Context context, List<FeedBackErrorInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void updateData(List<FeedBackErrorInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.older_item_error_reason, parent, false));
        view.setText(items.get(position).getContent());
        view.setChecked(items.get(position).getChecked());
        view.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.night_tv_topic : R.color.black_33));
        return view;
    }
}

package com.cyralin.eastfirst.business.channel.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The list of a multi-channel feed before its channels came: no rows (its placeholder header shows).
 */
public class ChannelAdapter extends BaseAdapter {

    public ChannelAdapter(Activity activity) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

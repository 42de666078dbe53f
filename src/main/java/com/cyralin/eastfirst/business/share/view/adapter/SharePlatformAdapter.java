package com.cyralin.eastfirst.business.share.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.share.data.model.Platform;

import java.util.List;

/**
 * The platforms of a share panel, each with its icon and name; a tap reaches the listener as a
 * click on a view with the platform's id (else, with no listener, as the grid's item click).
 */
public class SharePlatformAdapter extends BaseAdapter {
    private final Context context;
    private final List<Platform> platforms;
    private View.OnClickListener listener;

    public SharePlatformAdapter(Context context, List<Platform> platforms) {
        this.context = context;
        this.platforms = platforms;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return platforms.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_share_platform, null);
        Platform platform = platforms.get(position);
        view.setId(platform.getId());
        ((ImageView) view.findViewById(R.id.iv_platform_icon)).setImageResource(platform.getIcon());
        ((TextView) view.findViewById(R.id.tv_platform_name)).setText(platform.getName());
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }
}

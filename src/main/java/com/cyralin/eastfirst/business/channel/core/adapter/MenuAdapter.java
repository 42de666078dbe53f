package com.cyralin.eastfirst.business.channel.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/** The catalogue's categories (its left column), the selected one marked. */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<DongFangHaoSubscribeFirstLevelInfo> list;
    private final int layoutId;
    private int selectedPosition;

    public MenuAdapter(Context context, List<DongFangHaoSubscribeFirstLevelInfo> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false)).findViewById(R.id.tv_menu);
        name.setText(list.get(position).getMaintype());
        boolean selected = position == selectedPosition;
        name.setSelected(selected);
        name.setTextColor(ResourceUtils.getColor(selected ? R.color.main_red_day : AppConfig.isNightMode ? R.color.color_6 : R.color.color_1));
        return (View) name.getParent();
    }
}

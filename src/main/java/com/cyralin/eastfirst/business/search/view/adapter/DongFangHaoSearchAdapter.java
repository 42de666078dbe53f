package com.cyralin.eastfirst.business.search.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.util.EastMarkUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import java.util.List;

import cn.prireno.toutiao.R;

/**
 * Accounts found by the account search (or recommended, in the east list): a row each with the
 * account's picture, name and description (a tap opens its centre) and its subscribe button.
 * sourceFrom names the list for the action reports.
 */
public class DongFangHaoSearchAdapter extends BaseAdapter {
    public static String sourceFrom;
    private final Activity activity;
    private List<DongFangHaoSubscribeSecondLevelInfo> items;

    public DongFangHaoSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    /** eastList: the recommended accounts under the search box (the same rows). */
    public DongFangHaoSearchAdapter(Activity activity, boolean eastList) {
        this(activity);
    }

    public void setItems(List<DongFangHaoSubscribeSecondLevelInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<DongFangHaoSubscribeSecondLevelInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_dongfanghao_account, parent, false);
        bindAccount(activity, row, items.get(position), this);
        return row;
    }

    /** Shows an account in its row (item_dongfanghao_account) with its taps. */
    public static void bindAccount(final Activity activity, View row, final DongFangHaoSubscribeSecondLevelInfo info,
                                   final BaseAdapter adapter) {
        ImageLoader.loadImage(activity, (ImageView) row.findViewById(R.id.iv_account), info.getImg());
        ((TextView) row.findViewById(R.id.tv_account_name)).setText(info.getName());
        ((TextView) row.findViewById(R.id.tv_account_desc)).setText(info.getDescription());
        TextView subscribe = (TextView) row.findViewById(R.id.tv_account_subscribe);
        subscribe.setText(info.getIsdy() == 1 ? R.string.has_subscription : R.string.subscription);
        subscribe.setSelected(info.getIsdy() == 1);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.report("dfh_subscribe", sourceFrom);
                DongFangHaoManager.getInstance().subscribe(info, activity, info.getIsdy() == 1, null, adapter);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    EastMarkUtils.open(activity, info.getId(), info.getName(), info.getImg(), info.getIsdy() == 1);
                }
            }
        });
    }
}

package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.model.SecondChannelBean;
import com.cyralin.eastfirst.common.view.fragemnt.ChannelSelectListener;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The row of second-level channel tabs over a multi-channel feed: the selected one in red; a tap
 * selects a tab, keeps its type ("second_channel_selected") and tells the listener.
 */
public class ChannelTabView extends HorizontalScrollView {
    private final List<SecondChannelBean> channels;
    private final LinearLayout tabs;
    private ChannelSelectListener listener;
    private int selected;

    public ChannelTabView(Activity activity, List<SecondChannelBean> channels) {
        super(activity);
        this.channels = channels;
        tabs = new LinearLayout(activity);
        addView(tabs);
        refresh();
    }

    public void setChannelClickListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selected = position;
        refresh();
    }

    /** Shows the tabs again (in the current theme). */
    public void refresh() {
        tabs.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            final int position = i;
            final SecondChannelBean channel = channels.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(ResourceUtils.dp2px(14), 0, ResourceUtils.dp2px(14), 0);
            tab.setText(channel.getName());
            tab.setTextColor(ResourceUtils.getColor(i == selected ? R.color.color_e73a24
                    : AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
            tab.setOnClickListener(v -> {
                setSelectedPosition(position);
                SpUtils.putString(getContext(), "second_channel_selected", channel.getType());
                if (listener != null) {
                    listener.onChannelSelected(channel.getType(), channel.getName());
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtils.dp2px(40)));
        }
    }
}

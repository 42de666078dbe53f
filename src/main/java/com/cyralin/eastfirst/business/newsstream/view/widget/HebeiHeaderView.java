package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.content.Context;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The head of the Hebei channel's feed: what the channel brings.
 */
public class HebeiHeaderView extends TextView {

    public HebeiHeaderView(Context context) {
        super(context);
        int padding = ResourceUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setText(R.string.news_hebei_header);
        updateTheme();
    }

    public void updateTheme() {
        setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
    }
}

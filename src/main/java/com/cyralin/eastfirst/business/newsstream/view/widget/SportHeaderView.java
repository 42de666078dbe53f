package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.content.Context;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsstream.data.model.SportBean;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The head of the sports channel's feed, shown once its data came.
 */
public class SportHeaderView extends TextView {

    public SportHeaderView(Context context) {
        super(context);
        int padding = ResourceUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setText(R.string.news_sport_header);
        setVisibility(GONE);
        updateTheme();
    }

    public void setSprotBean(SportBean sportBean) {
        setVisibility(sportBean == null ? GONE : VISIBLE);
    }

    public void updateTheme() {
        setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
    }
}

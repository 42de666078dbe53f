package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The title of an article's related news, shown once they have come.
 */
public class NewsDetailHotView extends TextView {
    private TopNewsInfo newsInfo;

    public NewsDetailHotView(Context context) {
        super(context);
        int pad = ResourceUtils.dp2px(12);
        setPadding(pad, pad, pad, pad / 2);
        setTextSize(16);
        setText(R.string.older_related_news);
        setVisibility(GONE);
        updateNightView();
    }

    public void setTopNewsInfo(TopNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    public void showContent() {
        setVisibility(VISIBLE);
    }

    public void updateNightView() {
        setTextColor(AppConfig.isNightMode ? Color.parseColor("#FF888888") : Color.parseColor("#FF000000"));
    }
}

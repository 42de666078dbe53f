package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The article the page recommends next, under its text; a tap opens it.
 */
public class NewsDetailRecommendView extends TextView {

    public NewsDetailRecommendView(Context context) {
        super(context);
        int pad = ResourceUtils.dp2px(12);
        setPadding(pad, pad, pad, pad);
        setTextSize(15);
        setVisibility(GONE);
        updateNightView();
    }

    public void bindNews(final TopNewsInfo info) {
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        setText(getContext().getString(R.string.older_recommend, info.getTopic()));
        setVisibility(VISIBLE);
        setOnClickListener(v -> NewsJumpUtils.openNewsDetail(getContext(), info, false, "-1", info.getType(), "recommend", false));
    }

    public void updateNightView() {
        setTextColor(AppConfig.isNightMode ? Color.parseColor("#FF3D7CB0") : Color.parseColor("#FF576B93"));
    }
}

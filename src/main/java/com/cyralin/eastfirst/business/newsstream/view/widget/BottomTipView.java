package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The tip bar at the foot of the headline feed: shown on its message, it hides itself after 5 s
 * or at a tap.
 */
public class BottomTipView extends TextView {
    private final Runnable hide = () -> setTipVisible(false);

    public BottomTipView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, ResourceUtils.dp2px(10), 0, ResourceUtils.dp2px(10));
        setText(R.string.news_bottom_tip);
        setOnClickListener(v -> setTipVisible(false));
    }

    public void setTipVisible(boolean visible) {
        removeCallbacks(hide);
        setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.dragdown_bg_night : R.color.dragdown_bg_yellow_day));
            setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.dragdown_font_night : R.color.dragdown_font_yellow_day));
            postDelayed(hide, 5000);
        }
    }

    public void release() {
        removeCallbacks(hide);
    }
}

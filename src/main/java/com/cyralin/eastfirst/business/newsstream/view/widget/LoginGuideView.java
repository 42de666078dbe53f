package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The login guide at the head of the headline feed: log in, or close it.
 */
public class LoginGuideView extends LinearLayout {
    private final TextView guideText;
    private OnGuideViewClickListener listener;

    public LoginGuideView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_login_guide, this, true);
        guideText = (TextView) findViewById(R.id.tv_guide);
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoginClick();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        updateTheme();
    }

    public void setOnGuideViewClickListener(OnGuideViewClickListener listener) {
        this.listener = listener;
    }

    public void updateTheme() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.common_bg_white_night : R.color.color_f4f4f4));
        guideText.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
    }

    public interface OnGuideViewClickListener {
        void onLoginClick();

        void onCloseClick();
    }
}

package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdLocationProvider;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * An ad slot of an article (above or below its text): empty until an ad is bound, then the ad's
 * title, which a tap hands to the listener with where it was tapped.
 */
public class NewsDetailContentView extends LinearLayout {
    private final TextView titleView;
    private final AdLocationProvider location = new AdLocationProvider(this);
    private AdClickListener listener;
    private int displayMode = -1;

    public NewsDetailContentView(Context context) {
        super(context);
        titleView = new TextView(context);
        int pad = ResourceUtils.dp2px(12);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView);
        setVisibility(GONE);
        updateNightView();
    }

    public void setNewsDetailContentViewOnAdClickListener(AdClickListener listener) {
        this.listener = listener;
    }

    public void bindAd(final NewsEntity ad) {
        titleView.setText(ad.getTopic());
        setVisibility(VISIBLE);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(this, ad, location.getLocationInfo());
            }
        });
    }

    /** 0: the night look, else the day's. */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        updateNightView();
    }

    public void updateNightView() {
        boolean night = displayMode < 0 ? AppConfig.isNightMode : displayMode == 0;
        titleView.setTextColor(night ? Color.parseColor("#FF888888") : Color.parseColor("#FF333333"));
    }

    public interface AdClickListener {
        void onAdClick(android.view.View view, NewsEntity newsEntity, AdLocationInfo adLocationInfo);
    }
}

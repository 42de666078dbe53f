package com.cyralin.eastfirst.business.channel.carchannel.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.carchannel.view.activity.CarSecondaryChannelActivity;
import com.cyralin.eastfirst.business.channel.carchannel.view.activity.CarVideoActivity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The head of the car channel's feed: the car channels the server gives, each opening its own
 * screen (a video channel, maintype "video", the car video screen).
 */
public class CarChannelView extends LinearLayout {
    private final Activity activity;
    private List<TitleInfo> channels = new ArrayList<>();

    public CarChannelView(Activity activity) {
        super(activity);
        this.activity = activity;
        int padding = ResourceUtils.dp2px(8);
        setPadding(padding, padding, padding, padding);
    }

    /** Loads the car channels again. */
    public void refreshData() {
        ServiceFactory.create(ApiService.class)
                .getCarChannels(ApiUrls.carChannelUrl, Collections.singletonMap("softtype", AppConstants.softType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    channels = list;
                    showChannels();
                }, error -> {
                    // the channels shown stay
                });
    }

    private void showChannels() {
        removeAllViews();
        for (final TitleInfo channel : channels) {
            TextView item = new TextView(activity);
            item.setGravity(Gravity.CENTER);
            item.setText(channel.getName());
            item.setOnClickListener(v -> open(channel));
            addView(item, new LayoutParams(0, ResourceUtils.dp2px(36), 1));
        }
        updateTheme();
    }

    private void open(TitleInfo channel) {
        Intent intent = "video".equals(channel.getMaintype())
                ? new Intent(activity, CarVideoActivity.class)
                : new Intent(activity, CarSecondaryChannelActivity.class);
        intent.putExtra(CarSecondaryChannelActivity.EXTRA_TITLE_INFO, channel);
        activity.startActivity(intent);
    }

    public void updateTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
            item.setBackgroundResource(AppConfig.isNightMode ? R.drawable.subscribe_item_round_night : R.drawable.subscribe_item_round_day);
        }
    }
}

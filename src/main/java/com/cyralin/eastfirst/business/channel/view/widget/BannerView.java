/*
 * Inflates a row holding a location icon and a divider line, then styles both for day or night
 * mode. updateTheme reads the global AppConfig.isNightMode flag when it is called. It runs once at
 * the end of inflation, and the owner must call it again whenever that flag changes.
 */
package com.cyralin.eastfirst.business.channel.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

public class BannerView extends LinearLayout {

    private ImageView locationImage;

    private View dividerLine;

    private Context context;

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * Like the sibling widgets, this constructor calls initView to inflate the layout.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Both lookups must happen before updateTheme runs, because that method uses both fields.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.change_city_view_layout, this, true);
        locationImage = (ImageView) findViewById(R.id.location_img);
        dividerLine = findViewById(R.id.line);
        updateTheme();
    }

    public void updateTheme() {
        // The flag is read on each call rather than cached, so the result follows its value at
        // call time.
        if (AppConfig.isNightMode) {
            locationImage.setImageResource(R.drawable.weather_location_night);
        } else {
            dividerLine.setBackgroundColor(Color.parseColor("#e8e8e8"));
            locationImage.setImageResource(R.drawable.weather_location_day);
        }
    }
}

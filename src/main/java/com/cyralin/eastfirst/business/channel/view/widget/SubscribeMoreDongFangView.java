/*
 * Inflates a banner row with an icon, a divider and a title, then colors them for day or night
 * mode. Two fields hold the icon drawables so the owner can replace them. updateTheme picks one of
 * them by AppConfig.isNightMode.
 */
package com.cyralin.eastfirst.business.channel.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

public class SubscribeMoreDongFangView extends LinearLayout {

    private ImageView locationImage;

    private View dividerLine;

    private Context context;
    /**
     * Field initializers run before the constructor body, so the first updateTheme inside initView
     * already sees these defaults.
     */
    private int dayIconRes=R.drawable.dongfanghao_add;
    private int nightIconRes=R.drawable.dongfanghao_add_night;
    private TextView titleText;

    public SubscribeMoreDongFangView(Context context) {
        this(context, null);
    }

    public SubscribeMoreDongFangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }
    /**
     * Only stores the ids. The visible icon changes on the next updateTheme call, so callers
     * should call it after this.
     */
    public void setIconRes(int dayIconRes,int nightIconRes){
        this.dayIconRes=dayIconRes;
        this.nightIconRes=nightIconRes;
    }
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.subscribe_dongfang_hao_banner_layout, this, true);
        locationImage = (ImageView) findViewById(R.id.location_img);
        dividerLine = findViewById(R.id.line);
        titleText=(TextView)findViewById(com.facebook.R.id.text);
        updateTheme();
    }

    /**
     * Run it again whenever the night-mode flag or the icon ids change.
     */
    public void updateTheme() {
        if (AppConfig.isNightMode) {
            dividerLine.setBackgroundColor(Color.parseColor("#292929"));
            locationImage.setImageResource(nightIconRes);
            titleText.setTextColor(context.getResources().getColor(R.color.common_text_red_night));
        }
        else {
            dividerLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
            locationImage.setImageResource(dayIconRes);
            titleText.setTextColor(Color.parseColor("#f44b50"));
        }
    }
}

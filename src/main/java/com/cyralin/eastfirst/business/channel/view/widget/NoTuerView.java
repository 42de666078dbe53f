/*
 * Shows a placeholder panel made of an image, a hint text and an action button, each tinted for
 * day or night mode. Inflation looks up the four views and applies the theme once. The owner then
 * fills the hint with showHint and turns on the button with setGoInviteAction. It calls
 * updateTheme again whenever AppConfig.isNightMode changes.
 */
package com.cyralin.eastfirst.business.channel.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class NoTuerView extends LinearLayout {

    private Context context;

    private ImageView noDataImage;

    private TextView hintText,goInviteText;

    private View noDataRootView;

    public NoTuerView(Context context) {
        this(context, null);
    }

    public NoTuerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * All four lookups must come before updateTheme, which touches each of these views.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.invite_friends_no_data_layout, this, true);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        hintText = (TextView) findViewById(R.id.hint);
        noDataRootView = findViewById(R.id.no_data_inner_root_view);
        goInviteText = (TextView)findViewById(R.id.go_invite);
        updateTheme();
    }


    /**
     * Sets text and visibility together. visibility takes a View constant such as View.VISIBLE or
     * View.GONE, so a caller can set text and hide the hint in one call.
     */
    public void showHint(String hintStr,int visibility){
        hintText.setText(hintStr);
        hintText.setVisibility(visibility);
    }

    /**
     * Both branches set the same five properties. Switching modes in either direction therefore
     * overwrites the whole previous look.
     */
    public void updateTheme() {
        if(AppConfig.isNightMode) {
            noDataImage.setImageResource(R.drawable.invite_friend_none_night);
            hintText.setTextColor(Color.parseColor("#555555"));
            noDataRootView.setBackgroundColor(ResourceUtils.getColor(R.color.layout_partbg_night_color));
            goInviteText.setTextColor(Color.parseColor("#555555"));
            goInviteText.setBackgroundResource(R.drawable.sharp_bule_get_reward);
        }
        else {
            noDataImage.setImageResource(R.drawable.invite_friend_none);
            hintText.setTextColor(Color.parseColor("#999999"));
            noDataRootView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            goInviteText.setTextColor(Color.parseColor("#ffffff"));
            goInviteText.setBackgroundResource(R.drawable.sharp_red_get_reward);
        }
    }

    /**
     * An empty or null text leaves the button's current text and visibility as they are, so it
     * keeps whatever state the layout gave it. A null listener likewise keeps any earlier
     * listener. The two arguments are applied independently.
     */
    public void setGoInviteAction(String text, final OnClickListener onClickListener){
        if (!TextUtils.isEmpty(text)){
            goInviteText.setVisibility(View.VISIBLE);
            goInviteText.setText(text);
        }
        if (onClickListener != null){
            goInviteText.setOnClickListener(onClickListener);
        }
    }
}

package com.cyralin.eastfirst.common.view.widget.ext.titles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A message tab's title with a round badge of its unread count beside it (no badge at 0). */
public class SimplePagerTitleViewForMessage extends LinearLayout implements IPagerTitleView {
    private final TextView textView;
    private final TextView pointView;
    private int normalColor;
    private int selectedColor;

    public SimplePagerTitleViewForMessage(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        pointView = new TextView(context);
        pointView.setGravity(Gravity.CENTER);
        pointView.setTextSize(10);
        pointView.setMinWidth(DensityUtils.dip2px(context, 16));
        pointView.setVisibility(GONE);
        addView(textView);
        addView(pointView);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        textView.setTextColor(color);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setPointColor(int color) {
        pointView.setTextColor(color);
    }

    public void setPointBg(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(DensityUtils.dip2px(getContext(), 8));
        pointView.setBackgroundDrawable(bg);
    }

    public void setPointNumber(int number) {
        pointView.setText(String.valueOf(number));
        pointView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textView.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextColor(normalColor);
    }
}

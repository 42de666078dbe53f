package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

/**
 * The base of the rounded progress bars: a rounded background with the progress drawn over it
 * (how, the subclass says in drawProgress) from 0 to 100; the colours are set in code.
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {
    private static final float MAX = 100;

    private final LinearLayout backgroundLayout;
    private final LinearLayout progressLayout;
    private final int radius;
    private float progress;
    private int backgroundColor;
    private int progressColor;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_background);
        progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
        radius = (int) (3 * getResources().getDisplayMetrics().density);
        initAttributes(context, attrs);
        setupViews();
    }

    public abstract int getLayoutId();

    protected abstract void initAttributes(Context context, AttributeSet attrs);

    protected abstract void setupViews();

    /** Sizes and shapes layout to show progress of max across totalWidth. */
    protected abstract void drawProgress(LinearLayout layout, float max, float progress, float totalWidth,
                                         int radian, int strokeWidth, int strokeColor, boolean secondary);

    protected abstract void updateViews();

    protected GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        draw();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        draw();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        draw();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        draw();
    }

    private void draw() {
        GradientDrawable background = createGradientDrawable(backgroundColor);
        background.setCornerRadius(radius);
        backgroundLayout.setBackground(background);
        if (getWidth() > 0 && progress > 0) {
            drawProgress(progressLayout, MAX, progress, getWidth(), radius, 0, progressColor, false);
        } else {
            progressLayout.getLayoutParams().width = 0;
            progressLayout.requestLayout();
        }
        updateViews();
    }
}

package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress out of a most: the part done in the progress colour over a gray ring,
 * with "progress/most" in its middle.
 */
public class CircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressColor;
    private int grayColor;
    private int maxProgress;
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setGrayColor(int color) {
        grayColor = color;
        invalidate();
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(grayColor);
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(progressColor);
        canvas.drawArc(bounds, -90, maxProgress <= 0 ? 0 : 360f * Math.min(progress, maxProgress) / maxProgress, false, ring);
        text.setColor(progressColor);
        canvas.drawText(progress + "/" + maxProgress, getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}

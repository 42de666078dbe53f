package com.cyralin.eastfirst.common.view.widget.pulseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow out of the middle and fade, over and over, in one colour: it draws the eye to
 * what it stands behind.
 */
public class PulseView extends View {
    private static final long PERIOD = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long start = System.currentTimeMillis();

    public PulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = ((System.currentTimeMillis() - start) % PERIOD) / (float) PERIOD;
        int color = paint.getColor();
        paint.setAlpha((int) (Color.alpha(color) * (1 - t)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * t, paint);
        paint.setColor(color);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}

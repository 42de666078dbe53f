package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The waves under the mine page's header: a shown wave over a hidden one, in the colours given,
 * shifted by the phase WaveViewUtils moves.
 */
public class CustomWareView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hideColor;
    private int showColor;
    private float phase;

    public CustomWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHideBackgroundColor(int colorRes) {
        hideColor = ResourceUtils.getColor(colorRes);
        invalidate();
    }

    public void setShowBackgroundColor(int colorRes) {
        showColor = ResourceUtils.getColor(colorRes);
        invalidate();
    }

    void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, hideColor, phase + (float) Math.PI);
        drawWave(canvas, showColor, phase);
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        int w = getWidth();
        int h = getHeight();
        Path path = new Path();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, h / 2f + (float) Math.sin(x * 2 * Math.PI / Math.max(1, w) + shift) * h / 4f);
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}

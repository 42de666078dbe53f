package com.cyralin.eastfirst.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A label drawn in a line of text (the "ad" and "original" marks): its drawable in place of the
 * spanned text, centred on the line.
 */
public class LabelSpan extends ImageSpan {

    public LabelSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}

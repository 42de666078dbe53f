/*
 * Draws a filled circle whose centre and radius both equal ovalR, so it fits in a square of side
 * 2·ovalR at the top-left corner, and only when isSign is true. Every constructor calls init,
 * which builds two anti-aliased paints that only differ in stroke width.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class BigSignBackgroundView extends View {

    private Paint paintOvalSmall;

    private Paint paintOvalBig;

    private float ovalR;
    private boolean isSign = false;

    public BigSignBackgroundView(Context context) {
        super(context);
        init();
    }

    public BigSignBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigSignBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BigSignBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        ovalR = 0f;
        paintOvalSmall = new Paint();
        paintOvalSmall.setStrokeWidth(10f);
        paintOvalSmall.setAntiAlias(true);
        paintOvalSmall.setStyle(Paint.Style.STROKE);
        // The second setStyle replaces the first, so this paint both fills and strokes.
        paintOvalSmall.setStyle(Paint.Style.FILL_AND_STROKE);


        paintOvalBig = new Paint();
        paintOvalBig.setStrokeWidth(8f);
        paintOvalBig.setAntiAlias(true);
        paintOvalBig.setStyle(Paint.Style.STROKE);
        // The later style wins here too: fill and stroke.
        paintOvalBig.setStyle(Paint.Style.FILL_AND_STROKE);
        ovalR = getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless isSign is set; the circle uses paintOvalSmall.
        if (isSign) {
            canvas.drawCircle(ovalR, ovalR, ovalR, paintOvalSmall);
        }
    }
}

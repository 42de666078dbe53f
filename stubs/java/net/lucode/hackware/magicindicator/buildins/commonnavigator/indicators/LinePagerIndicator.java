// Stand-in for MagicIndicator 1.5/1.6 (not served by any registry): the members the older flow calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 选中标题下方的一条圆角线; MODE_EXACTLY 时线宽固定为 lineWidth, 否则与标题同宽
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** The line moves to the selected title at once: no interpolated slide. */
    public void setStartInterpolator(Interpolator startInterpolator) {
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        this.selectedTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle == null) {
            return;
        }
        View row = (View) selectedTitle.getParent();
        float left = row.getLeft() - (row.getParent() instanceof View ? ((View) row.getParent()).getScrollX() : 0) + selectedTitle.getLeft();
        float right = left + selectedTitle.getWidth();
        if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        }
        line.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}

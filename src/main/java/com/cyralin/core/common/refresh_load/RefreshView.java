/*
 * Draws a single stroked ring that can pulse: alpha, X scale and Y scale animate together and
 * reverse endlessly, and the stroke width can optionally follow the Y scale. The size comes from
 * the radius and stroke width, read from XML attributes with 1dp and 2dp defaults. By default the
 * view measures itself as a square of (stroke + radius) * 2, whatever the parent asks. Callers set
 * the alphas, scales, durations and stroke-width range before startAnim, and stopAnim cancels the
 * animation and puts alpha, scale and stroke width back to their resting values.
 */
package com.cyralin.core.common.refresh_load;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyralin.core.R;

public class RefreshView extends View {

    private static final String TAG = RefreshView.class.getSimpleName();
    /**
     * The defaults are converted to pixels with rounding, e.g. at density 3 a 1dp radius becomes
     * 3px (3.5 truncated) and a 2dp stroke becomes 6px.
     */
    private static final float DEFAULT_RADIUS_DP = 1f;
    private static final float DEFAULT_STROKE_WIDTH_DP = 2f;
    private float strokeWidth;//风火轮圆环的宽度
    private float center;//风火轮的中点
    private float radius;//半径
    private Paint paint = new Paint();
    /**
     * The default ring colour, replaced by the rv_stroke_color attribute when it is present.
     */
    private int strokeColor = Color.parseColor("#F44B50");
    /**
     * When true, measurement ignores the parent's spec and uses the ring's own size.
     */
    private boolean forceWrapSquare = true;

    //动画相关
    private float[] alphas;
    /**
     * Values for scaleX and scaleY in startAnim; the Y scale value also drives the stroke-width
     * interpolation.
     */
    private float[] scales;
    private AnimatorSet animatorSet;
    /**
     * Both durations stay 0 until they are set.
     */
    private long alphaDuration;
    private long scaleDuration;

    /**
     * scale时 圆环宽度相应改变的动画起点与终点
     */
    private float strokeWidthAnimStart = -1;
    /**
     * -1 on either end disables the stroke-width animation.
     */
    private float strokeWidthAnimEnd = -1;

    /**
     * The resting stroke width that stopAnim restores; it is set from the attributes and by
     * setStrokeWidth, but not by the animation.
     */
    private float defaultStrokeWidth = -1;


    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RefreshView);
        strokeColor = array.getColor(R.styleable.RefreshView_rv_stroke_color, strokeColor);
        radius = array.getDimension(R.styleable.RefreshView_rv_circle_raduis, dpToPx(context, DEFAULT_RADIUS_DP));
        strokeWidth = array.getDimension(R.styleable.RefreshView_rv_circle_width_stroke, dpToPx(context, DEFAULT_STROKE_WIDTH_DP));
        forceWrapSquare = array.getBoolean(R.styleable.RefreshView_rv_force_wrap_square, forceWrapSquare);
        // Records the attribute width as the resting value.
        defaultStrokeWidth = strokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth = measureDimension(widthMeasureSpec);
        int finalHeight = measureDimension(heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is rebuilt on every draw, so the current stroke width and colour, including
        // animated widths, are the ones drawn.
        preparePaint();
        canvas.drawColor(Color.TRANSPARENT);
        // Both coordinates use the same center, so the ring sits in the middle of the square
        // formed by the shorter side.
        canvas.drawCircle(center, center, radius, paint);
    }

    private int measureDimension(int measureSpec) {
        // The stroke straddles the circle outline, so this leaves room for it on both sides:
        // radius 3px and stroke 6px give (6 + 3) * 2 = 18px, truncated to int.
        final float wh = (strokeWidth + radius) * 2f;
        int finalDimensionPx;
        if (forceWrapSquare) {
            finalDimensionPx = (int) wh;
        } else {
            int mode = View.MeasureSpec.getMode(measureSpec);
            int size = View.MeasureSpec.getSize(measureSpec);

            // Without the forced square, an EXACTLY spec uses the parent's size, while AT_MOST or
            // UNSPECIFIED fall back to the ring size.
            finalDimensionPx = (int) (mode == View.MeasureSpec.EXACTLY ? size : wh);
        }
        return finalDimensionPx;
    }

    private void preparePaint() {
        updateCenter();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
    }

    private void updateCenter() {
        // Integer division runs before the cast, e.g. a 19px side gives a center of 9, not 9.5.
        center = (float) (Math.min(getWidth(), getHeight()) / 2);
    }

    private int dpToPx(Context context, float size) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive sizes to the nearest pixel.
        return (int) (size * displayMetrics.density + 0.5f);
    }

    private void refreshPaint() {
        preparePaint();
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Also updates the resting width, so stopAnim returns to this value.
        defaultStrokeWidth = strokeWidth;
        // requestLayout is needed because the measured size depends on the stroke width.
        requestLayout();
    }

    /**
     * scale时 宽度改变时动画调用的
     *
     * @param strokeWidth
     */
    private void setInnerStrokeWidth(float strokeWidth) {
        // Leaves defaultStrokeWidth untouched, so stopAnim can undo the animated width.
        this.strokeWidth = strokeWidth;
        requestLayout();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        refreshPaint();
    }

    public void setRaduis(float radius) {
        if (this.radius != radius) {
            // Negative radii are clamped to 0; an unchanged value skips the relayout.
            this.radius = radius < 0 ? 0 : radius;
            requestLayout();
        }
    }

    public void setAlphaDuring(long alphaDuring) {
        this.alphaDuration = alphaDuring;
    }

    public void setScaleDuring(long scaleDuring) {
        this.scaleDuration = scaleDuring;
    }

    public void setAlphas(float... alphas) {
        this.alphas = alphas;
    }

    public void setScales(float... scales) {
        this.scales = scales;
    }

    public void setStrokeWidthAnimStart(float strokeWidthAnimStart) {
        this.strokeWidthAnimStart = strokeWidthAnimStart;
    }

    public void setStrokeWidthAnimEnd(float strokeWidthAnimEnd) {
        this.strokeWidthAnimEnd = strokeWidthAnimEnd;
    }


    /**
     * 开始动画
     */
    public void startAnim() {
        // alphas and scales must be set first; ObjectAnimator resolves the property names to the
        // View's setAlpha, setScaleX and setScaleY.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", alphas);
        // All three animators repeat forever and reverse, so the ring pulses until stopAnim.
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setDuration(alphaDuration);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", scales);
        scaleX.setDuration(scaleDuration);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", scales);
        scaleY.setDuration(scaleDuration);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        // Only the Y animator drives the stroke width, and it interpolates with the animated scale
        // itself, e.g. start 2, end 6 and a scale of 0.5 give 2 + 4 * 0.5 = 4.
        scaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                if (strokeWidthAnimStart != -1 && strokeWidthAnimEnd != -1) {
                    // Each frame goes through setInnerStrokeWidth, which requests a layout because
                    // the size follows the width.
                    setInnerStrokeWidth(strokeWidthAnimStart + (strokeWidthAnimEnd - strokeWidthAnimStart) * val);
                }
            }
        });

        // Any previous set is cancelled before it is replaced, so stopAnim always reaches the
        // running set.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // playTogether starts all three at once; with different durations they drift apart over
        // the repeats.
        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Does nothing if no animation was started or it was already stopped.
        if (animatorSet != null) {
            // Cancelling leaves the animated properties where they stopped, so alpha, scale and
            // stroke width are reset by hand.
            animatorSet.cancel();
            setAlpha(1f);
            setScaleX(1f);
            setScaleY(1f);
            strokeWidth = defaultStrokeWidth;
            animatorSet = null;
        }
    }


    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getRaduis() {
        return radius;
    }

    public float getStrokeWidthAnimEnd() {
        return strokeWidthAnimEnd;
    }

    public float getStrokeWidthAnimStart() {
        return strokeWidthAnimStart;
    }
}

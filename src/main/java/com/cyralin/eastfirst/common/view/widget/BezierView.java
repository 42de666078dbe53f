/*
 * Shows a sign-in tip label hanging from the top of the view on a red line and lets the user drag
 * it, drawing the line from the top edge to the finger and snapping the tip back on release.
 * onLayout computes the tip's rest centre (startX, startY), moves the tip there and posts a call
 * to OnLayoutAfterListener. onTouchEvent claims a gesture only when its down lands on the tip.
 * Moves update the finger point x, y and invalidate, and onDraw picks the resting line, the
 * dragging line (after calculate moves the tip) or the animation line. startAnimation mirrors the
 * tip around the line in a loop.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * Description:贝塞尔曲线
 */

public class BezierView extends FrameLayout {
    /**
     * Radius at the rest position; calculate shrinks it as the drag gets longer.
     */
    public static final float DEFAULT_RADIUS = 20f;
    private float startX;

    private float startY;

    private float x = 0;

    private float y = 0;

    private float anchorX = 200;

    private float anchorY = 300;

    private float radius = DEFAULT_RADIUS;

    private Paint paint;

    private Path path;

    private boolean isTouch;

    private TextView tipTextView;

    private Animation mAnimation;
    /**
     * Length in px of the idle line from the top edge to the tip's top; also part of startY.
     */
    private int mLineDefaultLine;
    private int mRightPadding;

    public void setOnHandTouchListener(OnHandTouchListener onHandTouchListener) {
        mOnHandTouchListener = onHandTouchListener;
    }

    public void setNormalBackground() {
        tipTextView.setBackgroundResource(R.drawable.bg_sign);
    }

    public void setGiftBackground() {
        tipTextView.setBackgroundResource(R.drawable.iv_gift_icon);
    }

    public void setTextSize(int size) {
        tipTextView.setTextSize(size);
    }

    public void setTextContent(String content) {
        tipTextView.setText(content);
    }

    private OnHandTouchListener mOnHandTouchListener;

    /**
     * The value onTouchEvent returns; it is set only when a down lands on the tip.
     */
    boolean isReturnTrue = false;
    float anim_offset = 0f;

    public float getStartX() {
        Logger.debug("sign_tip", "getStartX startX = " + startX);
        return startX;
    }

    public BezierView(Context context) {
        super(context);
        init();
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezierView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both values come from dp through ResourceUtils.dip2px.
        mLineDefaultLine = ResourceUtils.dip2px(13);
        mRightPadding = ResourceUtils.dip2px(11);

        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.RED);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tipTextView = new TextView(getContext());
        tipTextView.setLayoutParams(layoutParams);
        // Text sits centred at the bottom of the background, lifted 15 px by the bottom padding.
        tipTextView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.BOTTOM);
        tipTextView.setPadding(0, 0, 0, 15);
        tipTextView.setBackgroundResource(R.drawable.bg_sign);
        tipTextView.setText(ResourceUtils.getString(R.string.newspager_text_sign));
        tipTextView.setTextSize(14);
        tipTextView.setTextColor(Color.parseColor("#ffffff"));
        addView(tipTextView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //它是先执行init(),onMeasure(),onLayout(),onDraw()
    }

    private Handler mHandler = new Handler();

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.debug("sign_tip", "left = " + left + ",top = " + top + ", right = " + right + ", bottom = " + bottom);
        // Rest centre: e.g. right 1080, tip 100 wide and a 33 px right padding give startX =
        // 1080-50-33 = 997. startY puts the tip's top mLineDefaultLine below the view's top.
        startX = right - (tipTextView.getMeasuredWidth() / 2) - mRightPadding;
        startY = mLineDefaultLine + (tipTextView.getMeasuredHeight() / 2);
        Logger.debug("sign_tip", "startX = " + startX + ", startY = " + startY);
        // setX and setY exist from API 11; below that the tip stays where FrameLayout places it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tipTextView.setX(startX - (tipTextView.getMeasuredWidth() / 2));
            tipTextView.setY(startY - (tipTextView.getMeasuredHeight() / 2));
        }
        // Children are laid out with the vertical bounds shifted by anim_offset; at 0 this is a
        // plain layout.
        super.onLayout(changed, left, top + (int) anim_offset, right, bottom + (int) anim_offset);
        // Posted so the listener runs after the current layout pass, when startX and startY are
        // set; a new post is made on every layout.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnLayoutAfterListener != null) {
                    mOnLayoutAfterListener.onLayoutAfter();
                }
            }
        });
    }

    private void calculate() {
        // 根据当前触摸点与 tip的起始位置的距离，获取canvas需要在x方向与y方向偏移的距离
        radius = -(float) Math.sqrt(Math.pow((y - startY), 2) + Math.pow((x - startX), 2)) / 15 + DEFAULT_RADIUS;
        // The angle of the drag direction scales radius into perpendicular offsets; when x equals
        // startX the ratio is infinite and atan gives ±π/2.
        float sinOffset = (float) (radius * Math.sin(Math.atan((y - startY) / (x - startX))));
        float cosOffset = (float) (radius * Math.cos(Math.atan((y - startY) / (x - startX))));

        // 初始触摸点
        float startPoint1X = startX - sinOffset;
        float startPoint1Y = startY + cosOffset;

        // 半锚点位置
        float anchor1X = x - sinOffset;
        float anchor1Y = y + cosOffset;

        float anchor2X = x + sinOffset;
        float anchor2Y = y - cosOffset;

        // 初始触摸点
        float startPoint2X = startX + sinOffset;
        float startPoint2Y = startY - cosOffset;

        path.reset();
        // 起始位置
        path.moveTo(startPoint1X, startPoint1Y);

        // Centres the tip on the finger while dragging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tipTextView.setX(x - (tipTextView.getMeasuredWidth() / 2));
            tipTextView.setY(y - (tipTextView.getMeasuredHeight() / 2));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debug("sign_tip", "onDraw...");
        // All drawing, including super.onDraw, happens only on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isPlayAnim) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY); // 清空画布
                // 画线
                canvas.drawLine(startX, 0, x,
                        y, paint);
            } else if (!isTouch) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY); // 清空画布
                // Idle state: a vertical line at startX from the top edge down to the tip's top.
                canvas.drawLine(startX, 0, startX,
                        mLineDefaultLine, paint);
            } else {
                calculate();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY); // 清空画布
                // 画线
                canvas.drawLine(startX, 0, x,
                        y, paint);
            }
            super.onDraw(canvas);
        }
    }

    boolean isPlayAnim = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While isPlayAnim is set, touches go to the default FrameLayout handling.
        if (isPlayAnim) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Turns the tip's drawing rect into screen coordinates so it can be compared with
                // the raw touch position.
                Rect touchRect = new Rect();
                int[] touchLocation = new int[2];
                tipTextView.getDrawingRect(touchRect); //此控件的四个点相对于自己左上角的坐标
                tipTextView.getLocationOnScreen(touchLocation);
                touchRect.left = touchLocation[0];
                touchRect.top = touchLocation[1];
                touchRect.right += touchLocation[0];
                touchRect.bottom += touchLocation[1];

                // Only a down inside the tip starts a drag; otherwise isReturnTrue stays false,
                // false is returned, and the rest of the gesture is not delivered here.
                if (touchRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    isTouch = false;
                    isReturnTrue = true;
                    if (mOnHandTouchListener != null) {
                        mOnHandTouchListener.onTouchDown();
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Move coordinates are relative to this view, the same space as startX and startY,
                // so the line end follows the finger.
                isTouch = true;
                anchorX = (event.getX() + startX) / 2;
                anchorY = (event.getY() + startY) / 2;
                x = event.getX();
                y = event.getY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release: the tip returns to its rest centre, the finger point resets to 0, and
                // false is returned.
                isTouch = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    tipTextView.setX(startX - (tipTextView.getMeasuredWidth() / 2));
                    tipTextView.setY(startY - (tipTextView.getMeasuredHeight() / 2));
                }
                if (mOnHandTouchListener != null) {
                    mOnHandTouchListener.onTouchUp();
                }
                isReturnTrue = false;
                anchorX = (event.getX() + startX) / 2;
                anchorY = (event.getY() + startY) / 2;
                x = 0;
                y = 0;
                invalidate();
                break;
        }

        return isReturnTrue;
    }

    private OnLayoutAfterListener mOnLayoutAfterListener;

    public void setOnLayoutAfterListener(OnLayoutAfterListener onLayoutAfterListener) {
        mOnLayoutAfterListener = onLayoutAfterListener;
    }

    /**
     * The first call builds and caches the animation; later calls restart the same instance with
     * its first pivot.
     */
    public void startAnimation() {
        if (mAnimation != null) {
            tipTextView.startAnimation(mAnimation);
        } else {
            // Pivot fraction is startX over the view width, e.g. 997/1080 ≈ 0.92. Pivot type 2 is
            // RELATIVE_TO_PARENT and type 1 is RELATIVE_TO_SELF, so the x scale from 1 to -1
            // mirrors the tip around the line's x at the tip's mid-height.
            float width = getMeasuredWidth();
            float xPO = startX / width;
            mAnimation = new ScaleAnimation(1.0F, -1.0F, 1.0F, 1.0f, 2, xPO, 1, 0.5F);
            mAnimation.setDuration(500L);
            // -1 means INFINITE: each 500 ms pass repeats after the 100 ms start offset.
            mAnimation.setRepeatCount(-1);
            mAnimation.setFillAfter(false);
            mAnimation.setStartOffset(100L);
            tipTextView.startAnimation(mAnimation);
        }
    }

    /**
     * Cancels the running animation but keeps it cached for the next startAnimation.
     */
    public void stopAnimation() {
        if (mAnimation != null) {
            mAnimation.cancel();
        }
    }

    public interface OnHandTouchListener {
        void onTouchDown();

        void onTouchUp();
    }

    public interface OnLayoutAfterListener {
        void onLayoutAfter();
    }
}

/*
 * Draws a voice-level meter made of two mirrored rows of seven rounded bars, placed left and right
 * of a central circle. After construction, a main-looper handler polls every 50 ms until the view
 * has a non-zero width, then lays the bars out once and sets sizeReady. Callers feed loudness
 * values through pushLevel, which queues them and redraws at most 25 times a second. When seven or
 * more values are queued, it takes seven and gives the i-th one to both the i-th left bar and the
 * i-th right bar, so the two sides always match.
 */
package com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SimpleWave extends View {

    private static final long NANOS_PER_SECOND = 1000000000;
    /**
     * Turns System.nanoTime() into seconds, so lastRedrawTime and the throttle in pushLevel work
     * in seconds.
     */
    private static final float NANO_TO_SECOND = 1.0f / NANOS_PER_SECOND;
    private static final int WHAT_CHECK_SIZE = 0x1;

    private static final int RED_COLOR = 0xFFFF0000;
    private static final int BAR_COLOR = Color.parseColor("#55aaec");
    private int viewWidth;
    private int viewHeight;
    /**
     * Levels waiting to be handed out to the bars; they are drained only in batches of barCount.
     */
    private Queue<Integer> pendingLevels = new ConcurrentLinkedQueue<>();
    private List<Bar> leftBars = new ArrayList<>();
    private List<Bar> rightBars = new ArrayList<>();
    private Paint barPaint;
    /**
     * Overwritten with BAR_COLOR in every drawBar call, so this starting value is never painted.
     */
    private int currentBarColor = Color.argb(255, 244, 75, 80);
    private float lastRedrawTime;
    /**
     * Stays false until layoutBars has run; until then onDraw paints nothing.
     */
    private boolean sizeReady;
    private final int barCount = 7;
    private final int centerGapPx = 13;
    private final int maxBarGapPx = 8;
    private final int barSpacingPx = 3;

    /**
     * Polls the view size because the width is zero before layout. It keeps re-posting itself
     * every 50 ms until getWidth() is non-zero, then builds the bars exactly once.
     */
    private Handler sizeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHECK_SIZE:
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    if (viewWidth != 0) {
                        layoutBars();
                        sizeReady = true;
                    } else {
                        sendEmptyMessageDelayed(WHAT_CHECK_SIZE, 50);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates no barPaint and posts no size check, so a view built this way never lays out bars;
     * onAttachedToWindow also skips its check because barPaint stays null.
     */
    public SimpleWave(Context context) {
        super(context);
    }

    public SimpleWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        sizeHandler.sendEmptyMessageDelayed(WHAT_CHECK_SIZE, 50);
    }

    /**
     * Places barCount bars on each side of centerX, starting just past the circle radius plus the
     * empty gap and moving outward by barGap each step, so index 0 is the innermost bar. Each bar
     * starts with zero height.
     */
    private void layoutBars() {
        int centerX = (int) (viewWidth / 2f);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeResource(getResources(), R.drawable.voice_rec_mic_day, opts);

        int centerCircleR = ResourceUtils.getDimensionPixelSize(R.dimen.wave_center_circle_width) / 2;
        // The 3 dp value held in barSpacingPx is used as the bar width, not as spacing.
        int barWidth = ResourceUtils.dpToPx(barSpacingPx);
        int emptyGap = ResourceUtils.dpToPx(centerGapPx);

        // Worked example at density 1 with viewWidth 400 and a circle radius of 40: the space is
        // 200 - 40 - 13 - 3 - 3 = 141.
        int barGapContainerWidth = viewWidth / 2 - centerCircleR - emptyGap
                - barWidth - barWidth;
        // The space is split into barCount - 1 gaps and capped at 8 dp. In the example, 141 / 6 =
        // 23, which the cap reduces to 8.
        int barGap = Math.min(barGapContainerWidth / (barCount - 1), ResourceUtils.dpToPx(maxBarGapPx));

        for (int i = 0; i < barCount; i++) {
            Bar bar = new Bar();
            // barWidth / 2 is integer division, so a 3 px bar is centred with an offset of 1 and
            // its rect is 2 px wide. In the example, the innermost left bar has cx = 200 - 40 - 13
            // - 1 = 146.
            float cx = centerX - centerCircleR - emptyGap - barWidth / 2 - barGap * i;
            bar.setRect(new RectF(cx - barWidth / 2, 0, cx + barWidth / 2, 0));
            leftBars.add(bar);
        }
        for (int i = 0; i < barCount; i++) {
            Bar bar = new Bar();
            float cx = centerX + centerCircleR + emptyGap + barWidth / 2 + barGap * i;
            bar.setRect(new RectF(cx - barWidth / 2, 0, cx + barWidth / 2, 0));
            rightBars.add(bar);
        }
        invalidate();
    }

    private int getRemainCount() {
        Queue q = pendingLevels;
        if (q != null) {
            return pendingLevels.size();
        } else {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Re-arms the size poll if the view is attached again before layout finished. Messages are
     * removed first so only one poll chain runs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (barPaint != null && !sizeReady) {
            sizeHandler.removeMessages(WHAT_CHECK_SIZE);
            sizeHandler.sendEmptyMessageDelayed(WHAT_CHECK_SIZE, 50);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the poll chain so the handler does not keep re-posting after the view leaves the
        // window.
        sizeHandler.removeMessages(WHAT_CHECK_SIZE);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sizeReady) {
            // Draws only after layoutBars has filled both lists to barCount.
            if (leftBars != null && leftBars.size() == barCount &&
                    rightBars != null && rightBars.size() == barCount) {
                for (int i = 0; i < barCount; i++) {
                    leftBars.get(i).drawBar(canvas);
                }
                for (int i = 0; i < barCount; i++) {
                    rightBars.get(i).drawBar(canvas);
                }
            }
        }
    }

    /**
     * Does nothing until layout has created all bars, so levels pushed before that are dropped
     * rather than queued.
     */
    public void pushLevel(int level) {
        if (leftBars == null || leftBars.size() != barCount ||
                rightBars == null || rightBars.size() != barCount)
            return;
        float time = System.nanoTime() * NANO_TO_SECOND;
        pendingLevels.add(level);
        int remainCount = getRemainCount();
        //刷新较频繁，所以限制刷新帧率
        if (time - lastRedrawTime > 1.0 / 25) {
            invalidate();
            lastRedrawTime = time;
        }
        // remainCount is read after the add. For example, six queued values plus this one make
        // seven, and the batch is applied; six or fewer just wait.
        if (remainCount < barCount) //如果剩下的数据不能填满所有的Bar，那么跳过这一只，等待累积数据
        {
            return;
        }
        for (int i = 0; i < barCount; i++) {
            // Values are taken oldest first, so bar i on both sides gets the i-th oldest queued
            // value.
            if (getRemainCount() != 0) {
                int nextLevel = pendingLevels.poll();
                Bar leftBar = leftBars.get(i);
                Bar rightBar = rightBars.get(i);
                leftBar.setLevel(nextLevel);
                rightBar.setLevel(nextLevel);
            }
        }
    }


    private class Bar {
        private RectF rect;

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        /**
         * Grows the bar equally above and below the vertical centre, by the half-length computed
         * from the level.
         */
        public void setLevel(int level) {
            if (rect != null) {
                int centerY = (int) (viewHeight / 2f);
                rect.top = centerY - computeBarLength(level);
                rect.bottom = centerY + computeBarLength(level);
            }
        }

        /**
         * Clamps the level to 0..20 and scales it to at most min(viewHeight / 3, 15 dp). It then
         * adds half the bar width, so level 0 still draws a round dot. Example: viewHeight 90 and
         * density 2 give a maximum of 30, so level 10 gives 10 * 30 / 20 = 15, and a 6 px wide bar
         * adds 3 for a half-length of 18.
         */
        private int computeBarLength(int level) {
            int maxPixels = (int) Math.min(viewHeight / 3f, ResourceUtils.dpToPx(15));
            int finalLevel = level > 20 ? 20 : level;
            finalLevel = finalLevel >= 0 ? finalLevel : 0;
            int pixels = finalLevel * maxPixels / 20;
            if (rect != null)
                pixels += rect.width() / 2f; //每个音条最小也是一个圆
            return pixels;
        }

        /**
         * Sets the paint colour before each bar and uses half the width as the corner radius,
         * which gives the bar fully rounded ends.
         */
        public void drawBar(Canvas canvas) {
            if (rect != null) {
                if(AppConfig.isNightMode){
                    currentBarColor = BAR_COLOR;
                } else {
                    currentBarColor = BAR_COLOR;
                }
                barPaint.setColor(currentBarColor);
                float radius = rect.width() / 2f;
                canvas.drawRoundRect(rect, radius, radius, barPaint);
            }
        }
    }

}

package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner ViewPager that turns to the next page by itself every few seconds and wraps from the
 * last page back to the first. A touch stops the turning; when the finger lifts it starts again
 * if that is asked for.
 */
public class InfiniteViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int autoScrollTime = 3000;
    private int dataNum;
    private boolean autoScroll;
    private boolean needReAutoScroll = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            if (dataNum > 1) {
                int page = (getCurrentItem() + 1) % dataNum;
                setCurrentItem(page, page != 0);
            }
            handler.postDelayed(this, autoScrollTime);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollTime(int millis) {
        autoScrollTime = millis;
    }

    /** The number of real pages, after which the pager wraps to the first. */
    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    public void setNeedReAutoScroll(boolean needReAutoScroll) {
        this.needReAutoScroll = needReAutoScroll;
    }

    public boolean ismAutoScroll() {
        return autoScroll;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        autoScroll = true;
        handler.postDelayed(next, autoScrollTime);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (autoScroll) {
                stopAutoScroll();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && needReAutoScroll) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

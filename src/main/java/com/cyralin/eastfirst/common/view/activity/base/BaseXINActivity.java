/*
 * Adds optional four-way swipe detection on top of BaseActivity. When swipe is enabled, each
 * single-finger touch passes through a GestureDetector first, and onFling turns the motion into
 * one callback on the registered OnSwipeListener. Multi-touch events, and all events while swipe
 * is off, go straight to normal dispatch. The overridden boolean callbacks return false, so the
 * detector does not claim events and the views below still receive them.
 */
package com.cyralin.eastfirst.common.view.activity.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gx.easttv.core_framework.log.Logger;

public class BaseXINActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    /**
     * Off by default; setSwipeEnabled(true) must be called before onFling sees any touches.
     */
    private boolean swipeEnabled = false;
    private GestureDetector gestureDetector;
    /**
     * Compared with raw pixel offsets, not scaled by screen density.
     */
    private static final int SWIPE_THRESHOLD = 50;
    /**
     * May stay null; onFling checks it before each callback.
     */
    private OnSwipeListener swipeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureDetector();
    }

    /** The window behind the screen: white, or clear (a screen that fades as it is dragged away). */
    protected void setWhiteBack(boolean white) {
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(
                white ? android.graphics.Color.WHITE : android.graphics.Color.TRANSPARENT));
    }

    /**
     * Built once, in onCreate, with the application context and this activity as the listener.
     */
    private void initGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getApplicationContext(), this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled;
        if (event.getPointerCount() > 1) {
            // 如果多点触摸，把事件当作多点触控处理
            handled = super.dispatchTouchEvent(event);
        } else {
            if (swipeEnabled) {
                // The detector sees the event first; since it does not claim it, super still
                // dispatches it to the views.
                handled = gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
            } else {
                handled = super.dispatchTouchEvent(event);
            }
        }
        return handled;
    }

    /**
     * 设置是否启用滑动手势识别
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Returning false here and in the other boolean callbacks keeps the detector from reporting
     * events as handled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.e("distanceY >> " + distanceY);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The dominant axis decides the direction. A move over 50 px toward it counts as a swipe
        // that way; a shorter move counts as none. For example, moving x from 300 to 200 gives
        // offsetX 100, which is a left swipe.
        if (e1 != null && e2 != null) {
            float offsetX = e1.getX() - e2.getX();
            float offsetY = e1.getY() - e2.getY();
            // Equal offsets take the vertical branch.
            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                if (e1.getX() - e2.getX() > SWIPE_THRESHOLD) {
                    //滑向左边
                    if (swipeListener != null) {
                        swipeListener.onSwipeLeft();
                    }
                } else if (e2.getX() - e1.getX() > SWIPE_THRESHOLD) {
                    if (swipeListener != null) {
                        swipeListener.onSwipeRight();
                    }
                }
            } else {
                // Example: y from 500 to 420 gives 80 > 50, an up swipe.
                if (e1.getY() - e2.getY() > SWIPE_THRESHOLD) {
                    if (swipeListener != null) {
                        swipeListener.onSwipeUp();
                    }
                } else if (e2.getY() - e1.getY() > SWIPE_THRESHOLD) {
                    if (swipeListener != null) {
                        swipeListener.onSwipeDown();
                    }
                }
            }
            Logger.e("offsetY >> " + offsetY);
        }
        // Never consumes the fling, so dispatch goes on to the views.
        return false;
    }

    /**
     * Each fling calls at most one of these methods.
     */
    public interface OnSwipeListener {

        /**
         * 滑动向左
         */
        void onSwipeLeft();

        /**
         * 滑动向右
         */
        void onSwipeRight();

        /**
         * 滑动向上
         */
        void onSwipeUp();

        /**
         * 滑动向下
         */
        void onSwipeDown();
    }
}

package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that lets its children keep the touches they take (a sideways pager inside it).
 */
public class DisallowInterceptTouchEventScrollView extends ScrollView {
    private float downX;
    private float downY;

    public DisallowInterceptTouchEventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A mostly sideways drag is the child's, not a scroll. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}

package com.cyralin.core.common.widget.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, optionally keeping its parents from taking the
 * gesture as well.
 */
public class PersonalViewPager extends ViewPager {
    private boolean forbidScroll;
    private boolean forbidScrollExcludeParent;

    public PersonalViewPager(Context context) {
        super(context);
    }

    public void setForbidScroll(boolean forbidScroll) {
        this.forbidScroll = forbidScroll;
    }

    public void setForbidScrollExcludeParent(boolean forbidScrollExcludeParent) {
        this.forbidScrollExcludeParent = forbidScrollExcludeParent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbidScrollExcludeParent && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return !forbidScroll && !forbidScrollExcludeParent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !forbidScroll && !forbidScrollExcludeParent && super.onTouchEvent(ev);
    }

    public interface OnPageScrollListener extends ViewPager.OnPageChangeListener {
    }
}

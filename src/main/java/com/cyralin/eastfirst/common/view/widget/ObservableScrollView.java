/*
 * ScrollView that forwards each scroll position change to an optional ScrollViewListener, passing
 * itself along with the new and old x and y offsets.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cyralin.eastfirst.common.view.ScrollViewListener;

/**
 * 类描述： 监听和滚动ScrollView
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Null until setScrollViewListener is called; while null, scroll changes are handled by
     * ScrollView alone.
     */
    private ScrollViewListener mScrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops further notifications.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Runs ScrollView's own handling first, then notifies the listener.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}

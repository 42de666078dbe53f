package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that keeps track of whether its first item is on screen (mIsFirstVisible), which
 * pull-to-refresh needs; a scroll listener set on it still gets every scroll callback.
 */
public class BasePreLoadListview extends ListView {
    protected boolean mIsFirstVisible = true;
    private OnScrollListener scrollListener;

    public BasePreLoadListview(Context context) {
        super(context);
        init();
    }

    public BasePreLoadListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePreLoadListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mIsFirstVisible = firstVisibleItem == 0;
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }
}

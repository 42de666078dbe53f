package com.cyralin.core.common.refresh_load.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.core.common.refresh_load.status.LoadStatus;
import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshKernel;
import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshLayout;
import com.cyralin.core.common.widget.smartrefresh.layout.constant.RefreshState;

/**
 * Base of the pull-up-to-load footers of a refresh layout: it keeps the context and the
 * no-more-data flag, and builds the footer's views through init().
 * The layout calls the callbacks below; subclasses show them.
 */
public abstract class BaseFooter<T extends BaseFooter> extends LinearLayout {
    protected Context context;
    protected boolean noMoreData;

    public BaseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    protected abstract void init();

    public View getView() {
        return this;
    }

    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /** Returns whether the footer took the flag into its views. */
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return true;
    }

    public void onLoadComplete(int loadCount, LoadStatus loadStatus) {
    }
}

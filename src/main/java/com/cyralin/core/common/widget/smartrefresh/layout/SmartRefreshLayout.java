package com.cyralin.core.common.widget.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.cyralin.core.common.refresh_load.footer.BaseFooter;
import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshLayout;
import com.cyralin.core.common.widget.smartrefresh.layout.constant.RefreshState;
import com.cyralin.core.common.widget.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull up to load more: its content (a list) above its footer (a BaseFooter), both given in XML.
 * A drag up once the content can scroll no further down starts a load, which the listener is told
 * of and finishLoadMore ends; the footer shows each state.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getRefreshFooter() != null) {
            getRefreshFooter().onInitialized(null, 0, 0);
        }
    }

    public BaseFooter getRefreshFooter() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseFooter) {
                return (BaseFooter) getChildAt(i);
            }
        }
        return null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof BaseFooter)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && enableLoadMore && state == RefreshState.None
                && downY - e.getY() > touchSlop && content() != null && !content().canScrollVertically(1)) {
            setState(RefreshState.Loading);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        }
        return false;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (getRefreshFooter() != null) {
            getRefreshFooter().onStateChanged(this, old, newState);
        }
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
        return this;
    }

    /** Whether a pull down may refresh: this layout only loads more, so a pull down never refreshes. */
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }
}

package com.cyralin.eastfirst.common.view.widget.refreshfinishxlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * A list whose pull-down at the top "finishes" (its listener's onRefresh, which closes the page
 * it is on, once pulled past the header's height), and which loads more at its end: by a tap on
 * its footer, or by itself when it is scrolled there (auto load).
 */
public class RefreshFinishXListView extends ListView implements AbsListView.OnScrollListener {
    private static final float PULL_RATIO = 0.5f;
    private final XHeaderView header;
    private final TextView footer;
    private final int finishHeight = ResourceUtils.dp2px(60);
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefresh = true;
    private boolean pullLoad;
    private boolean autoLoad;
    private boolean loading;
    private float lastY = -1;

    public RefreshFinishXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XHeaderView(context);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, ResourceUtils.dp2px(12), 0, ResourceUtils.dp2px(12));
        footer.setText(R.string.older_load_more);
        footer.setOnClickListener(v -> startLoadMore());
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
        updateNightView();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setXHeaderViewListener(XHeaderView.XHeaderViewListener listener) {
        header.setListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.older_load_more);
    }

    /** The footer's words (e.g. that there is no more). */
    public void setLoadMoreHint(String hint) {
        footer.setText(hint);
    }

    public void updateNightView() {
        footer.setTextColor(AppConfig.isNightMode ? Color.parseColor("#FF6A6A6A") : Color.parseColor("#FF999999"));
        header.setTextColor(footer.getTextColors());
    }

    private void startLoadMore() {
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText(R.string.older_picture_loading);
            listener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (autoLoad && total > 0 && first + visible >= total) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, first, visible, total);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefresh && getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || dy > 0)) {
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (dy * PULL_RATIO));
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                boolean finish = header.getVisibleHeight() >= finishHeight;
                header.setVisibleHeight(0);
                if (finish && listener != null) {
                    listener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

package com.cyralin.eastfirst.common.view.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.view.widget.BasePreLoadListview;
import com.cyralin.eastfirst.utils.DensityUtils;

/**
 * A list that refreshes when it is pulled down at its top past the header's height, and loads
 * more from its footer: on a tap, or on reaching the end when auto load is on. The header also
 * shows short notices (showNotifyText). The listener is told; stopRefresh and stopLoadMore end
 * the states, and a refresh also ends when the data changes.
 */
public class XListView extends BasePreLoadListview {
    private static final float OFFSET_RATIO = 1.8f;
    private static final int NOTICE_MILLIS = 1500;

    /** Told when the user pulls to refresh or asks for more. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean noticeShown;
    private boolean loadMoreInLastItem;
    private String loadMoreHint;
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DensityUtils.dip2px(context, 50);
        header = row(context);
        FrameLayout headerBox = new FrameLayout(context);
        headerBox.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);
        footer = row(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        FrameLayout footerBox = new FrameLayout(context);
        footerBox.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addFooterView(footerBox, null, false);
        setPullLoadEnable(false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                int end = total - (loadMoreInLastItem ? getFooterViewsCount() : 0);
                if (autoLoadEnable && first + visible >= end && total > getHeaderViewsCount() + getFooterViewsCount()) {
                    loadMore();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    private static TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xff999999);
        return row;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        if (!loading) {
            footer.setText(loadMoreHint != null ? loadMoreHint : getContext().getString(R.string.shdsn_pull_up_load_more));
        }
    }

    public boolean getPullLoadEnable() {
        return pullLoadEnable;
    }

    /** Loads more on reaching the last item (true), or only once the footer shows (false). */
    public void setIsLoadMoreInLastItem(boolean inLastItem) {
        loadMoreInLastItem = inLastItem;
    }

    /** How much of the header shows (while pulled, refreshing or telling a notice). */
    public int getHeadVisibleHeight() {
        return header.getLayoutParams().height;
    }

    /** A refresh ends when the list's data changes (its news came). */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (refreshing) {
                    stopRefresh();
                }
            }
        });
    }

    /** The header's words while the user pulls: when the list was last refreshed ("" when never). */
    public void setRefreshTime(String time) {
        if (!refreshing && !noticeShown) {
            header.setText(time);
        }
    }

    /** The header's and footer's colours by day or night. */
    public void updateNightView() {
        int color = AppConfig.isNightMode ? 0xff666666 : 0xff999999;
        header.setTextColor(color);
        footer.setTextColor(color);
    }

    /** The footer in the current theme (with the header). */
    public void updateFootView() {
        updateNightView();
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    /** The footer's text while it is not loading (e.g. that all is loaded). */
    public void setLoadMoreHint(String hint) {
        loadMoreHint = hint;
        if (!loading) {
            footer.setText(hint);
        }
    }

    public boolean isPullRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header and refreshes, as a pull does. */
    public void autoRefresh() {
        if (pullRefreshEnable && !refreshing) {
            setSelection(0);
            startRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (!noticeShown) {
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(loadMoreHint != null ? loadMoreHint : getContext().getString(R.string.shdsn_pull_up_load_more));
    }

    /** Shows (or hides) a notice in the header for a moment, e.g. after a refresh. */
    public void showNotifyText(boolean show, String text) {
        noticeShown = show;
        if (show) {
            header.setText(text);
            setHeaderHeight(headerHeight);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    noticeShown = false;
                    if (!refreshing) {
                        setHeaderHeight(0);
                    }
                }
            }, NOTICE_MILLIS);
        } else if (!refreshing) {
            setHeaderHeight(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        noticeShown = false;
        header.setText(R.string.dragdown_refreshing);
        setHeaderHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void loadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText(R.string.shdsn_header_hint_loading);
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int shown = header.getLayoutParams().height;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
                    setHeaderHeight((int) (shown + dy / OFFSET_RATIO));
                    header.setText(header.getLayoutParams().height > headerHeight
                            ? R.string.dragdown_release_to_refresh : R.string.dragdown_pull_down_refresh);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && !noticeShown && header.getLayoutParams().height > 0) {
                    if (header.getLayoutParams().height > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

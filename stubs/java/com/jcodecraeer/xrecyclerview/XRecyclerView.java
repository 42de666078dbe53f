// Stand-in for XRecyclerView 1.5 (com.jcodecraeer.xrecyclerview, not served by any registry): the members the older flow calls, written from its callers.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带下拉刷新头和上拉加载尾的 RecyclerView: 列表在顶部时下拉超过头的高度松手即刷新, 滚到最后一行停下时
 * 加载更多 (没有更多时尾部显示提示); 调用方在请求结束时收起头或尾.
 */
public class XRecyclerView extends RecyclerView {
    private static final int PULL_DISTANCE = 120;

    private final LinearLayout headerLayout;
    private final TextView refreshHeader;
    private final TextView footer;
    private LoadingListener listener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private String loadingText = "正在加載...";
    private String noMoreText = "沒有更多了";
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        refreshHeader = row(context);
        refreshHeader.setVisibility(GONE);
        headerLayout.addView(refreshHeader);
        footer = row(context);
        footer.setVisibility(GONE);
    }

    private static TextView row(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void addHeaderView(View view) {
        headerLayout.addView(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setVisibility(GONE);
        }
    }

    /** 显示刷新头并通知刷新. */
    public void refresh() {
        if (pullRefreshEnabled && listener != null) {
            setRefreshing(true);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing && listener != null) {
            this.refreshing = true;
            refreshHeader.setText("正在刷新...");
            refreshHeader.setVisibility(VISIBLE);
            scrollToPosition(0);
            listener.onRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setVisibility(GONE);
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setText(noMore ? noMoreText : loadingText);
        footer.setVisibility(noMore ? VISIBLE : GONE);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadMoreComplete();
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
    }

    /** 夜间模式下头和尾的文字颜色. */
    public void setNightMode(boolean night) {
        int color = night ? Color.parseColor("#FF888888") : Color.parseColor("#FF999999");
        refreshHeader.setTextColor(color);
        footer.setTextColor(color);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && listener != null && loadingMoreEnabled && !noMore && !loadingMore && !refreshing
                && getLayoutManager() instanceof LinearLayoutManager && wrapAdapter != null
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            footer.setText(loadingText);
            footer.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = e.getRawY();
                }
                if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1) && e.getRawY() - downY > 0) {
                    refreshHeader.setVisibility(VISIBLE);
                    refreshHeader.setText(e.getRawY() - downY > PULL_DISTANCE ? "鬆開刷新" : "下拉刷新");
                }
                break;
            default:
                boolean pulled = pullRefreshEnabled && !refreshing && downY >= 0 && e.getRawY() - downY > PULL_DISTANCE
                        && !canScrollVertically(-1);
                downY = -1;
                if (pulled) {
                    setRefreshing(true);
                } else if (!refreshing) {
                    refreshHeader.setVisibility(GONE);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 列表的行前后加上头 (刷新头和加入的头) 和尾. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER = -1001;
        private static final int TYPE_FOOTER = -1002;
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? headerLayout : footer;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(view) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}

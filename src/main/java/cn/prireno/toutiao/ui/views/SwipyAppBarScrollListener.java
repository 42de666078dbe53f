package cn.prireno.toutiao.ui.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 列表和可折叠的 AppBarLayout 一起用时：只有 AppBar 完全展开且列表在顶部时才允许下拉刷新，
 * 否则下拉先展开 AppBar / 滚回列表顶部。appBarLayout 可以为 null（只看列表位置）。
 */
public class SwipyAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private boolean mAppBarExpanded = true;

    public SwipyAppBarScrollListener(Context context, AppBarLayout appBarLayout,
                                     SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        mRefreshLayout = refreshLayout;
        mRecyclerView = recyclerView;
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mAppBarExpanded = verticalOffset == 0;
        updateRefreshEnable();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        updateRefreshEnable();
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        updateRefreshEnable();
    }

    private void updateRefreshEnable() {
        if (mRefreshLayout == null || mRecyclerView == null) {
            return;
        }
        boolean atTop = !mRecyclerView.canScrollVertically(-1);
        mRefreshLayout.setEnableRefresh(mAppBarExpanded && atTop);
    }
}

package cn.prireno.toutiao.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.utils.LogUtils;

/**
 * 关掉预测动画并吞掉布局时的 IndexOutOfBoundsException：
 * 列表在刷新时整体 clear 再 notifyDataSetChanged，预测布局会拿到已经不存在的位置。
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error("RecyclerViewNoBugLinearLayoutManager: " + e.getMessage());
        }
    }
}

package cn.prireno.toutiao.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.utils.LogUtils;

/**
 * 数据在布局过程中被改掉时 RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里吞掉这个异常，下一次布局时按新数据重新排布。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error("WrapContentLinearLayoutManager: " + e.getMessage());
        }
    }
}

// Stand-in for BRVAH 2.9.x (BaseRecyclerViewAdapterHelper, not served by any registry): the members this app calls, written from its callers.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * 多布局协议: getItemType 决定每条数据的类型, registerItemType 给每种类型登记布局
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    protected abstract int getItemType(T t);

    /**
     * @return 该类型登记的布局, 没有登记时为 0
     */
    public final int getLayoutId(int viewType) {
        return mLayouts.get(viewType, 0);
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
        return this;
    }
}

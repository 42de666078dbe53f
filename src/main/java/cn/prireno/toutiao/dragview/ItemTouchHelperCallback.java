package cn.prireno.toutiao.dragview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动排序（不支持侧滑删除）。拖动中每跨过一个条目回调一次 onItemMove，松手后回调 onItemMoveEnd。
 * 网格布局可以上下左右拖；列表只能上下拖。verticalOnly 为 true 时无论布局都只能上下拖。
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final OnItemPositionChangeListener mListener;
    private final boolean mVerticalOnly;

    public interface OnItemPositionChangeListener {
        /**
         * @return 是否接受这次移动
         */
        boolean onItemMove(int fromPosition, int toPosition);

        /**
         * 拖动结束（松手）时调用，可在这里保存新的顺序
         */
        default void onItemMoveEnd() {
        }
    }

    public ItemTouchHelperCallback(OnItemPositionChangeListener listener) {
        this(listener, false);
    }

    public ItemTouchHelperCallback(OnItemPositionChangeListener listener, boolean verticalOnly) {
        mListener = listener;
        mVerticalOnly = verticalOnly;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (!mVerticalOnly && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return mListener != null && mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (mListener != null) {
            mListener.onItemMoveEnd();
        }
    }
}

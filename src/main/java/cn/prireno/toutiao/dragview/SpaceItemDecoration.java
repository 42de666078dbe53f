package cn.prireno.toutiao.dragview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目四周留出 space（dp）的空白，网格里相邻两格之间就是 2 * space。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = (int) (mSpace * view.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}

package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 服务网格的格线。orientation 0（HORIZONTAL）画列之间的竖线，1（VERTICAL）画行之间的横线；
 * 两个一起加上就是完整的网格线。最后一列不画竖线。
 */
public class ServiceDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mWidth;
    private final Paint mPaint;

    public ServiceDivider(Context context, int orientation, int color, int width) {
        mOrientation = orientation;
        mWidth = width;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View view) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            return lp.getSpanIndex() + lp.getSpanSize() >= getSpanCount(parent);
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, isLastColumn(parent, view) ? 0 : mWidth, 0);
        } else {
            outRect.set(0, 0, 0, mWidth);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                if (isLastColumn(parent, child)) {
                    continue;
                }
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop() - params.topMargin, left + mWidth,
                        child.getBottom() + params.bottomMargin + mWidth, mPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + mWidth, top + mWidth, mPaint);
            }
        }
    }
}

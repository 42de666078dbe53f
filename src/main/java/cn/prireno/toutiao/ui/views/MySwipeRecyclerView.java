package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动条。setIntercept(true)（已经向右滚过、还能往回滚）时整段触摸都留给自己；
 * false（在左边缘）时只留住向左拖（还能继续滚）的手势，向右拖交给父布局（如外层翻页）。
 */
public class MySwipeRecyclerView extends RecyclerView {

    private boolean mIntercept = false;
    private float mDownX;

    public MySwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX;
                    boolean keep = mIntercept || (dx < 0 && canScrollHorizontally(1));
                    getParent().requestDisallowInterceptTouchEvent(keep);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

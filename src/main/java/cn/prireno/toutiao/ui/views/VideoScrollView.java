/*
 * A ScrollView that forwards every vertical scroll change to one optional listener as the new and
 * previous Y offsets; touch dispatch goes straight to ScrollView, and the touch and intercept
 * flags are only stored by their setters.
 */
package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VideoScrollView extends ScrollView {
    private OnScrollListener listener;
    private boolean iscanTouch = true;

    private boolean mIntercept=false;

    public VideoScrollView(Context context) {
        super(context);
    }

    public VideoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(t, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void setIntercept(boolean intercept){
        this.mIntercept=intercept;
    }

    public void setCanTouch(boolean isCanTouch) {
        iscanTouch = isCanTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }


    public interface OnScrollListener {
        void onScroll(int scrollY, int oldScrollY);
    }

}

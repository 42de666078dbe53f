// Stand-in for the davidsu HorizontalDragMoreView library (cn.davidsu.library, not served by any registry): the members this app calls, written from its callers.
package cn.davidsu.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * 横向拖动加载更多: 包含一个横向内容视图 (XML 中的子视图, 一般是横向 RecyclerView),
 * 内容滑到最右后继续左拉, 露出右侧的"更多"视图; 拉过"更多"视图的宽度后松手回调 ICallBack.loadMore(),
 * 并停在露出"更多"视图的位置, 直到 scrollBackToOrigin().
 */
public class HorizontalDragMoreView extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private View mContentView;
    private View mMoreView;
    private DefaultDragMoreView mDragMoreView;
    private ICallBack mCallBack;
    private int mOffset;            // 内容的水平偏移, <= 0
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private final int mMinTrigger;  // 没有"更多"视图时触发需要的距离
    private float mTouchX;
    private float mTouchY;
    private int mStartOffset;
    private boolean mVertical;
    private boolean mHorizontal;
    private boolean mDragging;

    public HorizontalDragMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 在内容右侧加上"更多"视图
     */
    public HorizontalDragMoreView setLoadMoreView(DefaultDragMoreView dragMoreView) {
        content();
        if (mMoreView != null) {
            removeView(mMoreView);
        }
        mDragMoreView = dragMoreView;
        mMoreView = dragMoreView.createView(getContext());
        addView(mMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void setLoadMoreCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 收起"更多"视图, 回到原位
     */
    public void scrollBackToOrigin() {
        animateOffset(0);
    }

    private View content() {
        if (mContentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mMoreView) {
                    mContentView = getChildAt(i);
                    break;
                }
            }
        }
        return mContentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        View content = content();
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, content.getMeasuredWidth() + hPadding);
            height = Math.max(height, content.getMeasuredHeight() + vPadding);
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - vPadding), MeasureSpec.EXACTLY);
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, width - hPadding), MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(innerHeight, 0, lp.height));
        }
        if (mMoreView != null) {
            mMoreView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), innerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mMoreView != null) {
            // 放在内容右边 (界外), 随内容左移时露出
            int moreLeft = getMeasuredWidth() - getPaddingRight();
            mMoreView.layout(moreLeft, top, moreLeft + mMoreView.getMeasuredWidth(), top + mMoreView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = x;
                mTouchY = y;
                mVertical = false;
                mHorizontal = false;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    onDrag(x - mTouchX);
                    return true;
                }
                float dx = x - mTouchX;
                float dy = y - mTouchY;
                if (!mVertical && !mHorizontal && Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
                    // 手势方向只判断一次, 竖向手势交给外层列表
                    mHorizontal = Math.abs(dx) > Math.abs(dy);
                    mVertical = !mHorizontal;
                }
                if (mHorizontal) {
                    boolean canDrag = mOffset < 0 || (dx < 0 && !content.canScrollHorizontally(1));
                    if (!canDrag) {
                        mTouchX = x; // 内容还能滚动: 拖动从内容滚到最右的位置开始算
                    } else if (Math.abs(dx) > mTouchSlop) {
                        mDragging = true;
                        mTouchX = x;
                        mStartOffset = mOffset;
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private int moreWidth() {
        return mMoreView == null ? 0 : mMoreView.getMeasuredWidth();
    }

    private int trigger() {
        return moreWidth() > 0 ? moreWidth() : mMinTrigger;
    }

    private void onDrag(float dx) {
        int offset = (int) (mStartOffset + dx * DRAG_RATE);
        moveOffset(Math.max(-2 * trigger(), Math.min(0, offset)));
        if (mDragMoreView != null) {
            mDragMoreView.setReleaseToLoad(-mOffset >= trigger());
        }
    }

    private void onRelease() {
        boolean load = -mOffset >= trigger();
        if (mDragMoreView != null) {
            mDragMoreView.setReleaseToLoad(false);
        }
        if (load) {
            animateOffset(-moreWidth());
            if (mCallBack != null) {
                mCallBack.loadMore();
            }
        } else {
            animateOffset(0);
        }
    }

    private void moveOffset(int offset) {
        mOffset = offset;
        if (mContentView != null) {
            mContentView.setTranslationX(offset);
        }
        if (mMoreView != null) {
            mMoreView.setTranslationX(offset);
        }
    }

    private void animateOffset(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mOffset == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> moveOffset((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }
}

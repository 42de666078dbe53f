// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新/上拉加载布局: 包含一个内容视图 (XML 中的子视图, 一般是 RecyclerView),
 * 内容到顶后继续下拉触发刷新, 到底后继续上拉触发加载. 头部在内容上方, 底部在内容下方,
 * 拖动时和内容一起移动.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;     // 手指移动距离与内容移动距离之比
    private static final int ANIM_DURATION = 250;
    private static final int AUTO_FINISH_DELAY = 3000; // 没有监听器时自动结束

    private View mContentView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;                              // 内容的垂直偏移: >0 下拉, <0 上拉
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private final int mMinTrigger;                     // 没有头部/底部时触发需要的距离
    private float mTouchX;
    private float mTouchY;
    private boolean mVertical;
    private boolean mHorizontal;
    private boolean mDragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private View content() {
        if (mContentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mContentView = child;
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
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - hPadding), MeasureSpec.EXACTLY);
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(innerWidth, 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, height - vPadding), MeasureSpec.EXACTLY), 0, lp.height));
        }
        if (mRefreshHeader != null) {
            measureEdge(mRefreshHeader.getView(), innerWidth);
        }
        if (mRefreshFooter != null) {
            measureEdge(mRefreshFooter.getView(), innerWidth);
        }
    }

    private void measureEdge(View view, int widthSpec) {
        LayoutParams lp = view.getLayoutParams();
        view.measure(widthSpec, lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = content();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View view = mRefreshHeader.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View view = mRefreshFooter.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
        // 在测量之前开始的刷新/加载 (如 autoRefresh), 量好之后再把头部/底部展开
        if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            if (mState == RefreshState.Refreshing) {
                moveSpinner(headerHeight());
            } else if (mState == RefreshState.Loading) {
                moveSpinner(-footerHeight());
            }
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
                    onDrag(e, y - mTouchY);
                    return true;
                }
                float dx = x - mTouchX;
                float dy = y - mTouchY;
                if (!mVertical && !mHorizontal && Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
                    // 手势方向只判断一次, 横向手势 (如横向列表) 不触发刷新
                    mVertical = Math.abs(dy) > Math.abs(dx);
                    mHorizontal = !mVertical;
                }
                if (mVertical && mState == RefreshState.None) {
                    boolean canPull = dy > 0 ? mEnableRefresh && !content.canScrollVertically(-1)
                            : mEnableLoadmore && !content.canScrollVertically(1);
                    if (!canPull) {
                        mTouchY = y; // 内容还能滚动: 拖动从内容滚到边缘的位置开始算
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mDragging = true;
                        mTouchY = y;
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        setState(dy > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
                        sendToChildren(e, MotionEvent.ACTION_CANCEL);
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

    private void sendToChildren(MotionEvent e, int action) {
        MotionEvent event = MotionEvent.obtain(e);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    private void onDrag(MotionEvent e, float dy) {
        boolean pullDown = mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
        int spinner = (int) (dy * DRAG_RATE);
        if (pullDown ? spinner <= 0 : spinner >= 0) {
            // 拖回原位: 交还给内容继续滚动
            moveSpinner(0);
            setState(RefreshState.None);
            mDragging = false;
            mTouchY = e.getY();
            sendToChildren(e, MotionEvent.ACTION_DOWN);
            return;
        }
        moveSpinner(spinner);
        if (pullDown) {
            setState(spinner >= trigger(headerHeight()) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(-spinner >= trigger(footerHeight()) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateSpinner(-footerHeight());
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            } else {
                finishLoadmore(AUTO_FINISH_DELAY);
            }
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(AUTO_FINISH_DELAY);
        }
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    private int trigger(int height) {
        return height > 0 ? height : mMinTrigger;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        View content = content();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(spinner);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(spinner);
        }
    }

    private void animateSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            addEdgeView(header.getView());
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null) {
            addEdgeView(footer.getView());
        }
        return this;
    }

    private void addEdgeView(View view) {
        content(); // 先确定内容视图, 头部/底部不会被当作内容
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        // 此实现没有惯性滑动到边缘后的越界回弹, 相当于一直关闭 (app 只会把它关掉)
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> {
            if (mState != RefreshState.Loading) {
                return;
            }
            setState(RefreshState.None);
            View content = content();
            int spinner = mSpinner;
            if (spinner < 0 && content != null && content.canScrollVertically(1)) {
                // 新数据已经排好: 内容上移底部的高度, 直接接上刚加载的条目
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                moveSpinner(0);
                content.scrollBy(0, -spinner);
            } else {
                animateSpinner(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}

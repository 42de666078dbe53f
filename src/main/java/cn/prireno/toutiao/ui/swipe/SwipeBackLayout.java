package cn.prireno.toutiao.ui.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回：从屏幕左边缘向右拖动页面，超过三分之一宽度或向右快速滑动就关闭当前界面。
 * 任务里最底下的界面（主界面、从推送直接打开的页面）不响应，避免把应用滑没了。
 */
public class SwipeBackLayout extends FrameLayout {

    //松手时超过这个比例就关闭
    private static final float FINISH_PERCENT = 0.3f;
    //遮罩最大透明度
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    //顶部视频区域的高度：从这里开始的触摸交给视频（拖动改变视频大小），不做侧滑
    private int mVideoHeight;
    private boolean mIsVideo;
    private boolean mIgnoreTouch;
    private int mContentLeft;
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把界面内容放进侧滑布局，并设为 activity 的内容。
     */
    public void attachToActivity(Activity activity, View contentView) {
        mActivity = activity;
        mContentView = contentView;
        addView(contentView);
        activity.setContentView(this);
    }

    /**
     * 打开或关闭侧滑返回。
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 页面顶部有视频时设置视频高度：按下点在这个高度内的手势不触发侧滑。
     */
    public void setVideoTouch(int videoHeight, boolean isVideo) {
        mVideoHeight = videoHeight;
        mIsVideo = isVideo;
    }

    private boolean canSwipe() {
        return mEnable && mContentView != null && mActivity != null && !mActivity.isTaskRoot();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIgnoreTouch = mIsVideo && ev.getY() < mVideoHeight;
        }
        if (mIgnoreTouch) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            //多指时 ViewDragHelper 可能拿到失效的 pointer
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe() || mIgnoreTouch) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //拖动途中重新布局时保持内容的位置
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0) {
            //内容左侧露出的部分加一层渐淡的遮罩
            int alpha = (int) (SCRIM_ALPHA * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, mContentLeft, getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return ret;
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            //只接从左边缘开始、以横向为主的拖动
            return child == mContentView
                    && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)
                    && !mDragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_VERTICAL, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == mContentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean finish = xvel > 0 || (xvel == 0 && mScrollPercent > FINISH_PERCENT);
            mDragHelper.settleCapturedViewAt(finish ? width : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mScrollPercent >= 1f) {
                finishActivity();
            }
        }
    }
}

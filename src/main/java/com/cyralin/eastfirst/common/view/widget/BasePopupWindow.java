/*
 * Provides an abstract full-screen, transparent popup that places a subclass-supplied content view
 * and an arrow top view inside an AbsoluteLayout, either next to or centred over a reference view.
 * The constructor builds the layout and calls onCreateContentView. Callers then call setSize to
 * measure both views before any show, because packingView and packingViewCenter place them by
 * their measured sizes. Showing and dismissing go through delayedShow, delayedShowCenter and
 * delayedDismiss, which share one PopupWindowTimer, so at most one delayed action is pending.
 * mContentViewRect is filled when the views are placed, and the touch interceptor tests it to
 * dismiss on a touch outside the content.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.log.Logger;

public abstract class BasePopupWindow extends PopupWindow {

    /**
     * The tag is the runtime class name, so each subclass logs under its own name.
     */
    private String mTag = getClass().getName();

    /**
     * Touch interceptor that dismisses on an ACTION_DOWN outside mContentViewRect and returns true
     * to consume it. Every other touch returns false and takes its normal path. Example: with the
     * content rect at (100,350)-(500,650), a down at (50,400) dismisses and a down at (200,400)
     * passes through.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean action = false;
            if (mContentView != null) {

                int event2 = event.getAction();
                // 当前活动区域的范围
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Until the views are first placed, the rect is still empty (0,0,0,0). An empty
                // Rect contains no point, so any down dismisses.
                if ((null == mContentViewRect || !mContentViewRect.contains(x, y))) {
                    if (event2 == MotionEvent.ACTION_DOWN) {
                        dismiss();
                        action = true;
                    }
                }
            }
            return action;
        }
    };

    /**
     * 浮层内容布局
     */
    protected AbsoluteLayout mRootView;

    /**
     * 浮层弹出的参照物
     */
    protected View mParent;

    /**
     * 内容view
     */
    protected View mContentView;

    /**
     * 内容view的点击区域
     */
    protected Rect mContentViewRect;

    /**
     * 顶部view
     */
    protected View mTopView;

    /**
     * MeasureSpec mode for the content width. It sets the initial layout params (EXACTLY becomes
     * MATCH_PARENT) and is reused by setSize when measuring.
     */
    protected int mWidthMeasureSpecMode;

    protected int mHeightMeasureSpecMode;

    protected Context mContext;

    /**
     * Single timer that holds the one delayed show or hide for this popup.
     */
    protected PopupWindowTimer mPopupWindowTimer;

    /**
     * 构造
     * @param context
     * @param parent 浮层弹出参照view
     * @param widthMeasureSpecMode 内容view的宽度的模式
     * @param heightMeasureSpecMode 内容view的高度的模式
     */
    public BasePopupWindow(Context context, View parent, int widthMeasureSpecMode,
            int heightMeasureSpecMode) {
        super(context);
        this.mContext = context;
        this.mParent = parent;
        this.mWidthMeasureSpecMode = widthMeasureSpecMode;
        this.mHeightMeasureSpecMode = heightMeasureSpecMode;
        this.mPopupWindowTimer = new PopupWindowTimer();
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The background is transparent and the popup is later sized to the whole display, so
        // whether an outside touch dismisses is decided by mContentViewRect in the interceptor.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchInterceptor(mOnTouchListener);
        setFocusable(false);

        mContentViewRect = new Rect();
        mRootView = new AbsoluteLayout(mContext);
        // onCreateContentView runs inside the superclass constructor, before subclass field
        // initializers and constructor bodies have run, so an implementation must not rely on
        // them.
        mContentView = onCreateContentView();
        // These first layout params only hold until packingView or packingViewCenter clears the
        // root and re-adds the views with absolute positions.
        AbsoluteLayout.LayoutParams contentParam = new AbsoluteLayout.LayoutParams(getParamsWidthHeight(mWidthMeasureSpecMode),
                getParamsWidthHeight(mHeightMeasureSpecMode), 0, 0);
        mRootView.addView(mContentView, contentParam);

        mTopView = getTopView();
        AbsoluteLayout.LayoutParams top_params = new AbsoluteLayout.LayoutParams(getParamsWidthHeight(View.MeasureSpec.AT_MOST),
                getParamsWidthHeight(View.MeasureSpec.AT_MOST), 0, 0);
        mRootView.addView(mTopView, top_params);

        setContentView(mRootView);

        // Runs last, so the popup window is the size of the display; packingViewCenter later reads
        // this size through super.getWidth and super.getHeight.
        fullScreen();
    }

    public int getStatusBarHeight() {
        Rect rectangle = new Rect();
        return rectangle.top;
    }

    /**
     * 封装contentview
     */
    protected abstract View onCreateContentView();

    /**
     * 浮层全屏显示
     */
    private void fullScreen() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The variable named scrennHeight holds the display width and goes to setWidth, so width
        // and height are not swapped.
        int scrennHeight = display.getWidth();
        int scrennWidth = display.getHeight();
        this.setWidth(scrennHeight);
        this.setHeight(scrennWidth);
    }

    /**
     * Maps a MeasureSpec mode to a layout size: EXACTLY gives MATCH_PARENT, and AT_MOST or
     * UNSPECIFIED gives WRAP_CONTENT.
     */
    private int getParamsWidthHeight(int preSetting) {
        return preSetting == View.MeasureSpec.EXACTLY ? AbsoluteLayout.LayoutParams.MATCH_PARENT
                : AbsoluteLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 重置，便于复用
     */
    protected void onReset() {

    }

    /**
     * The root layout covers the whole popup, so these setters colour everything around the
     * content as well as behind it.
     */
    protected void setOutsideBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    protected void setOutsideBackgroundDrawable(Drawable background) {
        mRootView.setBackgroundDrawable(background);

    }

    protected void setOutsideBackgroundResource(int resid) {
        mRootView.setBackgroundResource(resid);
    }

    /**
     * A Back key down is consumed while showing so that the matching onKeyUp can dismiss; other
     * keys, or a hidden popup, return false so the caller can handle them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && isShowing()) {
            return true;
        }

        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && isShowing()) {
            dismiss();
            return true;
        }

        return false;
    }

    /**
     * Must be called before showing, since placement uses measured sizes. The top view is measured
     * with AT_MOST limits and the content with the constructor's modes. Example: setSize(600, 400)
     * with an EXACTLY width and an AT_MOST height gives a content width of exactly 600 and a
     * height of at most 400. With a null content view nothing is measured, and getWidth and
     * getHeight stay 0.
     */
    public void setSize(int width, int height) {
        if (mContentView != null) {
            // top view
            int top_width_measureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
            int top_height_measureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            mTopView.measure(top_width_measureSpec, top_height_measureSpec);

            int width_measureSpec = View.MeasureSpec.makeMeasureSpec(width, mWidthMeasureSpecMode);
            int height_measureSpec = View.MeasureSpec.makeMeasureSpec(height, mHeightMeasureSpecMode);
            mContentView.measure(width_measureSpec, height_measureSpec);
        }
    }

    public View getParentView() {
        return mParent;
    }

    /**
     * Reports the content's measured size, not the popup window's size; that is why
     * packingViewCenter calls super for the window size.
     */
    @Override
    public int getHeight() {
        return mContentView != null ? mContentView.getMeasuredHeight() : 0;
    }

    @Override
    public int getWidth() {
        return mContentView != null ? mContentView.getMeasuredWidth() : 0;
    }

    /**
     * 顶部小图标view
     */
    private ImageView mArrowsIv;

    private View mNightView;

    /**
     * Inflated with a null root, so the top view is sized by the params it gets when added. The
     * arrow ImageView is kept here, so the arrow setters work any time after construction.
     */
    private View getTopView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popup_window_top_view, null);
        mArrowsIv = (ImageView) view.findViewById(R.id.iv_popupWindowTopView_arrows);
        return view;
    }

    /**
     *
     * 浮层view布局
     *
     * @param parentViewLocation 参照view位置
     * @param padding 浮层到content的距离
     */
    private void packingView(int[] parentViewLocation, int[] padding) {

        // Nothing is placed without a reference view or content view, and mContentViewRect then
        // keeps its previous value.
        if (mParent == null || mContentView == null) {
            return;
        }

        // Clears the root and re-adds the content, the top view and a new night view, so repeated
        // shows do not stack children.
        mRootView.removeAllViews();
        // 搭建浮层内容view
        int contentViewX = parentViewLocation[0] + padding[0];
        int contentViewY = parentViewLocation[1] + padding[1];

        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight(), contentViewX,
                contentViewY);
        mRootView.addView(mContentView, params);

        mContentViewRect.set(contentViewX, contentViewY,
                contentViewX + mContentView.getMeasuredWidth(),
                contentViewY + mContentView.getMeasuredHeight());

        // 搭建浮层顶部view
        int top_view_x = ((mParent.getWidth() - mTopView.getMeasuredWidth()) / 2) + padding[0];
        int top_view_y = parentViewLocation[1] + padding[1];
        if(top_view_x < 0){
            top_view_x = 0;
        }

        AbsoluteLayout.LayoutParams top_params = new AbsoluteLayout.LayoutParams(
                mTopView.getMeasuredWidth(), mTopView.getMeasuredHeight(), top_view_x, top_view_y);
        mRootView.addView(mTopView, top_params);

        // 浮起夜间模式
        int night_view_x = parentViewLocation[0] + padding[0];
        int night_view_y = parentViewLocation[1] + padding[1];
        AbsoluteLayout.LayoutParams night_view_params = new AbsoluteLayout.LayoutParams(
                mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight(), night_view_x,
                night_view_y);
        mNightView = new View(mContext);
        ViewGroup.LayoutParams params_night = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mNightView.setLayoutParams(params_night);
        mNightView.setBackgroundColor(mContext.getResources().getColor(R.color.translucence));
        mRootView.addView(mNightView, night_view_params);
        mNightView.setVisibility(View.GONE);
    }

    private void packingViewCenter() {

        if (mParent == null || mContentView == null) {
            return;
        }

        mRootView.removeAllViews();
        // 搭建浮层内容view
        int contentViewX = (super.getWidth() - mContentView.getMeasuredWidth()) / 2;
        int contentViewY = (super.getHeight() - mContentView.getMeasuredHeight()) / 2;

        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight(), contentViewX,
                contentViewY);
        mRootView.addView(mContentView, params);

        mContentViewRect.set(contentViewX, contentViewY,
                contentViewX + mContentView.getMeasuredWidth(),
                contentViewY + mContentView.getMeasuredHeight());
    }

    /**
     * 显示
     *
     * @param parentViewLocation_offset
     *            参照view的位置或偏移后的位置 int[0] = x, int[1] = y
     */
    private void show(int[] parentViewLocation_offset) {

        // show does nothing without a reference view.
        if (mParent != null) {

            // Lets a subclass restore its state before the popup is placed again.
            onReset();

            int[] mParentLocationInWindow = new int[2];
            int[] mParentLocationOnScreen = new int[2];
            mParent.getLocationInWindow(mParentLocationInWindow);
            mParent.getLocationOnScreen(mParentLocationOnScreen);
            // The value from getStatusBarHeight is subtracted from the parent's screen y before
            // that position becomes the placement padding.
            int offsetToScreen = getStatusBarHeight();
            mParentLocationOnScreen[1] -= offsetToScreen;

            // parentViewLocation_offset 参照view的位置
            this.packingView(parentViewLocation_offset, mParentLocationOnScreen);

            // The popup is offset by the negated difference between the parent's screen and window
            // positions. Example: screen y 300 (after the subtraction) and window y 250 give y =
            // -50.
            int show_view_x = mParentLocationOnScreen[0] - mParentLocationInWindow[0];
            int show_view_y = mParentLocationOnScreen[1] - mParentLocationInWindow[1];
            this.showAtLocation(mParent, Gravity.LEFT | Gravity.TOP, -show_view_x, -show_view_y);
        }
    }

    private void showCenter() {

        if (mParent != null) {

            onReset();

            int[] mParentLocationInWindow = new int[2];
            int[] mParentLocationOnScreen = new int[2];

            mParent.getLocationInWindow(mParentLocationInWindow);
            mParent.getLocationOnScreen(mParentLocationOnScreen);

            int offsetToScreen = getStatusBarHeight();
            mParentLocationOnScreen[1] -= offsetToScreen;

            // Centred placement ignores the parent's position; the parent is used only as the
            // anchor for showAtLocation and for the offset.
            this.packingViewCenter();

            int show_view_x = mParentLocationOnScreen[0] - mParentLocationInWindow[0];
            int show_view_y = mParentLocationOnScreen[1] - mParentLocationInWindow[1];
            this.showAtLocation(mParent, Gravity.LEFT | Gravity.TOP, -show_view_x, -show_view_y);
        }
    }

    /**
     * Any pending action is cancelled first, so the latest call wins. A delay of 0 or less shows
     * at once; otherwise the offset is copied and shown after the delay.
     */
    public void delayedShow(long delayTime, int[] parentViewLocation_offset) {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
        }

        if (delayTime <= 0) {
            show(parentViewLocation_offset);
        } else {
            mPopupWindowTimer.startTimerShow(delayTime, parentViewLocation_offset);
        }
    }

    public void delayedShowCenter(long delayTime) {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
        }

        if (delayTime <= 0) {
            showCenter();
        } else {
            mPopupWindowTimer.startTimerShowCenter(delayTime);
        }
    }

    /**
     * If a show is pending and the delay is non-zero, the show runs at once. Example: a show
     * pending at 500 ms followed by delayedDismiss(2000) shows now and hides 2000 ms later. With a
     * zero delay the pending show is dropped and the popup dismisses at once; with a negative
     * delay the show runs and the dismiss follows immediately.
     */
    public void delayedDismiss(long delayTime) {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
            // removeTimer clears only the pending flag, so getAction still reports the last
            // scheduled action.
            int action = mPopupWindowTimer.getAction();
            if (0 != delayTime && PopupWindowTimer.ACTION_HIDE != action) {
                mPopupWindowTimer.run();
            }
        }

        if (delayTime <= 0) {
            dismiss();
        } else {
            mPopupWindowTimer.startTimerHide(delayTime);
        }
    }

    /**
     * Cancels any pending delayed show or hide without running it.
     */
    public void removeTimer() {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
        }
    }

    public void setArrowsIcon(Drawable drawable) {
        mArrowsIv.setImageDrawable(drawable);
    }

    public void setArrowsIcon(int resid) {
        mArrowsIv.setImageResource(resid);
    }

    public void setArrowsIcon(Bitmap bitmap) {
        mArrowsIv.setImageBitmap(bitmap);
    }

    /**
     * Acts only on the arrow image, and only when it exists.
     */
    public void setAlpha(int alpha) {
        if (null != mArrowsIv) {
            mArrowsIv.setAlpha((float) alpha);
        }
    }

    public Drawable getArrowsIcon() {
        return mArrowsIv.getDrawable();
    }

    /**
     * A Handler that is also its own Runnable, so one posted callback carries whichever action was
     * scheduled last. It is built with the no-argument Handler constructor during the popup's
     * construction, so it posts to that thread's Looper, and that thread must have one.
     */
    private class PopupWindowTimer extends Handler implements Runnable {
        public static final int ACTION_SHOW = 0x0001;
        public static final int ACTION_HIDE = 0x0002;
        public static final int ACTION_SHOW_CENTER = 0x0003;

        private int mAction;
        /**
         * Holds copies of the coordinates, so the caller may reuse its array after scheduling.
         */
        private int[] mPositionInParent = new int[2];

        /**
         * Tracks whether the runnable is posted. It is set after postDelayed and cleared by
         * removeTimer or at the end of run.
         */
        private boolean mTimerPending = false;

        public void startTimerShow(long time, int[] positionInParent) {
            mAction = ACTION_SHOW;
            mPositionInParent[0] = positionInParent[0];
            mPositionInParent[1] = positionInParent[1];
            this.postDelayed(this, time);
            mTimerPending = true;
        }

        public void startTimerShowCenter(long time) {
            mAction = ACTION_SHOW_CENTER;
            this.postDelayed(this, time);
            mTimerPending = true;
        }

        public void startTimerHide(long time) {
            mAction = ACTION_HIDE;
            this.postDelayed(this, time);
            mTimerPending = true;
        }

        public boolean isPending() {
            return mTimerPending;
        }

        /**
         * Returns whether anything was cancelled; removeCallbacks is called only when the flag
         * says a post is pending.
         */
        public boolean removeTimer() {
            boolean hadPending = false;
            if (mTimerPending) {
                hadPending = true;
                mTimerPending = false;
                PopupWindowTimer.this.removeCallbacks(this);
            }

            return hadPending;
        }

        public int getAction() {
            return mAction;
        }

        /**
         * Runs the last scheduled action, either from the Handler after the delay or directly from
         * delayedDismiss, then clears the pending flag.
         */
        @Override
        public void run() {
            switch (mAction) {
                case ACTION_SHOW:
                    show(mPositionInParent);
                    break;
                case ACTION_HIDE:
                    dismiss();
                    break;
                case ACTION_SHOW_CENTER:
                    showCenter();
                    break;
            }

            mTimerPending = false;
        }
    }

    /**
     * Debug level; the two-argument log variant below writes at error level.
     */
    protected void log(String msg) {
        Logger.debug(mTag, msg);
    }

    protected void log(String msg, Throwable tr) {
        Logger.e(mTag, msg, tr);
    }

    protected void logError(String msg) {
        Logger.e(mTag, msg);
    }

    protected void logError(String msg, Throwable tr) {
        Logger.e(mTag, msg, tr);
    }

    protected void logError(Throwable tr) {
        Logger.e(mTag, tr);
    }
}

/*
 * Builds a full-width popup, placed 109dp below the top of the display, that shows a grid of
 * TitleInfo items over a dimmed backdrop view and slides in and out with animations. The
 * constructor puts the backdrop `sharp` and the inflated content into an AbsoluteLayout root. show
 * places the content at a point and showCenter centres it; both run directly or later through the
 * PopupWindowTimer handler. The back key, a touch outside the content and delayeddismis all end in
 * dismiss(true), and both branches of dismiss notify the DismissListener first. The layout code
 * and the touch interceptor share mRootViewRect and mContentViewRect.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.view.adapter.HotKeysGridAdapter;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * 分类dialog
 *
 */
public class FoundPopupWindow extends PopupWindow {

    protected Context mContext;
    protected View mParent;
    protected View mContentView;
    /**
     * Root of the popup window. It holds the backdrop `sharp` and the content; after packingView
     * it also holds a hidden overlay.
     */
    protected AbsoluteLayout mRootView;
    private String mTag;
    /**
     * MeasureSpec modes passed to the constructor. EXACTLY makes the content MATCH_PARENT in the
     * root and any other mode makes it WRAP_CONTENT. setSize uses the same modes when it measures.
     */
    protected int mWidthMeasureSpecMode;
    protected int mHeightMeasureSpecMode;
    protected PopupWindowTimer mPopupWindowTimer;
    /**
     * Content bounds in root coordinates, set only by packingView and packingViewCenter. Until
     * then the rect is empty, so any touch-down inside mRootViewRect dismisses the popup.
     */
    protected Rect mContentViewRect;
    /**
     * Window bounds set in fullScreen. The touch interceptor ignores touches outside this rect.
     */
    protected Rect mRootViewRect;
    View.OnClickListener clickListener;
    List<TitleInfo> data;
    /**
     * Backdrop view behind the content. Its background is the dimmed outside area: tran_dark while
     * showing, transparent once dismissal starts.
     */
    View sharp;

    /**
     * Overlay with the same bounds as the content. packingView adds it with visibility GONE.
     */
    private View mNightView;

    /**
     * Animation caches. Each getter loads its resource once and then returns the same instance.
     */
    Animation inanimation;
    Animation inalaphAnimation;
    Animation animation;
    Animation alaphAnimation;


    /**
     * Set this before any dismissal, because dismiss(boolean) calls the listener without a null
     * check.
     */
    public void setOnDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    DismissListener listener;

    /**
     * data and clickListener must be assigned before onCreateContentView runs, because it reads
     * both to build the grid adapter.
     */
    public FoundPopupWindow(Context context, View parent, int widthMode, int heightMode, List<TitleInfo> data,
                            View.OnClickListener clickListener) {
        super(context);
        this.data = data;
        this.clickListener = clickListener;
        mTag = getClass().getName();
        mContext = context;
        mParent = parent;
        mWidthMeasureSpecMode = widthMode;
        mHeightMeasureSpecMode = heightMode;

        mPopupWindowTimer = new PopupWindowTimer();
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        // Every touch on the window goes through mOnTouchListener first, which is how outside taps
        // close the popup.
        setTouchInterceptor(mOnTouchListener);
        setFocusable(false);
        mContentViewRect = new Rect();
        mRootViewRect = new Rect();
        mRootView = new AbsoluteLayout(mContext);
        mContentView = onCreateContentView();

        sharp = new View(mContext);
        sharp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AbsoluteLayout.LayoutParams sharpparams = new AbsoluteLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView
                .getMeasuredHeight(), 0, 0);

        mRootView.addView(sharp, sharpparams);


        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(getParamsWidthHeight(mWidthMeasureSpecMode), getParamsWidthHeight
                (mHeightMeasureSpecMode), 0, 0);


        mRootView.addView(mContentView, params);


        // fullScreen runs after the content is set. It fixes the window size and mRootViewRect
        // that the touch interceptor relies on.
        setContentView(mRootView);
        fullScreen();
        setOutsideBackgroundColor(mContext.getResources().getColor(R.color.tran_dark));
    }

    /**
     * Replaces the grid's adapter with a new one bound to the given data and listener. This is the
     * only place gridView is assigned, and show sets its background, so call this before show.
     */
    public void initDataAndAction(List<TitleInfo> data, View.OnClickListener listener) {
        gridView = (GridView) mContentView.findViewById(R.id.grid_hotkeys);
        HotKeysGridAdapter adapter = new HotKeysGridAdapter(mContext, data);
        adapter.setOnClickListener(listener);
        gridView.setAdapter(adapter);
    }

    public int getStatusBarHeight() {
        Rect rect = new Rect();
        return rect.top;
    }

    private void fullScreen() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        setWidth(width);
        // The window starts 109dp below the top of the display. For example, on a 1920px display
        // where dip2px(109) is 327, the height is 1593 and the rect spans window y 0 to 1593.
        setHeight(height - ResourceUtils.dip2px(109));
        mRootViewRect.set(0, 0, width, height - ResourceUtils.dip2px(109));
    }

    /**
     * EXACTLY becomes MATCH_PARENT; AT_MOST and UNSPECIFIED both become WRAP_CONTENT.
     */
    private int getParamsWidthHeight(int mode) {
        if (mode == View.MeasureSpec.EXACTLY) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Without animation, the backdrop is cleared and the window closes at once. With animation,
     * the content plays slide_top_out and the backdrop clears immediately. The window itself
     * closes only when dismisAnimationListener sees the animation end.
     */
    public void dismiss(boolean animate) {
        if (!animate) {
            listener.onDialogDismiss();
            setOutsideBackgroundResource(R.color.transparent);
            FoundPopupWindow.super.dismiss();
        } else {
            listener.onDialogDismiss();
            Animation outAnimation = getOutAnimation();
            mContentView.startAnimation(outAnimation);
            setOutsideBackgroundResource(R.color.transparent);
            outAnimation.setAnimationListener(new dismisAnimationListener());
        }


    }

    class dismisAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting runs the window removal after the animation callback returns, not inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    FoundPopupWindow.super.dismiss();
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private Animation getOutAnimation() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_out);
            // Fill-after keeps the content at its end position until the window is removed, so it
            // does not snap back for a frame.
            animation.setFillAfter(true);
        }
        return animation;
    }

    private Animation getOutAlphaAnimation() {
        if (alaphAnimation == null) {
            alaphAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_out);
            alaphAnimation.setFillAfter(true);
        }
        return alaphAnimation;
    }

    /**
     * PopupWindow has no key callbacks, so the host must forward keys here. A back key-down is
     * consumed while showing, so only key-up acts.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * A back key-up while showing starts the animated dismissal and consumes the event.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss(true);
            return true;
        }
        return false;
    }

    /**
     * Measures the content using width and height as sizes under the stored modes. getWidth,
     * getHeight and packingView read the measured size, so call this before showing. Example:
     * width 720 with mode AT_MOST gives a measured width of at most 720.
     */
    public void setSize(int width, int height) {
        if (mContentView != null) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, mWidthMeasureSpecMode);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, mHeightMeasureSpecMode);
            mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public View getParentView() {
        return mParent;
    }

    /**
     * Returns the content's measured height, not the window height. packingViewCenter calls
     * super.getHeight when it needs the window height.
     */
    public int getHeight() {
        if (mContentView == null) {
            return 0;
        }
        return mContentView.getMeasuredHeight();
    }

    public int getWidth() {
        if (mContentView == null) {
            return 0;
        }
        return mContentView.getMeasuredWidth();
    }

    /**
     * Rebuilds the root's children: the backdrop, the content at point plus displacement, and the
     * hidden overlay with the same bounds. Example: point (0, 40) and displacement (0, 0) with
     * content 1080×800 give the rect (0, 40, 1080, 840).
     */
    private void packingView(int[] positionInParent, int[] displacement) {
        if (mParent == null || mContentView == null) {
            return;
        }
        mRootView.removeAllViews();
        int x = positionInParent[0] + displacement[0];
        int y = positionInParent[1] + displacement[1];

        sharp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AbsoluteLayout.LayoutParams NightParams = new AbsoluteLayout.LayoutParams(720, 1000, 0, 0);

        mRootView.addView(sharp);

        setOutsideBackgroundResource(R.color.tran_dark);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(mContentView.getMeasuredWidth(),
                mContentView.getMeasuredHeight(), x, y);


        mRootView.addView(mContentView, params);
        mContentViewRect.set(x, y, x + mContentView.getMeasuredWidth(), y + mContentView.getMeasuredHeight());

        int night_view_y = positionInParent[1] + displacement[1];
        int night_view_x = positionInParent[0] + displacement[0];

        AbsoluteLayout.LayoutParams night_params = new AbsoluteLayout.LayoutParams(mContentView.getMeasuredWidth(),
                mContentView.getMeasuredHeight(), night_view_x, night_view_y);
        mNightView = new View(mContext);
        mNightView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNightView.setBackgroundColor(mContext.getResources().getColor(R.color.translucence));
        mRootView.addView(mNightView, night_params);
        mNightView.setVisibility(View.GONE);
    }

    /**
     * Centres the content in the window. Example: window 1080×1593 and content 1080×800 give x = 0
     * and y = 793/2 = 396. Only the content is added back, so in this mode the root has no
     * backdrop view.
     */
    private void packingViewCenter() {
        if (mParent == null || mContentView == null) {
            return;
        }
        mRootView.removeAllViews();
        int x = (super.getWidth() - mContentView.getMeasuredWidth()) / 2;
        int y = (super.getHeight() - mContentView.getMeasuredHeight()) / 2;
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(mContentView.getMeasuredWidth(),
                mContentView.getMeasuredHeight(), x, y);
        mRootView.addView(mContentView, params);
        mContentViewRect.set(x, y, x + mContentView.getMeasuredWidth(), y + mContentView.getMeasuredHeight());
    }

    private GridView gridView;
    private View ll_rootview;

    /**
     * Order matters: the onReset hook runs first, then the content is laid out at the point, then
     * the window is shown. After that the day or night backgrounds are applied to the views from
     * onCreateContentView and initDataAndAction, and the entry animations start.
     */
    private void show(int[] point) {
        if (mParent == null) {
            return;
        }
        onReset();
        int mLeft = 0;
        int mTop = 0;
        int leftDisplacement = 0;
        int topDisplacement = 0;
        int dropStatus = getStatusBarHeight();
        packingView(point, new int[]{leftDisplacement, topDisplacement});
        int x = leftDisplacement - mLeft;
        int y = topDisplacement - mTop;
        // Both displacements are 0, so x is 0 and the window is pinned at the left edge, 109dp
        // down, matching the height set in fullScreen.
        showAtLocation(mParent, Gravity.LEFT | Gravity.TOP, -x, ResourceUtils.dip2px(109));
        if (AppConfig.isNightMode) {
            ll_rootview.setBackgroundResource(R.color.bg_news_night);
            gridView.setBackgroundResource(R.color.bg_news_night);
        } else {
            ll_rootview.setBackgroundResource(R.color.bg_news_day);
            gridView.setBackgroundResource(R.color.bg_news_day);
        }
        startInAnimation();
    }

    /**
     * The content slides in from the top while the dimmed backdrop fades in.
     */
    private void startInAnimation() {
        Animation in = getInAnimation();
        Animation alphain = getInAlphaAnimation();
        mContentView.startAnimation(in);
        setOutsideBackgroundResource(R.color.tran_dark);
        sharp.startAnimation(alphain);

    }

    private Animation getInAlphaAnimation() {
        if (alaphAnimation == null) {
            alaphAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_in);
            alaphAnimation.setFillAfter(true);
        }
        return alaphAnimation;
    }

    private Animation getInAnimation() {
        if (inanimation == null) {
            inanimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_in);
            inanimation.setFillAfter(true);
        }
        return inanimation;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * x and y are the offset of the parent's window on the screen. Example: on screen at (0, 75)
     * and in its window at (0, 0) gives y = 75, so the popup is shown at (0, -75).
     */
    private void showCenter() {
        if (mParent == null) {
            return;
        }
        onReset();
        int[] positionInWindow = new int[2];
        int[] positionOnScreen = new int[2];
        mParent.getLocationInWindow(positionInWindow);
        mParent.getLocationOnScreen(positionOnScreen);
        int dropStatus = getStatusBarHeight();
        packingViewCenter();
        int x = positionOnScreen[0] - positionInWindow[0];
        int y = positionOnScreen[1] - positionInWindow[1];
        showAtLocation(mParent, Gravity.LEFT | Gravity.TOP, -x, -y);
    }

    /**
     * Cancels any pending timed action first, so only one is ever queued. A delay of zero or less
     * shows the popup now. Otherwise the timer copies the point into its own array.
     */
    public void delayedShow(long timeInMs, int[] point) {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
        }
        if (timeInMs <= 0) {
            show(point);
        } else {
            mPopupWindowTimer.startTimerShow(timeInMs, point);
        }
    }

    public void delayedShowCenter(long timeInMs) {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
        }
        if (timeInMs <= 0) {
            showCenter();
        } else {
            mPopupWindowTimer.startTimerShowCenter(timeInMs);
        }
    }

    /**
     * If a show is pending and the delay is non-zero, that show runs at once before the hide is
     * scheduled. Example: delayedShow(500, p) then delayeddismis(300) shows now and hides after
     * 300ms. With a delay of 0, a pending action is cancelled without running and the popup
     * dismisses at once.
     */
    public void delayeddismis(long timeInMs) {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
            int action = mPopupWindowTimer.getAction();
            if (0 != timeInMs && PopupWindowTimer.ACTION_HIDE != action) {
                mPopupWindowTimer.run();
            }
        }
        if (timeInMs <= 0) {
            dismiss(true);
        } else {
            mPopupWindowTimer.startTimerHide(timeInMs);
        }
    }

    public void removeTimer() {
        if (mPopupWindowTimer.isPending()) {
            mPopupWindowTimer.removeTimer();
        }
    }

    /**
     * Backdrop colour setters: they change only `sharp`, never the content.
     */
    protected void setOutsideBackgroundColor(int color) {
        sharp.setBackgroundColor(color);
    }

    protected void setOutsideBackgroundDrawable(Drawable drawable) {
        sharp.setBackgroundDrawable(drawable);
    }

    protected void setOutsideBackgroundResource(int resid) {
        sharp.setBackgroundResource(resid);
    }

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

    /**
     * Empty hook that runs at the start of show and showCenter.
     */
    protected void onReset() {
    }

    /**
     * Inflates layout_dialog_found and gives its grid an adapter built from the constructor's data
     * and click listener. It keeps ll_rootview so show can apply the day or night background.
     */
    protected View onCreateContentView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.layout_dialog_found, null);
        GridView mGridView = (GridView) root.findViewById(R.id.grid_hotkeys);
        ll_rootview = root.findViewById(R.id.ll_rootview);
        adapter = new HotKeysGridAdapter(mContext, data);
        adapter.setOnClickListener(clickListener);
        mGridView.setAdapter(adapter);
        return root;
    }

    private HotKeysGridAdapter adapter;

    /**
     * A Handler built with the no-argument constructor is bound to the looper of the thread that
     * created the popup. Timed actions run there. mAction holds the single queued action.
     */
    private class PopupWindowTimer extends Handler implements Runnable {

        public final static int ACTION_SHOW = 1;
        public final static int ACTION_HIDE = 2;
        public final static int ACTION_SHOW_CENTER = 3;

        private int mAction;

        private int[] mPositionInParent = new int[2];
        private boolean mTimerPending = false;

        /**
         * Copies the coordinates, so the caller's array can change afterwards without moving the
         * popup.
         */
        public void startTimerShow(long delayInMs, int[] positionInParent) {
            mAction = ACTION_SHOW;
            mPositionInParent[0] = positionInParent[0];
            mPositionInParent[1] = positionInParent[1];
            postDelayed(this, delayInMs);
            mTimerPending = true;
        }

        public void startTimerShowCenter(long delayInMs) {
            mAction = ACTION_SHOW_CENTER;
            postDelayed(this, delayInMs);
            mTimerPending = true;
        }

        public void startTimerHide(long delayInMs) {
            mAction = ACTION_HIDE;
            postDelayed(this, delayInMs);
            mTimerPending = true;
        }

        public boolean isPending() {
            return mTimerPending;
        }

        /**
         * Returns true only if a queued action was cancelled. mAction keeps its value, which
         * delayeddismis reads after cancelling.
         */
        public boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            } else {
                return false;
            }
        }

        public int getAction() {
            return mAction;
        }

        /**
         * Runs the recorded action. delayeddismis may call this directly as well as through the
         * handler. Either way the pending flag is cleared afterwards.
         */
        @Override
        public void run() {
            switch (mAction) {
                case PopupWindowTimer.ACTION_SHOW:
                    FoundPopupWindow.this.show(mPositionInParent);
                    break;
                case PopupWindowTimer.ACTION_HIDE:
                    dismiss(true);
                    break;
                case PopupWindowTimer.ACTION_SHOW_CENTER:
                    FoundPopupWindow.this.showCenter();
                    break;
            }
            mTimerPending = false;
        }

    }

    /**
     * Coordinates are relative to the window. A touch-down inside the window but outside the
     * content starts the animated dismissal and is consumed. Every other event returns false and
     * reaches the window normally.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean retValue = false;

            if (mContentView != null) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                Log.e("tag", mRootViewRect.left + " " + mRootViewRect.top + " " + mRootViewRect.right + " " + mRootViewRect.bottom);
                Log.e("tag", x + " " + y);

                if (mRootViewRect.contains(x, y)) {
                    if (null == mContentViewRect || !mContentViewRect.contains(x, y)) {
                        if (MotionEvent.ACTION_DOWN == action) {
                            dismiss(true);
                            return true;
                        }
                    }
                }
            }

            return retValue;
        }

    };

    /**
     * Called when dismissal starts, before any exit animation finishes.
     */
    public interface DismissListener {
        void onDialogDismiss();
    }
}

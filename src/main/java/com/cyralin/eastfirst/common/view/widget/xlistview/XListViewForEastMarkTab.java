/*
 * Extends a preloading ListView with a pull-down refresh header, a pull-up or automatic load-more
 * footer, and handling for rows swiped open. In onTouchEvent, finger moves grow the header's
 * visible height or the footer's bottom margin. On release, refresh() or loadMore() calls the
 * listener, and a Scroller slides the header or footer back; computeScroll applies each step to
 * the part chosen by mScrollBack. The flags mPullRefreshing and mPullLoading suspend drag handling
 * until stopRefresh or stopLoadMore. The view registers itself as its own scroll listener,
 * forwards events to the listener given to setOnScrollListener, and also uses them to start
 * auto-loading.
 */
package com.cyralin.eastfirst.common.view.widget.xlistview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.g.a.a_2;
import com.g.a.d_2;
import com.g.a.l;
import com.g.a.n;
import com.cyralin.common.util.AppForegroundChecker;
import com.cyralin.common.util.text.StringUtils2;
import com.cyralin.eastfirst.common.view.widget.BasePreLoadListview;
import com.cyralin.eastfirst.utils.swipe.SwipeAdapter;
import com.cyralin.eastfirst.utils.swipe.SwipeItemTags;
import com.cyralin.eastfirst.utils.swipe.SwipeLayout;

import java.util.Iterator;
import java.util.List;

public class XListViewForEastMarkTab extends BasePreLoadListview
        implements AbsListView.OnScrollListener {

    /**
     * Delay in ms before resetRefreshingStateRunnable clears the refreshing flags; it is longer
     * than SCROLL_DURATION, so the slide-back can finish while drags are still blocked.
     */
    private static final int RESET_REFRESHING_STATE_DURATION = 450;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked, and it is reset on
     * up or cancel.
     */
    private float mLastY = -1;

    private XListView.IXListViewListener mListener;

    private Scroller mScroller; // used for scroll back

    private AbsListView.OnScrollListener mScrollListener; // user's scroll listener

    /**
     * Total count from the last onScroll, which includes header and footer; onTouchEvent compares
     * the last visible position with mTotalItemCount - 1 to tell the footer is on screen.
     */
    private int mTotalItemCount;

    // for mScroller, scroll back from header or footer.
    private int mScrollBack;

    /**
     * Values for mScrollBack, which tells computeScroll whether the scroller drives the header's
     * visible height or the footer's bottom margin.
     */
    private final static int SCROLL_BACK_HEADER = 0;

    private final static int SCROLL_BACK_FOOTER = 1;
    /**
     * Duration in ms of every header and footer slide-back started on mScroller.
     */
    private final static int SCROLL_DURATION = 400;
    // scroll back duration

    private final static float OFFSET_RADIO = 1.8f;

    private XFooterView mFooterView;
    /**
     * Keeps the footer from being added more than once when setAdapter is called repeatedly.
     */
    private boolean mIsFooterReady = false;

    // -- class constructors
    public XListViewForEastMarkTab(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListViewForEastMarkTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListViewForEastMarkTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Runs from every constructor and must finish before any other method, since they all
        // dereference the scroller, header and footer built here.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);
        // init header view
        mHeader = new XHeaderView(context);
        mHeaderContent = (RelativeLayout) mHeader.findViewById(R.id.header_content);
        mHeaderTime = (TextView) mHeader.findViewById(R.id.header_hint_time);
        mHeaderNotify = (TextView) mHeader.findViewById(R.id.text_notify);
        addHeaderView(mHeader);
        // init footer view
        mFooterView = new XFooterView(context);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.footer_hint_text);
        // The footer is wrapped in this layout, and the wrapper is what setAdapter later adds as
        // the list footer.
        mFooterLayout = new LinearLayout(context);
        LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        footerLayoutParams.gravity = Gravity.CENTER;
        mFooterLayout.addView(mFooterView, footerLayoutParams);
        // init header height
        ViewTreeObserver observer = mHeader.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // Until the first layout pass mHeaderHeight is 0. It is the height a pull must
                    // exceed to trigger a refresh, and the height the header rests at while
                    // refreshing.
                    mHeaderHeight = mHeaderContent.getHeight();
                    ViewTreeObserver observer = getViewTreeObserver();
                    if (observer != null) {
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // Below API 16 only the older removal method exists, so the SDK level
                        // picks which name to call.
                        if (sdkVersion < 16) {
                            observer.removeGlobalOnLayoutListener(this);
                        } else {
                            observer.removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // add the footer only once
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterLayout);
        }
        // addFooterView runs before super.setAdapter, the order that older platform versions
        // require for footers.
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the header content while keeping it in the layout.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling collapses and hides the footer and drops its click listener. Enabling clears
        // mPullLoading, shows the footer in state 0, and lets a tap start loading.
        if (!mEnablePullLoad) {
            mFooterView.setBottomMargin(0);
            mFooterView.hide();
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterView.show();
            mFooterView.setState(0);
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public boolean getPullLoadEnable() {
        return mEnablePullLoad;
    }

    public void updateFootView() {
        // State 0 is the idle footer state that stopLoadMore and setPullLoadEnable also restore.
        mFooterView.setState(0);
    }

    /**
     * 设置是否自动接着加载更多
     */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // mPullRefreshing is not cleared here. The flag makes resetHeaderHeight slide the header
        // to 0, and the refreshing state is cleared at once if the header is already hidden, or
        // later through checkAndResetRefreshState.
        if (mPullRefreshing == true) {
            mNeedResetRefreshState = true;
            resetHeaderHeight(true);
        }
    }

    public boolean isPullRefreshing() {
        return mPullRefreshing;
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Does nothing when no load is running; otherwise the footer returns to idle and its
        // margin slides back to 0.
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0);
            resetFooterHeight();
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setLoadMoreHint(String text) {
        mFooterHint.setText(text);
    }

    public void setXListViewListener(XListView.IXListViewListener l) {
        mListener = l;
    }

    /**
     * 以编程的方式刷新
     */
    public void autoRefresh() {
        // Ignored while a refresh is running. It pins the list to the top, shows the header at
        // full height, marks refreshing and calls the listener, without notifying
        // mIXListViewHandRefreshListener.
        if (mPullRefreshing == false) {
            setSelection(0);
            // Stops any slide-back in progress so computeScroll cannot overwrite the height set
            // next.
            mScroller.abortAnimation();//中断滑动
            mHeader.setVisibleHeight(mHeaderHeight);
            if (mEnablePullRefresh) {
                // The visible height was just set to exactly mHeaderHeight, so this picks state 0,
                // which setState(2) then replaces.
                if (mHeader.getVisibleHeight() > mHeaderHeight) {
                    mHeader.setState(1);
                } else {
                    mHeader.setState(0);
                }
            }
            mPullRefreshing = true;
            mHeader.setState(2);
            refresh();
        }
    }

    private void invokeOnScrolling() {
        // Only listeners that implement OnXScrollListener hear about header and footer movement; a
        // plain OnScrollListener gets only the forwarded scroll calls.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * delta has already been divided by OFFSET_RADIO, so a 90 px finger move adds 50 px. Past
     * mHeaderHeight the header shows state 1, otherwise 0; during a refresh the state is left at
     * 2.
     */
    private void updateHeaderHeight(float delta) {
        mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeader.getVisibleHeight() > mHeaderHeight) {
                mHeader.setState(1);
            } else {
                mHeader.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight(boolean showYesNotify) {
        // Picks the slide target: 0 hides the header, and mHeaderHeight applies only while
        // refreshing (not yet stopped) with the header pulled beyond it. For example, with
        // mHeaderHeight 100 and height 160 it scrolls by -60 to 100; after stopRefresh it goes
        // from 100 to 0.
        int height = mHeader.getVisibleHeight();
        if (height == 0) { // not visible.
            if (mNeedResetRefreshState) {
                mPullRefreshing = false;
                mNeedResetRefreshState = false;
            }
            return;
        }
        // During an active refresh, a header at or below its full height stays where it is.
        if ((mPullRefreshing && !mNeedResetRefreshState) && height <= mHeaderHeight) { // 刷新时不允许清0Header
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if ((mPullRefreshing) && !mNeedResetRefreshState && height > mHeaderHeight) {
            finalHeight = mHeaderHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        // The notify path switches the header to its notify display and measures the notify text's
        // natural height h. It slides the header to h, and doScaleAnim's end callback later slides
        // it from h to 0. The refresh-state reset waits for that callback.
        if (mShowHeaderNotify && showYesNotify && !StringUtils2.isEmpty(mNotifyText)) {
            mHeader.setHeaderShowState();
            mHeaderNotify.setText(mNotifyText);
            int widthSpec = View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mHeaderNotify.measure(widthSpec, heightSpec);
            int h = mHeaderNotify.getMeasuredHeight();
            // For example, height 100 and h 40 give startScroll(0, 100, 0, -60), ending at 40.
            mScroller.startScroll(0, height, 0, h - height, SCROLL_DURATION);
            doScaleAnim(h, -h);
        } else {
            checkAndResetRefreshState();
            // Schedules the delayed flag reset, then scrolls toward finalHeight; the invalidate
            // below makes computeScroll step the scroller.
            mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
            // trigger computeScroll
            invalidate();
        }
    }

    /**
     * Replaced on each doScaleAnim call.
     */
    private d_2 mAnimatorSet;

    /**
     * h is the height the notify path scrolled to and h2 is -h, so the end callback slides the
     * header from h down to 0. The callback also clears mShowHeaderNotify and mNotifyText, so a
     * notify shows once per showNotifyText call.
     */
    private void doScaleAnim(final int h, final int h2) {
        mAnimatorSet = new d_2();
        n ph1 = n.a("zhy", new float[]{0.0f, 0.0f});
        n ph2 = n.a("scaleX", new float[]{0.8f, 1.0f});
        l scaleAnim = l.a(mHeaderNotify, new n[]{ph2});
        l moveAnim = l.a(mHeaderNotify, new n[]{ph1});
        moveAnim.a_(500L);
        scaleAnim.a_(SCROLL_DURATION / 4);
        mAnimatorSet.a(new a_2.a_3() {
            @Override
            public void onAnimationStart(a_2 animator) {
            }

            @Override
            public void onAnimationRepeat(a_2 animator) {
            }

            @Override
            public void onAnimationEnd(a_2 animator) {
                mScroller.startScroll(0, h, 0, h2,
                        SCROLL_DURATION);
                invalidate();
                mShowHeaderNotify = false;
                mNotifyText = "";
                checkAndResetRefreshState();
            }

            @Override
            public void onAnimationCancel(a_2 animator) {
            }
        });
        mAnimatorSet.a(moveAnim).c(scaleAnim);
        mAnimatorSet.a();
    }

    /**
     * The footer pull is stored as its bottom margin, and delta is positive for upward finger
     * movement. For example, margin 30 plus 27 gives 57, which is above PULL_LOAD_MORE_DELTA (50),
     * so the state becomes 1.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more.
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * Only a positive margin is animated back to 0. mScrollBack is switched so computeScroll
     * updates the footer instead of the header.
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // The flag is set before calling the listener, so onScroll, onScrollStateChanged and
        // onTouchEvent cannot start a second load.
        mPullLoading = true;
        mFooterView.setState(2);
        loadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a refresh or load is in flight the header and footer ignore the finger, and the
        // list just scrolls.
        if (mPullRefreshing || mPullLoading) {
            return super.onTouchEvent(ev);
        }
        // If the first event seen is not DOWN, this starts the delta from the current position
        // instead of from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        boolean result;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                result = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                mHeader.setReadyImage(mHeader.getMeasuredHeight(), mHeaderHeight);
                // The header follows the finger when the list is at the top and the header is
                // showing or the finger moves down. The footer follows only when the footer is
                // visible, the list is not at the top, and the footer has margin or the finger
                // moves up. Moves are damped by OFFSET_RADIO (1.8).
                if (getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0) && mEnablePullRefresh) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFirstVisiblePosition() != 0)
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0) && mEnablePullLoad) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                // super still receives every move, so normal list scrolling continues alongside
                // the header or footer drag.
                result = super.onTouchEvent(ev);
                break;
            default:
                // Covers up, cancel and any other action, all of which end the tracked drag.
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (mEnablePullRefresh && mHeader.getVisibleHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeader.setState(2);
                        if (mIXListViewHandRefreshListener != null) {
                            mIXListViewHandRefreshListener.onHandRefresh();
                        }
                        refresh();
                    }
                    resetHeaderHeight(false);
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFirstVisiblePosition() != 0)) {
                    // invoke load more.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                result = super.onTouchEvent(ev);
                break;
        }
        return result;

    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current Y to the part selected by mScrollBack;
        // postInvalidate requests the next frame until the scroll is done.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeader.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the listener; the view stays registered with super as its own listener and
        // forwards calls in onScrollStateChanged and onScroll.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 主要是保证界面上一个item都没有只有footerview时不再加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mIsLoadMoreInLastItem
                && mEnableAutoLoad && getLastVisiblePosition() == getCount() - 1
                && getFirstVisiblePosition() != 0 && !mPullLoading && mEnablePullLoad) {
            // In last-item mode with auto-load on, a load starts when scrolling stops with the
            // last position (the footer) visible and the list not at the top. getCount includes
            // header and footer.
            startLoadMore();
        }
    }

    /**
     * Last visible position from the previous onScroll, so onScroll auto-loads only when this
     * grows (scrolling down); it is -1 before the first callback.
     */
    private int mLastVisibleItemPosition = -1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // send to user's listener
        mTotalItemCount = totalItemCount;

        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Outside last-item mode, loading starts earlier, while scrolling down within 3 positions
        // of the end. For example, total 20 and last visible 17 give 20 - 17 = 3, which starts a
        // load.
        if (!mIsLoadMoreInLastItem) {
            int lastVisibleItemPosition = getLastVisiblePosition();
            if (mEnableAutoLoad && !mPullLoading && mEnablePullLoad
                    && mLastVisibleItemPosition < lastVisibleItemPosition
                    && (mTotalItemCount - lastVisibleItemPosition) <= 3) {
                startLoadMore();
            }
            // Updated on every call, even while loading, so the next comparison uses the latest
            // position.
            mLastVisibleItemPosition = lastVisibleItemPosition;
        }
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    private void refresh() {
        // Does nothing if refresh is disabled or no listener is set, and mPullRefreshing then
        // stays true until stopRefresh.
        if (mEnablePullRefresh && mListener != null) {
            mListener.onRefresh();
        }
    }

    private void loadMore() {
        if (mEnablePullLoad && mListener != null) {
            mListener.onLoadMore();
        }
    }

    public int getHeadVisibleHeight() {
        // Returns 0 when mHeader is null.
        return mHeader == null ? 0 : mHeader.getVisibleHeight();
    }

    public void updateNightView() {
        mHeader.updateNightView();
        mFooterView.updateNightView();
    }

    /**
     * 设置当滚动到最后一条时是否加载更多
     */
    public void setIsLoadMoreInLastItem(boolean enable) {
        // Switches auto-loading between the idle check in onScrollStateChanged and the near-end
        // check in onScroll.
        mIsLoadMoreInLastItem = enable;
    }

    /**
     * Read by the next resetHeaderHeight(true), which only stopRefresh makes. If
     * StringUtils2.isEmpty reports the text empty, the plain slide-back runs instead.
     */
    public void showNotifyText(boolean show, String text) {
        mShowHeaderNotify = show;
        mNotifyText = text;
    }

    public interface IXListViewHandRefreshListener {
        public void onHandRefresh();
    }

    public void setmIXListViewHandRefreshListener(
            IXListViewHandRefreshListener mIXListViewHandRefreshListener) {
        this.mIXListViewHandRefreshListener = mIXListViewHandRefreshListener;
    }

    /**
     * 0 until the header's first global layout sets it.
     */
    private int mHeaderHeight;
    private RelativeLayout mHeaderContent;
    private TextView mHeaderTime;
    private TextView mHeaderNotify;
    private TextView mFooterHint;
    private XHeaderView mHeader;
    private IXListViewHandRefreshListener mIXListViewHandRefreshListener;
    private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
    // at bottom,
    // trigger
    // load more.
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false; // is refreashing.
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;
    private LinearLayout mFooterLayout;
    private boolean mIsLoadMoreInLastItem = true;
    private boolean mShowHeaderNotify = false;
    private String mNotifyText;
    /**
     * Set by stopRefresh. While it is true, resetHeaderHeight slides the header to 0 even though
     * mPullRefreshing is still true; both flags are cleared together.
     */
    private boolean mNeedResetRefreshState = false;

    private Runnable resetRefreshingStateRunnable = new Runnable() {

        @Override
        public void run() {
            // Both flags stay true until this runs, so onTouchEvent keeps ignoring drags through
            // the slide-back.
            if (mNeedResetRefreshState) {
                mPullRefreshing = false;
                mNeedResetRefreshState = false;
            }
        }
    };

    private void checkAndResetRefreshState() {
        if (mNeedResetRefreshState) {
            // The reset is posted only after stopRefresh, on the handler from
            // AppForegroundChecker.
            AppForegroundChecker.getHandler().postDelayed(
                    resetRefreshingStateRunnable, RESET_REFRESHING_STATE_DURATION);
        }
    }

    // 拦截touch事件
    private boolean mNeedIntercept = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 判断是不是点在了打开的item上
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // One-element array that haveOpenedLayout fills as an out parameter.
            SwipeLayout[] layouts = new SwipeLayout[1];
            // When a press starts and a swiped row is open, a press outside that row closes every
            // row and returns false, so this view handles nothing more of that gesture. A press
            // inside turns interception off so the row gets the gesture; any other press turns it
            // back on.
            if (needCheckArea(ev) && haveOpenedLayout(layouts)) {
                mNeedIntercept = false;
                if (!downInOpenArea(layouts[0], (int) ev.getX(),
                        (int) ev.getY())) {
                    mBaseSwipeAdapter.closeAllItems();
                    return false;
                }
            } else {
                mNeedIntercept = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With interception off the list does not take moves away from the open row, so the row
        // keeps handling its own swipe.
        return mNeedIntercept ? super.onInterceptTouchEvent(ev) : false;
    }

    private boolean needCheckArea(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_DOWN
                && mBaseSwipeAdapter != null;
    }

    private boolean haveOpenedLayout(SwipeLayout[] layouts) {
        List<Integer> openPositions = mBaseSwipeAdapter.getOpenItems();
        if (openPositions != null && !openPositions.isEmpty()) {
            SwipeLayout openLayout = findOpenSwipeLayout();
            if (openLayout != null) {
                layouts[0] = openLayout;
                return true;
            }
        }
        return false;
    }

    private SwipeLayout findOpenSwipeLayout() {
        // Only the first open position is used, and it is matched against each layout's position
        // tag stored under R.id.swipe. The result is null if no layout carries that position.
        int openPosition = mBaseSwipeAdapter.getOpenItems().get(0);
        List<SwipeLayout> allSwipeLayouts = mBaseSwipeAdapter.getAllLayouts();
        if (allSwipeLayouts != null && !allSwipeLayouts.isEmpty()) {
            for (SwipeLayout layout : allSwipeLayouts) {
                if (openPosition == (((SwipeItemTags.PositionTag) layout.getTag(R.id.swipe)).getPosition())) {
                    return layout;
                }
            }
        }
        return null;
    }

    /**
     * Converts the row's screen location into coordinates relative to this list, to match ev.getX
     * and getY. For example, a row at screen y 500 in a list at y 200 gives top 300, so a press at
     * y 320 hits if the row is taller than 20.
     */
    private boolean downInOpenArea(SwipeLayout layout, int downX, int downY) {
        int[] layoutVisibleLocation = new int[2];
        layout.getLocationOnScreen(layoutVisibleLocation);
        int[] listViewLocation = new int[2];
        this.getLocationOnScreen(listViewLocation);

        layoutVisibleLocation[0] -= listViewLocation[0];
        layoutVisibleLocation[1] -= listViewLocation[1];

        Rect rect = new Rect(layoutVisibleLocation[0],
                layoutVisibleLocation[1],
                layoutVisibleLocation[0] + layout.getMeasuredWidth(),
                layoutVisibleLocation[1] + layout.getMeasuredHeight());
        return rect.contains(downX, downY);
    }

    public void setSwipeListAdapter(SwipeAdapter adapter) {
        // A non-null adapter turns on the open-row checks in dispatchTouchEvent; null turns them
        // off.
        this.mBaseSwipeAdapter = adapter;
    }

    private SwipeAdapter mBaseSwipeAdapter;

}

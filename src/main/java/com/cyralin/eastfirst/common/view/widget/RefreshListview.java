/*
 * Adds a pull-to-refresh header to a list. The header is hidden by a negative top padding equal to
 * its measured height, and drag moves shrink that padding so the header slides into view. Four
 * states (idle, pull, release, refreshing) drive the header's text, arrow and frame animation
 * through updateRefreshState. Releasing past the header's full height starts refreshing and calls
 * the listener; the owner then calls setRefreshFinshed, which shows a result line and animates the
 * padding back. The last successful refresh time is kept in shared preferences under a key that
 * ends with the list's type string.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class RefreshListview extends BasePreLoadListview {
    /**
     * The states are compared by value across the touch handler, the animators and
     * updateRefreshState; animators started with needListener stop as soon as the state leaves
     * STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;  // 当前状态为：闲置状态
    public static final int PULL_DOWN_REFRESH = 1; // 当前状态为：下拉刷新状态
    public static final int RELEASE_REFRESH = 2;  // 当前状态为：松开刷新状态
    public static final int REFRESHING = 3;   // 当前状态为：正在刷新状态

    private View mRefreshHeader;   // ListView下拉刷新的头View
    private View secondHeader;
    private TextView mRefreshState;  // 下拉刷新header里面的状态文本控件
    private TextView mTVLastRefreshTime; // 最后刷新时间
    /**
     * A top padding of minus this value hides the header exactly, and isRVOriginalState tests for
     * that exact value.
     */
    private int mHeaderHeightI;  // 下拉刷新header的高度
    private OnRefreshListener mListener;
    private ImageView mRefreshArr; // 下拉刷新的箭头图片
    private TextView mTVRefreshInfo; //刷新成功时显示的文字说明
    private LinearLayout mLlRefereshContent;
    private LinearLayout mRLRefereshHeader;
    private View mViewLine;
    private ImageView mPBRefreshProgress;
    /**
     * True from a successful finish until its retract sequence ends, so a second success in that
     * window skips the result line and only slides the header away.
     */
    private boolean mIsBacking;
    /**
     * Result of the last setSelection call: true only when the header was fully hidden;
     * handleMessage starts a refresh only when it is set.
     */
    private boolean mIsRVOriginalStateB;
    private AnimationDrawable mPBRefreshProgressAnimation;
    private long mLastRefreshTime;//刷新时间


    /**
     * 初始按下的Y 坐标
     */
    private int downY = -1;

    /**
     * 抬起时的Y 坐标
     */
    private int upY;

    /**
     * 当前listview状态
     */
    private int CURRENT_STATE = STATE_IDLE;
    /**
     * Vertical distance of the last finished gesture (up Y minus down Y); it is 1 before any
     * gesture ends.
     */
    private int offset = 1;
    /**
     * Suffix of the preferences key for the refresh time; constructors that do not take it leave
     * it null, and Java string concatenation then gives a key ending in "null".
     */
    private String type;


    public RefreshListview(Context context) {
        super(context);
        initHeader();
    }

    public RefreshListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    public RefreshListview(Context context, String type) {
        super(context);
        this.type = type;
        initHeader();
    }

    public RefreshListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    /**
     * Forces the refreshing state without a touch: scroll to the top (dropped if the header is not
     * hidden), set the refreshing views, then animate the padding from hidden to 0 with zero
     * duration so the header appears at once. The listener is not notified here.
     */
    public void autoRefresh() {
        System.out.println("进入正在刷新状态");
        setSelection(0);
        updateNightView();
        CURRENT_STATE = REFRESHING;
        updateRefreshState(CURRENT_STATE);
        moveLinePath(-mHeaderHeightI, 0, null, false, 0);
    }

    private void initHeader() {
        mRefreshHeader = View.inflate(getContext(), R.layout.refresh_header, null);

        mRLRefereshHeader = (LinearLayout) mRefreshHeader.findViewById(R.id.rl_referesh_header);
        mLlRefereshContent = (LinearLayout) mRefreshHeader.findViewById(R.id.ll_referesh_content);
        mViewLine = mRefreshHeader.findViewById(R.id.view_line);
        mTVLastRefreshTime = (TextView) mRefreshHeader.findViewById(R.id.tv_last_refresh_time);
        mRefreshArr = (ImageView) mRefreshHeader.findViewById(R.id.iv_refresh_arr);
        mTVRefreshInfo = (TextView) mRefreshHeader.findViewById(R.id.tv_refresh_info);
        mRefreshState = (TextView) mRefreshHeader.findViewById(R.id.tv_refresh_state);
        mPBRefreshProgress = (ImageView) mRefreshHeader.findViewById(R.id.pb_refresh_progress);
        // A failure here is swallowed; updateRefreshState checks the drawable for null before
        // starting it.
        try {
            mPBRefreshProgress.setBackgroundResource(R.drawable.frame_anim);
        } catch (Exception e) {

        }
        mPBRefreshProgressAnimation = (AnimationDrawable) mPBRefreshProgress.getBackground();
        addHeaderView(mRefreshHeader);

        // 手动测量宽高
        mRefreshHeader.measure(0, 0);
        mHeaderHeightI = mRefreshHeader.getMeasuredHeight();

        // 设置刷新布局以及内部控件隐藏
        mRefreshHeader.setPadding(0, -mHeaderHeightI, 0, 0);
        // The stored default of 0 means no successful refresh yet, so the time label stays hidden.
        mLastRefreshTime = SpUtils.getLong(ResourceUtils.getContext(), "channel_refresh_time" + type, 0L);

        if (mLastRefreshTime == 0) {
            mTVLastRefreshTime.setVisibility(INVISIBLE);
        } else {
            mTVLastRefreshTime.setVisibility(VISIBLE);
        }

    }

    /**
     * Header views are added in order, so this one sits below the refresh header and scrolls with
     * the list.
     */
    public void addSecondHeader(View secondHeader) {
        this.secondHeader = secondHeader;
        addHeaderView(secondHeader);
    }

    /**
     * Called before each drag and each refresh so a change of the global night-mode flag is picked
     * up.
     */
    public void updateNightView() {
        if (AppConfig.isNightMode) {
            mRLRefereshHeader.setBackgroundResource(R.color.bg_news_night);
            ResourceUtils.setTextColorRes(mRefreshState, R.color.night_tv_topic);
            mViewLine.setVisibility(GONE);
        } else {
            mRLRefereshHeader.setBackgroundResource(R.color.day_refresh_header_background);
            ResourceUtils.setTextColorRes(mRefreshState, R.color.night_tv_topic);
            mViewLine.setBackgroundResource(R.color.bg_news_focus);
        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean falg;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                falg = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    // 兼容没有获取到down事件(偶然现象)
                    downY = (int) ev.getY();
                }
                // Kept in a field because the up branch reads it to choose how to hide the header.
                diffY = (((int) ev.getY()) - downY);
                // Pulling is handled only when not already refreshing and the inherited
                // mIsFirstVisible flag is set; otherwise the list scrolls normally.
                if (CURRENT_STATE != REFRESHING && mIsFirstVisible) {
                    // Drags beyond header height plus 100 px are clamped and passed to the list,
                    // leaving the header at its last padding.
                    if (diffY > mHeaderHeightI + 100) {
                        diffY = mHeaderHeightI + 100;
                        falg = super.onTouchEvent(ev);
                    } else if (diffY > 10) {
                        updateNightView();
                        // Example: header 150 px, drag 120 gives padding -30, header partly shown,
                        // pull state; drag 200 gives 50, header fully shown with a 50 px gap,
                        // release state. Exactly 0 keeps the previous state.
                        diffPanding = diffY - mHeaderHeightI;
                        if (diffPanding < 0 && CURRENT_STATE != PULL_DOWN_REFRESH) {
                            // 进入下拉刷新状态
                            CURRENT_STATE = PULL_DOWN_REFRESH;
                            System.out.println("进入下拉刷新状态");
                            updateRefreshState(CURRENT_STATE);
                        } else if (diffPanding > 0 && CURRENT_STATE != RELEASE_REFRESH) {
                            // 进入松开刷新状态
                            CURRENT_STATE = RELEASE_REFRESH;
                            System.out.println("进入松开刷新状态");
                            updateRefreshState(CURRENT_STATE);
                        }
                        // 设置刷新头部距离 paddingTop
                        mRefreshHeader.setPadding(0, diffPanding, 0, 0);
                        // Consuming the move stops the list from scrolling while the header is
                        // pulled.
                        falg = true;
                    } else {
                        falg = super.onTouchEvent(ev);
                    }
                } else {
                    falg = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upY = (int) ev.getY();
                offset = upY - downY;
                // Reset to -1 so a move that arrives without a down takes its own Y as the origin.
                downY = -1;
                if (CURRENT_STATE == PULL_DOWN_REFRESH) {
                    // 如果不是正在刷新且为下拉刷新状态
                    if (diffY > 0) {
                        // Released before full height: animate from the current padding back to
                        // hidden with zero duration, so it jumps, then return to idle.
                        moveLinePath(diffPanding, -mHeaderHeightI, null, false, 0);
                        CURRENT_STATE = STATE_IDLE;
                    } else {
                        // 隐藏header
                        System.out.println("进入初始刷新状态");
                        mRefreshHeader.setPadding(0, -mHeaderHeightI, 0, 0);
                        CURRENT_STATE = STATE_IDLE;
                    }
                    falg = false;
                } else if (CURRENT_STATE == RELEASE_REFRESH) {
                    // 进入刷新状态
                    System.out.println("进入正在刷新状态");
                    CURRENT_STATE = REFRESHING;
                    // Settles the header at padding 0 over 350 ms, slowing at the end, so it stays
                    // fully shown while loading.
                    moveLinePath(diffPanding, 0, new DecelerateInterpolator(1), false, 350);

                    updateRefreshState(CURRENT_STATE);

                    // Without a listener nothing loads, and the header stays in the refreshing
                    // state until setRefreshFinshed is called.
                    if (mListener != null) {
                        mListener.onRefreshing();
                    }
                    falg = true;
                } else {
                    falg = super.onTouchEvent(ev);
                }
                break;

            default:
                falg = super.onTouchEvent(ev);
                break;
        }
        return falg;
    }

    private int diffY;
    private int diffPanding;
    boolean isBeginDrag = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public int getOffset() {
        return offset;
    }

    public int getCurrentRefreshState() {
        return CURRENT_STATE;
    }

    public void setRefreshFinshed(boolean success, final String info) {
        // Set to idle first because the retract animators cancel on any non-idle state; a new pull
        // during the retract therefore stops them.
        CURRENT_STATE = STATE_IDLE;
        if (success && !mIsBacking) {
            mIsBacking = true;
            // Only a successful refresh updates the stored time.
            SpUtils.putLong(ResourceUtils.getContext(), "channel_refresh_time" + type, System.currentTimeMillis());
            mLlRefereshContent.setVisibility(View.INVISIBLE);
            mTVRefreshInfo.setText(info); // 显示刷新结果的文字说明
            mTVRefreshInfo.setVisibility(View.VISIBLE);

            // This height sets both the visible strip and the retract duration: for example, 40 px
            // leaves a 40 px strip and retracts over 120 ms.
            final int infoHeight = mTVRefreshInfo.getMeasuredHeight();
            // Timeline: after 100 ms the header snaps to show only the result strip; 700 ms later
            // it slides to hidden over three times infoHeight ms, and mIsBacking clears when that
            // slide is due to end.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int startY = -mHeaderHeightI + infoHeight;
                    RefreshListview.this.moveLinePath(0, -mHeaderHeightI + infoHeight, null, false, 0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int startY = -mHeaderHeightI + infoHeight;
                            int endY = -mHeaderHeightI;
                            RefreshListview.this.moveLinePath(-mHeaderHeightI + infoHeight, -mHeaderHeightI, new AccelerateInterpolator(0.6f), true, infoHeight * 3);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsBacking = false;
                                }
                            }, infoHeight * 3);
                        }
                    }, 700);
                }
            }, 100);

            if (AppConfig.isNightMode) {
                mRLRefereshHeader.setBackgroundResource(R.color.dragdown_bg_night);
                mTVRefreshInfo.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
            } else {
                mRLRefereshHeader.setBackgroundResource(R.color.dragdown_bg_yellow_day);
                mTVRefreshInfo.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_yellow_day));
            }

        } else {
            // Failure, or a success during a running retract: slide from fully shown to hidden
            // over 350 ms, cancellable by a new pull.
            moveLinePath(0, -mHeaderHeightI, new AccelerateInterpolator(0.6f), true, 350);
        }


    }

    /**
     * Animates the header's top padding from start to end; a null interpolator gives linear
     * timing, and a zero duration jumps to end.
     */
    private void moveLinePath(int start, int end, Interpolator interpolator, final boolean needListener, int duration) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{start, end});
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int padding = (Integer) animation.getAnimatedValue();

                mRefreshHeader.setPadding(0, padding, 0, 0);
                // 需要监听时，一旦进入新的刷新状态就取消回弹动画
                if (needListener && CURRENT_STATE != STATE_IDLE) {
                    // Only animators started with needListener stop here, which leaves a new drag
                    // in control of the padding.
                    valueAnimator.cancel();
                }
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();

    }

    /**
     * Also runs the delayed retract steps; a message handled here starts a refresh like
     * autoRefresh, but only when the last setSelection found the header hidden.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            if (mIsRVOriginalStateB) {
                System.out.println("进入正在刷新状态");
                updateNightView();
                CURRENT_STATE = REFRESHING;
                updateRefreshState(CURRENT_STATE);
                moveLinePath(-mHeaderHeightI, 0, null, false, 0);
            }
        }

    };

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private void updateRefreshState(int currentRestate) {
        // Each call first hides the result line and shows the arrow and text block, undoing what
        // setRefreshFinshed showed.
        mTVRefreshInfo.setVisibility(View.INVISIBLE);
        mLlRefereshContent.setVisibility(View.VISIBLE);
        switch (currentRestate) {
            case STATE_IDLE:
                break;
            case PULL_DOWN_REFRESH:
                mRefreshArr.setVisibility(View.VISIBLE);
                // Re-read at the start of each pull so a time saved since construction is shown.
                mLastRefreshTime = SpUtils.getLong(ResourceUtils.getContext(), "channel_refresh_time" + type, 0L);
                if (mLastRefreshTime == 0) {
                    mTVLastRefreshTime.setVisibility(INVISIBLE);
                } else {
                    mTVLastRefreshTime.setVisibility(VISIBLE);
                }
                mRefreshState.setText(ResourceUtils.getString(R.string.dragdown_pull_down_refresh));
                mPBRefreshProgress.setVisibility(View.INVISIBLE);
                break;
            case RELEASE_REFRESH:
                mRefreshState.setText(ResourceUtils.getString(R.string.dragdown_release_to_refresh));
                break;
            case REFRESHING:
                mRefreshArr.setVisibility(View.INVISIBLE);
                mRefreshState.setText(ResourceUtils.getString(R.string.dragdown_refreshing));
                mPBRefreshProgress.setVisibility(View.VISIBLE);
                if (mPBRefreshProgressAnimation != null)
                    mPBRefreshProgressAnimation.start();
                break;

        }
        // The label is rebuilt from mLastRefreshTime on every state change, including idle.
        String dateStr = ResourceUtils.getString(R.string.dragdown_last_refresh_time)
                + DateUtils.formatTime(mLastRefreshTime);
        mTVLastRefreshTime.setText(dateStr);
    }

    /**
     * Of these methods, only onRefreshing is called by this class.
     */
    public interface OnRefreshListener {

        public void onNotifyViewShow(String result);

        public void onNotifyViewHidden(boolean success);

        public void onRefreshing();
    }

    public void setRefreshHeader() {
        // Hides the header instantly without changing the state or stopping a running animator.
        mRefreshHeader.setPadding(0, -mHeaderHeightI, 0, 0);
    }

    public boolean isRVOriginalState() {
        // True only at the exact hidden padding, so it is false during any drag or animation.
        return mRefreshHeader.getPaddingTop() == -mHeaderHeightI;
    }

    @Override
    public void setSelection(int position) {
        // While the header is partly or fully shown the call is dropped; the result is recorded
        // for handleMessage.
        if (isRVOriginalState()) {
            mIsRVOriginalStateB = true;
            super.setSelection(position);
        } else {
            mIsRVOriginalStateB = false;
        }
    }
}

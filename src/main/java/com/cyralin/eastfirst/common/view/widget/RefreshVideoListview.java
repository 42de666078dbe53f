/*
 * Extends ListView with a pull-to-refresh header that is hidden by a negative top padding equal to
 * its measured height and revealed by shrinking that padding. Touch handling moves the gesture
 * through idle, pull-down, release and refreshing states. Releasing once the header is fully
 * exposed animates it open and calls the listener's onRefreshing. The caller ends a refresh with
 * setRefreshFinshed, which either slides the header shut or briefly shows a result line before
 * hiding it. The real scroll listener is installed in setAction to track whether the first item is
 * visible, and a caller's scroll listener only receives onScroll calls.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class RefreshVideoListview extends ListView {
	/**
	 * Measured header height in pixels; its negation is the top padding that hides the header
	 * completely, and isRVOriginalState tests for exactly that value.
	 */
	private int mHeaderHeightI;

	private View mRefreshHeader;

	/**
	 * Refresh states held in CURRENT_STATE and returned by getCurrentRefreshState.
	 */
	public static final int STATE_IDLE = 0;

	public static final int PULL_DOWN_REFRESH = 1;

	public static final int RELEASE_REFRESH = 2;

	public static final int REFRESHING = 3;

	private TextView mTVRefreshInfo;

	private LinearLayout mLlRefereshContent;

	/**
	 * Y of the current gesture's ACTION_DOWN; UP or CANCEL resets it to -1, so a MOVE that arrives
	 * without a DOWN takes its own Y as the start.
	 */
	private int downY = -1;

	private int upY;

	private OnRefreshListener mListener;

	//  刷新状态
	private int CURRENT_STATE = STATE_IDLE;

	private TextView mRefreshState;

	private ImageView mPBRefreshProgress;

	private AnimationDrawable mPBRefreshProgressAnimation;

	private TextView mTVLastRefreshTime;

	private ImageView mRefreshArr;

	private LinearLayout mRLRefereshHeader;

	private long mLastRefreshTime;

	/**
	 * Drag distance of the current move. diffPanding is diffY minus the header height and becomes
	 * the top padding: with a 150px header, a 90px drag gives -60 (partly shown, pull-down), and a
	 * 170px drag gives 20 (fully shown, release).
	 */
	private int diffY;

	private String type;

	private int diffPanding;

	private AbsListView.OnScrollListener mOnScrollListener;

	/**
	 * UP Y minus DOWN Y of the last finished gesture, read through getOffset; it is 1 until the
	 * first gesture ends.
	 */
	private int offset = 1;

	boolean isBeginDrag = true;

	private View mViewLine;

	private View secondHeader;

	/**
	 * True while the timed result-text sequence of setRefreshFinshed runs; another finish call
	 * during that time takes the plain slide-shut path.
	 */
	private boolean mIsBacking;

	public RefreshVideoListview(Context context) {
		super(context);
		initHeader();
		setAction();
	}

	public RefreshVideoListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
		setAction();
	}

	public RefreshVideoListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
		setAction();
	}

	/**
	 * type is appended to the preference key of the last refresh time, so each channel keeps its
	 * own timestamp; the other constructors leave it null, which the concatenation turns into the
	 * text "null".
	 */
	public RefreshVideoListview(Context context, String type) {
		super(context);
		this.type = type;
		initHeader();
		setAction();
	}

	private void setAction() {
		// super is called because this class's setOnScrollListener override only stores the
		// listener and never installs it.
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//记录listview的第一个条目是否可见
				if (firstVisibleItem == 0) {
					mIsFirstVisible = true;
				} else {
					mIsFirstVisible = false;
				}

				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/**
	 * 自动刷新请求动作
	 */
	public void autoRefresh() {
		System.out.println("进入正在刷新状态");
		// Scrolls to the top only when the header is in its hidden state; see the setSelection
		// override.
		setSelection(0);
		updateNightView();
		CURRENT_STATE = REFRESHING;
		updateRefreshState(CURRENT_STATE);
		// With duration 0 the padding jumps straight from hidden to 0. This path does not call
		// mListener.onRefreshing.
		moveLinePath(-mHeaderHeightI, 0, null, false, 0);
	}


	private void initHeader() {
		mRefreshHeader = View.inflate(this.getContext(), R.layout.refresh_header, null);
		mRLRefereshHeader = (LinearLayout) mRefreshHeader.findViewById(R.id.rl_referesh_header);
		mLlRefereshContent = (LinearLayout) mRefreshHeader.findViewById(R.id.ll_referesh_content);
		mViewLine= (View) mRefreshHeader.findViewById(R.id.view_line);
		
		mTVLastRefreshTime = (TextView) mRefreshHeader.findViewById(R.id.tv_last_refresh_time);

		mRefreshArr = (ImageView) mRefreshHeader.findViewById(R.id.iv_refresh_arr);

		mTVRefreshInfo = (TextView) mRefreshHeader.findViewById(R.id.tv_refresh_info);


		mRefreshState = (TextView) mRefreshHeader.findViewById(R.id.tv_refresh_state);

		mPBRefreshProgress = (ImageView) mRefreshHeader.findViewById(R.id.pb_refresh_progress);
		mPBRefreshProgress.setBackgroundResource(R.drawable.frame_anim);
		mPBRefreshProgressAnimation = (AnimationDrawable) mPBRefreshProgress.getBackground();
		addHeaderView(mRefreshHeader);
		// A spec of 0 is UNSPECIFIED with size 0, so the header reports its natural height before
		// any layout pass.
		mRefreshHeader.measure(0, 0);
		mHeaderHeightI = mRefreshHeader.getMeasuredHeight();
		mRefreshHeader.setPadding(0, -mHeaderHeightI, 0, 0);

		// 0 means no timestamp has been stored for this type, and the time label is then hidden.
		mLastRefreshTime = SpUtils.getLong(ResourceUtils.getContext(), "video_channel_refresh_time" + type, 0L);
		if (mLastRefreshTime == 0) {
			mTVLastRefreshTime.setVisibility(View.INVISIBLE);
		} else {
			mTVLastRefreshTime.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 视频频道添加额外Header
	 */
	public void addSecondHeader(View view) {
		secondHeader = view;
		// Added after the refresh header, so it sits below it among the list headers.
		this.addHeaderView(secondHeader);
	}

	public void updateNightView() {
		if (AppConfig.isNightMode) {
			mRLRefereshHeader.setBackgroundResource(R.color.bg_news_night);
			ResourceUtils.setTextColorRes(mRefreshState, R.color.night_tv_topic);
			mViewLine.setVisibility(View.GONE);
		} else {
			mRLRefereshHeader.setBackgroundResource(R.color.day_refresh_header_background);
			ResourceUtils.setTextColorRes(mRefreshState, R.color.night_tv_topic);
			mViewLine.setBackgroundResource(R.color.bg_news_focus);
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consume = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				upY = (int) ev.getY();
				// Computed before downY is reset, so getOffset reflects this gesture.
				offset = upY - downY;
				downY = -1;
				// Released before the header was fully exposed: the header returns to hidden and
				// no refresh starts.
				if (CURRENT_STATE == PULL_DOWN_REFRESH) {
					//回弹刷新框
					if (diffY > 0) {
						moveLinePath(diffPanding, -mHeaderHeightI, null, false, 0);
						CURRENT_STATE = STATE_IDLE;
					} else {
						System.out.println("进入初始刷新状态");
						mRefreshHeader.setPadding(0, -mHeaderHeightI, 0, 0);
						CURRENT_STATE = STATE_IDLE;
					}
					// Passes a CANCEL to super so any pending press on an item is cleared.
					MotionEvent cancelEvent = MotionEvent.obtain(ev);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
					// Returns false without handing the UP itself to the ListView.
					return consume;
				} else if (CURRENT_STATE == RELEASE_REFRESH) {
					System.out.println("进入正在刷新状态");
					CURRENT_STATE = REFRESHING;
					//下拉刷新加载动画
					moveLinePath(diffPanding, 0, new DecelerateInterpolator(1f), false, 350);
					updateRefreshState(CURRENT_STATE);
					if (mListener != null) {
						mListener.onRefreshing();
					}
					// The gesture is consumed; super gets a CANCEL instead of this UP or CANCEL.
					MotionEvent cancelEvent = MotionEvent.obtain(ev);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
					consume = true;

				}

				break;

			case MotionEvent.ACTION_MOVE:
				// With no recorded DOWN, this move becomes the origin, so diffY starts at 0.
				if (downY == -1) {
					downY = (int) ev.getY();
				}
				int moveY = (int) ev.getY();
				diffY = moveY - downY;

				// Pulling only acts while no refresh is running and the first item is visible,
				// that is, the list is at its top.
				if (CURRENT_STATE != REFRESHING && mIsFirstVisible) {
					// Beyond header height plus 100 the value is clamped, the padding is not
					// updated for this move and the event goes on to the ListView; with a 150px
					// header a 300px drag leaves diffY at 250.
					if (diffY > mHeaderHeightI + 100) {
						diffY = mHeaderHeightI + 100;

					} else if (diffY > 10) {
						updateNightView();
						diffPanding = diffY - mHeaderHeightI;
						// The state changes only when diffPanding crosses zero, so
						// updateRefreshState runs once per crossing rather than on every move;
						// exactly 0 keeps the current state.
						if (diffPanding < 0 && CURRENT_STATE != PULL_DOWN_REFRESH) {
							CURRENT_STATE = PULL_DOWN_REFRESH;
							System.out.println("进入下拉刷新状态");
							updateRefreshState(CURRENT_STATE);
						} else if (diffPanding > 0 && CURRENT_STATE != RELEASE_REFRESH) {
							CURRENT_STATE = RELEASE_REFRESH;
							System.out.println("进入松开刷新状态");
							updateRefreshState(CURRENT_STATE);
						}

						mRefreshHeader.setPadding(0, diffPanding, 0, 0);

						// Consuming the move keeps the list from scrolling while the header is
						// dragged.
						return true;
					}
				}
				break;
			default:
				break;
		}
		// The ListView gets the event unless the release branch consumed it.
		if (!consume) {
			consume = super.onTouchEvent(ev);
		}

		return consume;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}


	/**
	 * 得到当前的 上移或者是 下移的 Offset
	 */
	public int getOffset() {
		return offset;
	}


	/**
	 * 得到当前的刷新状态
	 */
	public int getCurrentRefreshState() {
		return CURRENT_STATE;
	}

	/**
	 * 设置下拉刷新完成后, 刷新头open的状态
	 */
	public void setRefreshFinshed(boolean hasNewData, final String title) {

		// Idle is set first; animations started with needListener stop once the state leaves idle
		// again.
		CURRENT_STATE = STATE_IDLE;

		// Stores now as the last refresh time and swaps the header content for the title. After
		// 100ms the padding jumps to show only the info strip, and after 700ms more it slides shut
		// over 3*infoHeight ms. With a 150px header and a 40px strip, the padding jumps to -110
		// and then moves to -150 over 120ms.
		if (hasNewData && !mIsBacking) {

			mIsBacking = true;
			SpUtils.putLong(ResourceUtils.getContext(), "video_channel_refresh_time" + type, System.currentTimeMillis());

			mLlRefereshContent.setVisibility(View.INVISIBLE);
			mTVRefreshInfo.setText(title);
			mTVRefreshInfo.setVisibility(View.VISIBLE);

			// Reads the text view's last measured height; it is not re-measured after the new
			// title is set.
			final int infoHeight = mTVRefreshInfo.getMeasuredHeight();

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int tempPant = 0 - mHeaderHeightI + infoHeight;
					moveLinePath(0, 0 - mHeaderHeightI + infoHeight, null, false, 0);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							final int beforeAnimationPadding = 0 - mHeaderHeightI + infoHeight;
							final int afterAnimationPadding = 0 - mHeaderHeightI;
							moveLinePath(0 - mHeaderHeightI + infoHeight, 0 - mHeaderHeightI, new AccelerateInterpolator(0.6f), true, 3 * infoHeight);
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Cleared after the same delay as the closing slide's
									// duration.
									mIsBacking = false;
								}
							}, 3 * infoHeight);

						}
					}, 700L);


				}
			}, 100L);

			if (AppConfig.isNightMode) {
				mRLRefereshHeader.setBackgroundResource(R.color.dragdown_bg_night);
				mTVRefreshInfo.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
			} else {
				mRLRefereshHeader.setBackgroundResource(R.color.dragdown_bg_yellow_day);
				mTVRefreshInfo.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_yellow_day));
			}
		} else {
			// No new data, or a result sequence is already running: the header slides from padding
			// 0 to hidden over 350ms.
			moveLinePath(0, 0 - mHeaderHeightI, new AccelerateInterpolator(0.6f), true, 350);
		}
	}

	/**
	 * Animates the header's top padding from startPanding to endPanding over duration ms; a null
	 * interpolator makes ValueAnimator use linear timing, and a duration of 0 jumps to the end
	 * value. With needListener, each frame cancels the animation once CURRENT_STATE is no longer
	 * idle, leaving the padding where that frame put it.
	 */
	private void moveLinePath(int startPanding, int endPanding, Interpolator interpolator, final boolean needListener, int duration) {
		final ValueAnimator xValue = ValueAnimator.ofInt(new int[]{startPanding, endPanding});
		xValue.setDuration(duration);
		xValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int value = (Integer) animator.getAnimatedValue();
				mRefreshHeader.setPadding(0, value, 0, 0);
				if (needListener) {
					if (CURRENT_STATE != STATE_IDLE) {
						xValue.cancel();
					}
				}
			}
		});
		xValue.setInterpolator(interpolator);
		xValue.start();
	}


	/**
	 * Of these callbacks, only onRefreshing is called in this class.
	 */
	public interface OnRefreshListener {
		public void onRefreshing();

		public void onNotifyViewHidden(boolean isHidden);

		public void onNotifyViewShow(String articleId);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}


	/**
	 * 更新头部刷新状态信息
	 */
	private void updateRefreshState(int state) {
		// Each state change first restores the normal status content in place of the result text.
		mTVRefreshInfo.setVisibility(View.INVISIBLE);
		mLlRefereshContent.setVisibility(View.VISIBLE);

		switch (state) {

			case PULL_DOWN_REFRESH:
				mRefreshArr.setVisibility(View.VISIBLE);
				mLastRefreshTime = SpUtils.getLong(ResourceUtils.getContext(), "video_channel_refresh_time" + type, 0L);
				if (mLastRefreshTime == 0) {
					mTVLastRefreshTime.setVisibility(View.INVISIBLE);
				} else {
					mTVLastRefreshTime.setVisibility(View.VISIBLE);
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
				mPBRefreshProgress.setVisibility(ImageView.VISIBLE);
				mPBRefreshProgressAnimation.start();
				break;
		}

		// Built for every state, including the time 0 when nothing has been stored.
		String time = ResourceUtils.getString(R.string.dragdown_last_refresh_time) + DateUtils.formatTime(mLastRefreshTime);
		mTVLastRefreshTime.setText(time);
	}

	public void setRefreshHeader() {
		// Hides the header at once, with no animation and no change of state.
		mRefreshHeader.setPadding(0, -mHeaderHeightI, 0, 0);
	}

	public boolean isRVOriginalState() {
		// Exact comparison, so any point of a running padding animation counts as not original.
		return mRefreshHeader.getPaddingTop() == -mHeaderHeightI;
	}

	@Override
	public void setSelection(int position) {
		// While the header is open the selection is ignored; the outcome is recorded in
		// mIsRVOriginalStateB for mHandler.
		if (isRVOriginalState()) {
			mIsRVOriginalStateB = true;
			super.setSelection(position);
		} else {
			mIsRVOriginalStateB = false;
		}
	}


	/**
	 * 重写OnScrollListener，以免与listview自己的滚动状态监听方法冲突
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		// Only stored; setAction's listener forwards onScroll to it, and onScrollStateChanged is
		// not forwarded.
		mOnScrollListener = onScrollListener;
	}

	/**
	 * 为方便计算，记录在mRefreshHeader的Padding还原到初始值时，ListView是否准备就绪，即列表位置在顶部
	 */
	private boolean mIsRVOriginalStateB;

	protected boolean mIsFirstVisible = true;

	@SuppressLint("ResourceAsColor")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mIsRVOriginalStateB) {
				System.out.println("进入正在刷新状态");
				updateNightView();

				CURRENT_STATE = REFRESHING;
				updateRefreshState(CURRENT_STATE);
				moveLinePath(-mHeaderHeightI, 0, null, false,0);
			}
		}
	};

	
}

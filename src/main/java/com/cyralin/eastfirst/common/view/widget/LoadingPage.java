/*
 * Stacks a loading view, an error view and an empty view in one FrameLayout, and shows whichever
 * one matches the int state mStateI; the success view comes from the subclass and is built only
 * when first needed. show(flag, isclicked) stores the flag and resets any finished state to
 * UNLOAD. It then queues a RunnableTask, which calls the subclass's onLoad(flag) through
 * ThreadPoolManager. The task writes the returned ResultState into mStateI inside
 * UIUtils.runOnUiThread, and showPage then sets every view's visibility from that state.
 * Subclasses supply onLoad, onCreateSuccessedView and refreshListView, and mFlag carries the last
 * flag between show, the reload buttons and the task.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.Holder;
import com.cyralin.eastfirst.utils.UIUtils;

/**
 * 创建不同类型的Page，如请求数据前的一个Page，网络加载失败的一个Page，数据为空的一个Page，数据成功显示的一个Page
 * 
 */
public abstract class LoadingPage extends FrameLayout {

	/** 当前状态 */
	private int mStateI;
	/**
	 * States 2 to 5 carry the same numbers as the ResultState constants, so RunnableTask can store
	 * onLoad's getValue() straight into mStateI; UNLOAD and LOADING both map to the loading view.
	 */
	private final int STATE_UNLOAD = 0;
	private final int STATE_LOADING = 1;
	private final int STATE_ERROR = 2;
	private final int STATE_EMPTY = 3;
	private final int STATE_SUCCESSED = 4;
	private final int STATE_REFRESH = 5;

	/** 声明真正需要显示的视图 */
	private View mLoadingView;
	/**
	 * Error and empty pages are inflated from the same layout_empty; only the state that shows
	 * them tells them apart.
	 */
	private View mErrorView;
	private View mEmptyView;
	private View mSuccessedView;

	private LinearLayout mLLLoading;
	/**
	 * The ll_empty containers of those two pages, kept so setMode can recolour their backgrounds
	 * for night mode.
	 */
	private LinearLayout mErrorLLLoading;
	private LinearLayout mEmptyLLLoading;

	/**
	 * A single LayoutParams instance is passed to every addView here, so each child fills the
	 * whole page.
	 */
	private FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	private AnimationDrawable mIVLoadingAnimation;

	/**
	 * All state views are built and added during construction, while the success view waits for
	 * the first successful load.
	 */
	public LoadingPage(Context context) {
		super(context);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Starting in UNLOAD makes the first showPage display the loading view.
		mStateI = STATE_UNLOAD;
		// Each null check means a view is inflated and added only once per instance.
		if (mLoadingView == null) {
			mLoadingView = UIUtils.inflate(R.layout.layout_loading);
			if (mIVLoadingAnimation != null) {
				mIVLoadingAnimation.start();
			}
			addView(mLoadingView, mLayoutParams);
		}

		if (mErrorView == null) {
			mErrorView = UIUtils.inflate(R.layout.layout_empty);
			TextView btnReload = (TextView) mErrorView.findViewById(R.id.bt_reload);
			mErrorLLLoading = (LinearLayout) mErrorView.findViewById(R.id.ll_empty);
			// On the error page, show() resets ERROR to UNLOAD, queues a new load with the
			// previous flag and posts showPage itself; the extra showSafePage(true) posts it
			// again, and both runs show the loading view until the result arrives.
			btnReload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					show(mFlag, true);
					showSafePage(true);
				}
			});
			addView(mErrorView, mLayoutParams);
		}

		if (mEmptyView == null) {
			mEmptyView = UIUtils.inflate(R.layout.layout_empty);
			TextView btnReload = (TextView) mEmptyView.findViewById(R.id.bt_reload);
			mEmptyLLLoading = (LinearLayout) mEmptyView.findViewById(R.id.ll_empty);
			btnReload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// From EMPTY, show() queues a load but does not post showPage, so this call is
					// what swaps the empty page for the loading view.
					show(mFlag, true);
					showSafePage(true);
				}
			});
			addView(mEmptyView, mLayoutParams);
		}

		// Colours are applied before the first showPage, which runs through UIUtils.runOnUiThread
		// like every other showPage call made outside RunnableTask.
		setMode();
		showSafePage(false);
	}

	/**
	 * Public so it can be run again after AppConfig.isNightMode changes; each helper picks the
	 * night background or item_unselected and skips a container that was never found.
	 */
	public void setMode() {
		setErrorViewMode();
		setLoadingViewMode();
		setEmptyViewMode();
	}
	
	@SuppressLint("ResourceAsColor") 
	private void setErrorViewMode() {
		if(mErrorLLLoading!=null) {
			if (AppConfig.isNightMode) {
				UIUtils.setBackgroundColor(mErrorLLLoading,R.color.night_refresh_header_background);
			} else {
				UIUtils.setBackgroundColor(mErrorLLLoading,R.color.item_unselected);
			}
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	private void setLoadingViewMode() {
		if(mLLLoading!=null) {
			if (AppConfig.isNightMode) {
				UIUtils.setBackgroundColor(mLLLoading,R.color.night_refresh_header_background);
			} else {
				UIUtils.setBackgroundColor(mLLLoading,R.color.item_unselected);
			}
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	private void setEmptyViewMode() {
		if(mEmptyLLLoading!=null) {
			if (AppConfig.isNightMode) {
				UIUtils.setBackgroundColor(mEmptyLLLoading,R.color.night_refresh_header_background);
			} else {
				UIUtils.setBackgroundColor(mEmptyLLLoading,R.color.item_unselected);
			}
		}
	}
	
	/**
	 * isclicked passes through unchanged so showPage can decide whether to call refreshListView.
	 */
	public void showSafePage(final boolean isclicked) {
		UIUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showPage(isclicked);
			}
		});
	}
	

	/**
	 * 所有非UI相关的操作都不应该放在这里
	 * 具体的展示某一个page
	 * @param isclicked 界面是否被点击触发的刷新操作，为true且加载成功时执行refreshListView()
	 */
	private void showPage(boolean isclicked) {
		// 根据不同的状态显示不同的View
		if (mLoadingView != null) {
			// Loading view is visible for UNLOAD and LOADING and hidden for every result state.
			mLoadingView.setVisibility((mStateI == STATE_UNLOAD || mStateI == STATE_LOADING) ? View.VISIBLE : View.GONE);
		}
		if (mErrorView != null) {
			mErrorView.setVisibility(mStateI == STATE_ERROR ? View.VISIBLE : View.GONE);
		}
		if (mEmptyView != null) {
			if (mStateI == STATE_EMPTY) {
				// Holder.flag mirrors the empty page: 0 while mStateI is EMPTY and 1 otherwise,
				// updated on every showPage call.
				Holder.flag = 0;
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				Holder.flag = 1;
				mEmptyView.setVisibility(View.GONE);
			}
		}
		// 成功的View
		if (mSuccessedView == null && (mStateI == STATE_SUCCESSED || mStateI == STATE_REFRESH)) {
			// Added after the state views, so it is the last child and draws above them; later
			// SUCCESSED or REFRESH states reuse the same instance.
			mSuccessedView = onCreateSuccessedView();
			addView(mSuccessedView, mLayoutParams);
		}
		if (mSuccessedView != null) {
			mSuccessedView.setVisibility((mStateI == STATE_SUCCESSED || mStateI == STATE_REFRESH) ? View.VISIBLE : View.GONE);
			// Only SUCCESSED (4) together with a click-driven load triggers refreshListView; for
			// example, a reload tap that returns SUCCESSED refreshes the list, while the first
			// load with isclicked false only reveals it, and REFRESH never refreshes.
			if (mStateI == 4 && isclicked) {
				refreshListView();
			}
		}
		if(mStateI == STATE_SUCCESSED) {
			
		}
	}
	
	public abstract void refreshListView();
	
	/**
	 *  刷新时状态显示处理
	 */
	public void setRefreshStateView() {
		// Sets visibility directly without touching mStateI, so the next showPage call overrides
		// it from the state.
		if (mRefreshView != null) {
			mRefreshView.setVisibility(View.VISIBLE);
		}
		if (mSuccessedView != null) {
			mSuccessedView.setVisibility(View.VISIBLE);
		}
	}

	public void showSuccessedView(boolean visiable) {
		if (mRefreshView != null) {
		}
		if (mSuccessedView != null) {
			mSuccessedView.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Like showSuccessedView, this bypasses mStateI, so the next showPage can undo it.
	 */
	public void showErrorView(boolean visiable) {
		if (mErrorView != null) {
			mErrorView.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}
	}

	public void showNotifyInfo(String notifyInfo) {
	}

	public void hiddenNotifyInfo(boolean showAnim) {
		if (mNotifyContent == null) {
			return;
		}
		if (!showAnim) {
			// Does nothing while mNotifyContent is still null.
			mNotifyContent.setVisibility(View.GONE);
		} else {
			// With RELATIVE_TO_SELF the y delta goes from 0 to -1, so the view slides up by its
			// own full height; it is set to GONE only when the animation ends.
			final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			anim.setDuration(750);
			anim.setInterpolator(new AccelerateInterpolator(0.6f));
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mNotifyContent.setVisibility(View.GONE);
				}
			});

			// new Handler() binds to the calling thread's Looper, so this needs a thread that has
			// one; the animation starts 50 ms later.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					mNotifyContent.startAnimation(anim);
				}
			}, 50);
		}

	}

	/**
	 * 提供的接口类
	 * @param isclicked 是否为点击界面触发
	 */
	public void show(String flag,boolean isclicked) {
		// Stored before the task is queued because RunnableTask reads mFlag, not a copy, when it
		// calls onLoad.
		mFlag = flag;
		int tempState = mStateI;
		// Any finished state goes back to UNLOAD so a new load starts; the state stays UNLOAD
		// until a result arrives, so each call made before then queues another task.
		if (mStateI == STATE_EMPTY || mStateI == STATE_ERROR || mStateI == STATE_SUCCESSED || mStateI == STATE_REFRESH) {
			mStateI = STATE_UNLOAD;
		}
		if (mStateI == STATE_UNLOAD) {
			ThreadPoolManager.getInstance().execute(new RunnableTask(isclicked), true);
		}

		// Only a previous ERROR state switches the page right away, to the loading view; after
		// EMPTY or SUCCESSED the old page stays visible until the new result comes in.
		if (tempState == STATE_ERROR) {
			showSafePage(isclicked);
		}

	}

	/**
	 * 在后台加载数据，并在主线程根据结果显示页面
	 *
	 * 是否点击刷新
	 * 为true 且加载成功时刷新界面
	 */
	class RunnableTask implements Runnable {
		/**
		 * Captured per task, so a click-driven load still refreshes the list even if a later show
		 * call passes false.
		 */
		private boolean isclicked = false;
		public RunnableTask(boolean isclicked){
			this.isclicked = isclicked;
		}
		@Override
		public void run() {
			// onLoad runs on the thread ThreadPoolManager gives the task, and only its result
			// crosses to the UI thread.
			final ResultState onLoad = onLoad(mFlag);
			UIUtils.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// A null result leaves mStateI and every visibility unchanged, so the page
					// stays on whatever it showed, usually the loading view.
					if (onLoad != null) {
						mStateI = onLoad.getValue();
						showPage(isclicked);
					}
					
				}
			});
			
			
		}
	}

	/**
	 * 创建成功的View
	 * 
	 */
	public abstract View onCreateSuccessedView();

	
	private View mRefreshView;

	private View mNotifyContent;
	/**
	 * The last flag passed to show(), reused by the reload buttons and by every queued
	 * RunnableTask.
	 */
	private String mFlag;

	/**
	 * 加载数据
	 * 
	 */
	public abstract ResultState onLoad(String flag);

	/**
	 * The values match STATE_ERROR through STATE_REFRESH above, so getValue() can be assigned to
	 * mStateI directly.
	 */
	public enum ResultState {
		STATE_ERROR(2), STATE_EMPTY(3), STATE_SUCCESSED(4),STATE_REFRESH(5);
		private int value;

		ResultState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}

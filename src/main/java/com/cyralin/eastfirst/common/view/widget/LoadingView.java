/*
 * Inflates layout_loading into this LinearLayout and switches its no-network and fail-loading rows
 * on or off, with text colours chosen by AppConfig.isNightMode. The no-network icon is not in the
 * layout: mOnFilureRunnable creates it once, and a Handler on the main Looper inserts it at the
 * front of the no-network row and shows that row. Click listeners set on this view go to the
 * no-network row instead.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.UIUtils;

public class LoadingView extends LinearLayout {
	/** 没有网络 */
	private LinearLayout mLayoutNonetwork;
	/** 加载失败 */
	private LinearLayout mLayoutFailLoading;
	/** 没有网络 */
	private TextView mTvNonetwork;
	/** 加载失败 */
	private TextView mTvFailLoading;
	/** 加载图标 */
	private ImageView mIvLoading;
	/**
	 * Only needs to differ from other what codes this handler receives; it marks the insert-icon
	 * message.
	 */
	private static final int ADD_FAILURE_VIEW = 500;
	/**
	 * Runs through post(); once the icon exists it returns at once, otherwise it creates the icon
	 * and leaves the addView to handleMessage.
	 */
	private Runnable mOnFilureRunnable = new Runnable() {
		@Override
		public void run() {
			if (mIvNoNetwork != null) {
				return;
			}
			mIvNoNetwork = new ImageView(getContext());
			mIvNoNetwork.setImageResource(R.drawable.load_network_error);
			handler.sendEmptyMessage(ADD_FAILURE_VIEW);
		}
	};
	private ImageView mIvNoNetwork;

	/**
	 * Both constructors bind it to the main Looper, but only the AttributeSet version detaches the
	 * icon from any old parent before inserting it at index 0.
	 */
	Handler handler;

	public LoadingView(Context context) {
		super(context);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ADD_FAILURE_VIEW) {
					mLayoutNonetwork.addView(mIvNoNetwork, 0);
					mLayoutNonetwork.setVisibility(View.VISIBLE);
				}
			}
		};
		// attachToRoot is true, so the layout's rows become children of this view before initView
		// looks them up.
		LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ADD_FAILURE_VIEW) {
					// 先从原父布局移除，并去掉已有的图标
					if (mIvNoNetwork.getParent() != null) {
						((ViewGroup) mIvNoNetwork.getParent()).removeView(mIvNoNetwork);
					}
					// Worked case: a row holding [old icon, text] has two children, so index 0 is
					// removed and the new icon gives [icon, text]; a row holding only the text is
					// left alone.
					if (mLayoutNonetwork.getChildCount() > 1) {
						mLayoutNonetwork.removeViewAt(0);
					}
					mLayoutNonetwork.addView(mIvNoNetwork, 0);
					mLayoutNonetwork.setVisibility(View.VISIBLE);
				}
			}
		};
		LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
		initView();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is attached to the no-network row, not to this view; a null listener is
		// stored but not applied, so the row keeps its previous one.
		mListener = l;
		if (mListener != null) {
			mLayoutNonetwork.setOnClickListener(mListener);
		}
	}

	private View.OnClickListener mListener;

	private void initView() {
		mLayoutNonetwork = (LinearLayout) findViewById(R.id.ll_not_network);
		mLayoutFailLoading = (LinearLayout) findViewById(R.id.ll_fail_laoding);
		mTvNonetwork = (TextView) findViewById(R.id.tv_not_network);
		mTvFailLoading = (TextView) findViewById(R.id.tv_fail_laoding);
		mIvLoading = (ImageView) findViewById(R.id.iv_loding);
		updateNightView();
	}

	/**
	 * Hides both rows; the loading ImageView is not touched here or in onLoadingSucess.
	 */
	public void onLoading() {
		mLayoutFailLoading.setVisibility(View.GONE);
		mLayoutNonetwork.setVisibility(View.GONE);
	}

	/** 加载失败 */
	public void onLoadingFailur() {
		// Shows the no-network row even if its icon has not been created yet.
		mLayoutNonetwork.setVisibility(View.VISIBLE);
	}

	public void onFailur() {
	}

	/** 没有网络 */
	public void onNonetwork() {
		// Locks on this view; without an icon the row turns visible only once the posted runnable
		// has created the icon and the handler has inserted it.
		synchronized (this) {
			if (mIvNoNetwork != null) {
				mLayoutNonetwork.setVisibility(View.VISIBLE);
			} else {
				post(mOnFilureRunnable);
			}
		}
	}

	/** 没有网络 */
	public void onNonetwork(boolean type) {
		synchronized (this) {
			if (mIvNoNetwork != null) {
				// true shows and false hides the no-network layout once its icon exists; before
				// that, true schedules the icon and ends up visible, false hides the layout.
				if (type) {
					mLayoutNonetwork.setVisibility(View.VISIBLE);
				} else {
					mLayoutNonetwork.setVisibility(View.GONE);
				}
			} else if (type) {
				post(mOnFilureRunnable);
			} else {
				mLayoutNonetwork.setVisibility(View.GONE);
			}
		}
	}

	public void onLoadingSucess() {
		mLayoutFailLoading.setVisibility(View.GONE);
		mLayoutNonetwork.setVisibility(View.GONE);
	}
	
	/**
	 * Night mode uses color_3 and day mode color_7, applied to both row texts.
	 */
	public void updateNightView() {
		if(AppConfig.isNightMode) {
			mTvNonetwork.setTextColor(UIUtils.getColor(R.color.color_3));
			mTvFailLoading.setTextColor(UIUtils.getColor(R.color.color_3));
		} else {
			mTvNonetwork.setTextColor(UIUtils.getColor(R.color.color_7));
			mTvFailLoading.setTextColor(UIUtils.getColor(R.color.color_7));
		}
	}
}

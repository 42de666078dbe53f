/*
 * Builds a reusable top bar by inflating widget_title_bar into itself. It keeps references to the
 * background child, the left button group, the second left button, the title, the right button
 * group and the bottom divider. Every constructor runs initView, which finds these views and sends
 * clicks from the left group, the second left button and the right group through one shared
 * listener. initView also shrinks text when the screen width is 480 or less and applies day or
 * night colours. Callers then adjust the bar through the setters and register the callback
 * interfaces. The shared listener reads those callbacks at click time, so they can be set or
 * replaced at any point.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ActivityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class TitleBar extends RelativeLayout {

	/**
	 * Child view that carries the bar's colour. Once initView has found it, the background
	 * overrides send their values to it.
	 */
	private View mTitleBarBgV;

	/**
	 * Clickable container matched by id in mOnClickListener; clicks on it go to the left callback.
	 */
	private LinearLayout mTitleLeftLl; // 左边布局最下层布局
	private ImageView mLeftImgBtn; // 左边图标按钮
	private TextView mLeftImgBtnTextTv;// 左边按钮对应的文字

	private TextView mLeftSecondBtnTv;// 左二按钮

	private TextView mTitelText; // 自定义title

	private LinearLayout mTitleRightLl; // 右边布局最下层布局
	private ImageView mRightImgBtn; // 右边图标按钮
	private TextView mRightBtnTv;// 右边按钮

	private View mBottomDivider;

	private Context mContext;

	/**
	 * Read only when a click arrives, so any of these may be null. A null left or right callback
	 * makes that click do nothing.
	 */
	private LeftBtnOnClickListener mLeftBtnOnClickListener;
	private LeftSecondBtnOnClickListener mLeftSecondBtnOnClickListener;
	private RightBtnOnClickListener mRightBtnOnClickListener;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Every constructor calls this. Calling it again would inflate a second copy of the layout
	 * into the bar.
	 */
	public void initView(Context context) {
		this.mContext = context;

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);

		// With attachToRoot true, the inflated views become children of this RelativeLayout and
		// the returned view is the bar itself. The lookups below therefore search its new
		// children.
		View view = layoutInflater.inflate(R.layout.widget_title_bar, this,
				true);

		// 获取ID
		mTitleBarBgV = view.findViewById(R.id.v_titleBarWidget_titleBarBg);

		mTitleLeftLl = (LinearLayout) view
				.findViewById(R.id.ll_widgetTitleBar_left);
		// The listener goes on the container, not the icon, because mOnClickListener dispatches on
		// the container's id.
		mTitleLeftLl.setOnClickListener(mOnClickListener);

		mLeftImgBtn = (ImageView) view
				.findViewById(R.id.imgBtn_titleBarWidget_leftImgBtn);
		mLeftImgBtnTextTv = (TextView) view
				.findViewById(R.id.tv_titleBarWidget_leftImgBtnText);

		mLeftSecondBtnTv = (TextView) view
				.findViewById(R.id.tv_titleBarWidget_leftSecondBtn);
		mLeftSecondBtnTv.setOnClickListener(mOnClickListener);

		mTitelText = (TextView) view
				.findViewById(R.id.tv_titleBarWidget_titelText);

		mTitleRightLl = (LinearLayout) view
				.findViewById(R.id.ll_widgetTitleBar_right);
		mTitleRightLl.setOnClickListener(mOnClickListener);

		mRightImgBtn = (ImageView) view
				.findViewById(R.id.imgBtn_titleBarWidget_rightImgBtn);
		mRightBtnTv = (TextView) view
				.findViewById(R.id.tv_titleBarWidget_rightBtn);

		mBottomDivider = view.findViewById(R.id.v_titleBarWidget_bottomDivider);

		// On narrow screens all four labels get fixed smaller sizes; wider screens keep the sizes
		// from the layout.
		int screenWidth = ScreenUtils.getScreenWidth(mContext);

		if (screenWidth <= 480) {

			mLeftImgBtnTextTv.setTextSize(ResourceUtils.sp2px(9f));
			mLeftSecondBtnTv.setTextSize(ResourceUtils.sp2px(9f));
			mTitelText.setTextSize(ResourceUtils.sp2px(10f));
			mRightBtnTv.setTextSize(ResourceUtils.sp2px(9f));

		}

		// Runs last so the colours land on views that now exist. Nothing here watches
		// AppConfig.isNightMode, so callers must call this again after it changes.
		updateNightView();

	}
	
	
	public TextView getmRightBtnTv() {
		return mRightBtnTv;
	}
	
	/**
	 * TextView.setTextSize with a single argument treats the value as sp.
	 */
	public void setRightTextSize(int textSize){
		mRightBtnTv.setTextSize(textSize);
	}
	
	/**
	 * Expects LinearLayout.HORIZONTAL or VERTICAL, which places the right icon and text side by
	 * side or stacked.
	 */
	public void setRightLlOrientation(int orientation){
		mTitleRightLl.setOrientation(orientation);
		mTitleRightLl.invalidate();
	}

	public void setRightImgBtnVisibility(int visibility) {
		mRightImgBtn.setVisibility(visibility);
	}

	public void setRightBtnTvVisibility(int visibility) {
		mRightBtnTv.setVisibility(visibility);
	}

	/**
	 * Overwrites the background, back icon, all four label colours and the divider. Any colour or
	 * left icon set earlier through the setters is lost.
	 */
	public void updateNightView() {
		if (AppConfig.isNightMode) {
			mTitleBarBgV.setBackgroundColor(getResources().getColor(
					R.color.layout_bg_night_color));
			mLeftImgBtn.setImageResource(R.drawable.back_title_night);
			mLeftImgBtnTextTv.setTextColor(getResources().getColor(
					R.color.text_night_color_one));
			mLeftSecondBtnTv.setTextColor(getResources().getColor(
					R.color.text_night_color_one));
			mTitelText.setTextColor(getResources().getColor(
					R.color.text_night_color_one));
			mRightBtnTv.setTextColor(getResources().getColor(
					R.color.text_night_color_one));
			mBottomDivider
					.setBackgroundResource(R.drawable.titlebar_top_line_gradual_day);
		} else {
			mTitleBarBgV.setBackgroundColor(getResources().getColor(
					R.color.activity_background));
			mLeftImgBtn.setImageResource(R.drawable.back_title_day);
			mLeftImgBtnTextTv.setTextColor(getResources().getColor(
					R.color.hint_text_color));
			mLeftSecondBtnTv.setTextColor(getResources().getColor(
					R.color.hint_text_color));
			mTitelText.setTextColor(getResources().getColor(
					R.color.font_login_black));
			mRightBtnTv.setTextColor(getResources().getColor(
					R.color.hint_text_color));
			mBottomDivider
					.setBackgroundResource(R.drawable.titlebar_top_line_gradual_day);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		// mTitleBarBgV is null until initView has found it, for example during the superclass
		// constructor. Until then the bar itself takes the background; after that only the
		// background child does.
		if (null == mTitleBarBgV) {
			super.setBackgroundResource(resid);
		} else {
			mTitleBarBgV.setBackgroundResource(resid);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Follows the same rule as setBackgroundResource: the bar itself before initView, the
		// background child after.
		if (null == mTitleBarBgV) {
			super.setBackgroundColor(color);
		} else {
			mTitleBarBgV.setBackgroundColor(color);
		}
	}

	/**
	 * 获取title bar的背景View
	 * 
	 * @return
	 */
	public View getTitleBarBackgroundView() {
		return mTitleBarBgV;
	}

	/**
	 * The null checks in these setters cover calls made before initView has found the views.
	 */
	public void setLeftImgBtnImg(int resid) {
		if (null != mLeftImgBtn) {
			mLeftImgBtn.setImageResource(resid);
		}
	}

	public void setLeftImgBtnText(String text) {
		if (null != mLeftImgBtnTextTv) {
			mLeftImgBtnTextTv.setText(text);
		}
	}

	public void setLeftImgBtnTextColor(int color) {
		if (null != mLeftImgBtnTextTv) {
			mLeftImgBtnTextTv.setTextColor(color);
		}
	}

	/**
	 * Takes a colour resource id and resolves it, unlike setLeftImgBtnTextColor, which takes a
	 * packed colour.
	 */
	public void setLeftTextColor(int id) {
		if (null != mLeftImgBtnTextTv) {
			mLeftImgBtnTextTv.setTextColor(getResources().getColor(id));
		}
	}

	public void setLeftSecondBtnText(String text) {
		if (null != mLeftSecondBtnTv) {
			mLeftSecondBtnTv.setText(text);
		}
	}

	public void setLeftSecondBtnTextColor(int color) {
		if (null != mLeftSecondBtnTv) {
			mLeftSecondBtnTv.setTextColor(color);
		}
	}

	/**
	 * Takes a colour resource id for the second left button.
	 */
	public void setLeftCloseColor(int id) {
		if (null != mLeftSecondBtnTv) {
			mLeftSecondBtnTv.setTextColor(getResources().getColor(id));
		}
	}

	public void setTitleTextSize(float size) {
		if (null != mTitelText) {
			mTitelText.setTextSize(size);
		}
	}

	public void setTitelText(String text) {
		if (null != mTitelText) {
			mTitelText.setText(text);
		}
	}

	public void setTitelTextColor(int color) {
		if (null != mTitelText) {
			mTitelText.setTextColor(color);
		}
	}

	/**
	 * Resource-id form of setTitelTextColor.
	 */
	public void setContentTitleTextColor(int id) {
		if (null != mTitelText) {
			mTitelText.setTextColor(getResources().getColor(id));
		}
	}

	public void setRightImgBtn(int id) {
		if (null != mRightImgBtn) {
			mRightImgBtn.setImageResource(id);
		}
	}

	public void setRightBtnText(String text) {
		if (null != mRightBtnTv) {
			mRightBtnTv.setText(text);
		}
	}

	public void setRightBtnTextColor(int color) {
		if (null != mRightBtnTv) {
			mRightBtnTv.setTextColor(color);
		}
	}

	public void setRightTextColor(int id) {
		if (null != mRightBtnTv) {
			mRightBtnTv.setTextColor(getResources().getColor(id));
		}
	}

	/**
	 * Changes only the text button's background, not the right group's.
	 */
	public void setRightBtnBackgroundResource(int resid) {
		if (null != mRightBtnTv) {
			mRightBtnTv.setBackgroundResource(resid);
		}
	}

	public void setRightBtnPadding(int left, int top, int right, int bottom) {
		if (null != mRightBtnTv) {
			mRightBtnTv.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 控制左边图片按钮的显示
	 * 
	 * @param showLeftImgBtn
	 */
	public void showLeftImgBtn(boolean showLeftImgBtn) {
		if (null != mLeftImgBtn) {
			if (showLeftImgBtn) {
				mLeftImgBtn.setVisibility(View.VISIBLE);
			} else {
				mLeftImgBtn.setVisibility(View.GONE);
			}
		}
	}

	public void showLeftImgBtnText(boolean showLeftImgBtnText) {
		if (null != mLeftImgBtnTextTv) {
			if (showLeftImgBtnText) {
				mLeftImgBtnTextTv.setVisibility(View.VISIBLE);
			} else {
				mLeftImgBtnTextTv.setVisibility(View.GONE);
			}
		}
	}

	public void showLeftSecondBtn(boolean show) {
		if (null != mLeftSecondBtnTv) {
			if (show) {
				mLeftSecondBtnTv.setVisibility(View.VISIBLE);
			} else {
				mLeftSecondBtnTv.setVisibility(View.GONE);
			}
		}
	}

	public void showTitelText(boolean showTitelText) {
		if (null != mTitelText) {
			if (showTitelText) {
				mTitelText.setVisibility(View.VISIBLE);
			} else {
				mTitelText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 控制右边图片按钮的显示
	 * 
	 * @param showRightImgBtn
	 */
	public void showRightImgBtn(boolean showRightImgBtn) {
		// Showing the icon hides the text button, and showRightBtn does the reverse, so at most
		// one is visible. Hiding either one leaves the other as it was.
		if (null != mRightImgBtn) {
			if (showRightImgBtn) {
				mRightImgBtn.setVisibility(View.VISIBLE);
				mRightBtnTv.setVisibility(View.GONE);
			} else {
				mRightImgBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 控制右边文字按钮的显示
	 * 
	 * @param showRightBtn
	 */
	public void showRightBtn(boolean showRightBtn) {
		if (null != mRightBtnTv) {
			if (showRightBtn) {
				mRightBtnTv.setVisibility(View.VISIBLE);
				mRightImgBtn.setVisibility(View.GONE);
			} else {
				mRightBtnTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 控制底部分割线
	 * 
	 * @param show
	 */
	public void showBottomDivider(boolean show) {
		if (null != mBottomDivider) {
			if (show) {
				mBottomDivider.setVisibility(View.VISIBLE);
			} else {
				mBottomDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One listener for the three clickable areas, dispatched by view id. Ids other than these
	 * three fall through and do nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ll_widgetTitleBar_left:
				if (null != mLeftBtnOnClickListener) {
					mLeftBtnOnClickListener.onClick();
				}
				break;
			case R.id.tv_titleBarWidget_leftSecondBtn:
				// Without a callback, the second left button falls back to ActivityUtils.goBack
				// with the bar's context. The left and right areas have no such fallback.
				if (mLeftSecondBtnOnClickListener != null) {
					mLeftSecondBtnOnClickListener.onClick();
				} else {
					ActivityUtils.goBack(mContext);
				}
				break;
			case R.id.ll_widgetTitleBar_right:
				if (null != mRightBtnOnClickListener) {
					mRightBtnOnClickListener.onClick();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 左边图片按钮点击回调接口
	 */
	public interface LeftBtnOnClickListener {
		public void onClick();
	}

	/**
	 * 左二按钮
	 * 
	 * @param mLeftSecondBtnOnClickListener
	 */
	public void setLeftSecondBtnOnClickListener(
			LeftSecondBtnOnClickListener mLeftSecondBtnOnClickListener) {
		// Passing null restores the goBack fallback for this button.
		this.mLeftSecondBtnOnClickListener = mLeftSecondBtnOnClickListener;
	}

	/**
	 * 左二点击回调
	 * 
	 */
	public interface LeftSecondBtnOnClickListener {
		public void onClick();
	}

	/**
	 * 右边文字按钮点击回调接口
	 */
	public interface RightBtnOnClickListener {
		public void onClick();
	}

	public void setLeftBtnOnClickListener(
			LeftBtnOnClickListener leftBtnOnClickListener) {
		// Replaces any earlier callback; passing null makes left clicks do nothing.
		this.mLeftBtnOnClickListener = leftBtnOnClickListener;
	}

	public void setRightBtnOnClickListener(
			RightBtnOnClickListener rightBtnOnClickListener) {
		// Replaces any earlier callback; clicks anywhere in the right container reach it,
		// whichever of icon or text is showing.
		this.mRightBtnOnClickListener = rightBtnOnClickListener;
	}

}

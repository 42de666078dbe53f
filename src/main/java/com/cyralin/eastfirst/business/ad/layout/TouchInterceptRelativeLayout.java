/*
 * Passes every touch event to an optional TouchInterceptor before RelativeLayout's normal
 * dispatch. Dispatch then always continues, and its result is returned unchanged, so the
 * interceptor sees events without taking part in who consumes them.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.cyralin.eastfirst.business.ad.listener.TouchInterceptable;
import com.cyralin.eastfirst.business.ad.listener.TouchInterceptor;

/**
 * 分发触摸事件前先通知拦截器的布局
 */
public class TouchInterceptRelativeLayout extends RelativeLayout implements TouchInterceptable {

	/**
	 * Null until set, and in that state events dispatch exactly as in a plain RelativeLayout.
	 */
	private TouchInterceptor touchInterceptor;

	public TouchInterceptRelativeLayout(Context context) {

		super(context);
	}

	public TouchInterceptRelativeLayout(Context context, @Nullable AttributeSet attrs) {

		super(context, attrs);
	}

	public TouchInterceptRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public TouchInterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
	                                    int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Called before super, so the interceptor sees each event, including ones later consumed
		// by a child.
		if (touchInterceptor != null) {
			touchInterceptor.onInterceptTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setTouchInterceptor(TouchInterceptor touchInterceptor) {

		this.touchInterceptor = touchInterceptor;
	}

}

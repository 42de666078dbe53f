/*
 * Passes every touch event to an optional TouchInterceptor before LinearLayout's normal dispatch.
 * Dispatch then always continues, and its result is returned unchanged whatever the interceptor
 * does.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cyralin.eastfirst.business.ad.listener.TouchInterceptable;
import com.cyralin.eastfirst.business.ad.listener.TouchInterceptor;

/**
 * 分发触摸事件前先通知拦截器的布局
 */
public class TouchInterceptLinearLayout extends LinearLayout implements TouchInterceptable {


	/**
	 * Null until set, and in that state events dispatch exactly as in a plain LinearLayout.
	 */
	private TouchInterceptor touchInterceptor;

	public TouchInterceptLinearLayout(Context context) {

		super(context);
	}

	public TouchInterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchInterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public TouchInterceptLinearLayout(Context context, AttributeSet attrs, int
			defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Runs before children see the event, so the interceptor observes every event, including
		// ones a child later consumes.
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

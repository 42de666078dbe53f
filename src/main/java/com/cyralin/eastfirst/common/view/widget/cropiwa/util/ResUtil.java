/*
 * Wraps a Context to read color and dimension resources as ints; dimen rounds the float pixel
 * size, so a 10.6px dimension yields 11.
 */
package com.cyralin.eastfirst.common.view.widget.cropiwa.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

public class ResUtil {

	private Context context;

	public ResUtil(Context context) {
		this.context = context;
	}

	@ColorInt
	public int color(@ColorRes int resId) {
		return context.getResources().getColor(resId);
	}

	public int dimen(@DimenRes int resId) {
		return Math.round(context.getResources().getDimension(resId));
	}

}

package com.cyralin.eastfirst.business.newsstream.util;

import android.graphics.drawable.Drawable;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The application's colours and drawables by resource id, for views that set them in code.
 */
public class ColorResolver {

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ResourceUtils.getContext().getResources().getDrawable(resId);
    }
}

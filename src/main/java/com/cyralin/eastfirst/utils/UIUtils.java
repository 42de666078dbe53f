package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * View helpers on the application's resources.
 */
public class UIUtils {

    public static View inflate(int layoutId) {
        return ResourceUtils.inflateLayout(layoutId);
    }

    public static void setBackgroundColor(View view, int colorRes) {
        view.setBackgroundColor(ResourceUtils.getColor(colorRes));
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static Context getContext() {
        return ResourceUtils.getContext();
    }

    public static void showToast(String text) {
        ResourceUtils.showToast(text);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ResourceUtils.getDisplayMetrics(context);
    }

    public static int getColor(int colorRes) {
        return ResourceUtils.getColor(colorRes);
    }

    public static void runOnUiThread(Runnable r) {
        ResourceUtils.runOnUiThread(r);
    }

    public static int dip2px(float dp) {
        return ResourceUtils.dip2px(dp);
    }
}

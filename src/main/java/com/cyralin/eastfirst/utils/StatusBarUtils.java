package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** The status bar of a screen that draws its own top. */
public class StatusBarUtils {
    /** The screen's content is laid out under a transparent status bar. */
    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}

package com.cyralin.common.utils;

import android.view.View;

/** A view's look: its alpha (night mode dims icons and pictures). */
public class ViewUtils {

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}

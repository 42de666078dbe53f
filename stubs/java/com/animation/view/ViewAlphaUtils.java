/*
 * Stand-in for a small view-alpha helper that no registry serves (com.animation.view; the older
 * flow names it in several packages, all pointed here): only the member the flow calls, handed on
 * to NineOldAndroids' ViewHelper.
 */
package com.animation.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ViewAlphaUtils {

    public static void setAlpha(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }
}

package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/** A round picture (an avatar) in a ring of the colour setCircleBox gives. */
public class CircularWithBoxImage extends CircleImageView {
    private static final int BOX_WIDTH_DP = 2;

    public CircularWithBoxImage(Context context) {
        super(context);
    }

    public CircularWithBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleBox(int color) {
        setBorderWidth((int) (BOX_WIDTH_DP * getResources().getDisplayMetrics().density));
        setBorderColor(color);
    }
}

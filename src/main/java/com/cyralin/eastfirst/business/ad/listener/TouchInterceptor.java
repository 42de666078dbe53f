package com.cyralin.eastfirst.business.ad.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sees each touch on a view (an ad's, to know where it was tapped) before the view handles it.
 */
public interface TouchInterceptor {
    void onInterceptTouch(View view, MotionEvent event);
}

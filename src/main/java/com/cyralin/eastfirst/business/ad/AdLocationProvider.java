package com.cyralin.eastfirst.business.ad;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;

/**
 * Follows the touches on one ad view, for the location its click report carries.
 */
public class AdLocationProvider {
    private final View view;
    private final AdLocationInfo info = new AdLocationInfo();

    @SuppressLint("ClickableViewAccessibility")
    public AdLocationProvider(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                info.downX = (int) event.getX();
                info.downY = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                info.upX = (int) event.getX();
                info.upY = (int) event.getY();
            }
            return false;
        });
    }

    public AdLocationInfo getLocationInfo() {
        info.width = view.getWidth();
        info.height = view.getHeight();
        return info;
    }
}

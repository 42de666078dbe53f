package com.cyralin.eastfirst.common.view.widget.wheelview;

/**
 * Told when the user starts turning a wheel and when it has come to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

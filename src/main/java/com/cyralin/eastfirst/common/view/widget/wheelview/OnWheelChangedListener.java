package com.cyralin.eastfirst.common.view.widget.wheelview;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

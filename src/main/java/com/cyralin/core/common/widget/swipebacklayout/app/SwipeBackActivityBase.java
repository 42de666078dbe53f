package com.cyralin.core.common.widget.swipebacklayout.app;

import com.cyralin.core.common.widget.swipebacklayout.SwipeBackLayout;

/**
 * An activity that can be dragged away from the left edge.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setGestureEnabled(boolean isEnabled);

    void scrollToFinish();
}

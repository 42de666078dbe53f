package com.cyralin.eastfirst.common.view;

import com.cyralin.eastfirst.common.view.widget.ObservableScrollView;

/**
 * Told when an ObservableScrollView scrolls, with the new and old offsets.
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}

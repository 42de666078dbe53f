package com.cyralin.eastfirst.utils;

import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Lets a grid in a drag-to-close page scroll its own rows: while the grid is not at its top, its
 * parents are asked not to take the gesture, so the page is dragged only from the grid's top.
 */
public class GridScroller {

    public GridScroller(final GridView grid) {
        grid.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(grid.canScrollVertically(-1));
            }
            return false;
        });
    }
}

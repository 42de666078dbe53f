package com.cyralin.core.common.widget.mutithemebanner.utils;

import android.view.View;

/**
 * Finds a view of a banner page by its id.
 */
public class ViewFinder {
    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}

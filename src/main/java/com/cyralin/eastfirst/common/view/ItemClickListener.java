package com.cyralin.eastfirst.common.view;

import android.view.View;

/**
 * Told when an item's view is clicked, with the item's data.
 */
public interface ItemClickListener {
    void onClick(View view, Object data);
}

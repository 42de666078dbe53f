package com.cyralin.core.common.widget.state.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer that covers a page while it loads or after it failed to load.
 */
public abstract class StateLayout extends FrameLayout {

    public StateLayout(Context context) {
        super(context);
    }

    public interface OnRetryClickListener {
        void onRetryClick(View view);
    }
}

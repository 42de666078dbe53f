package com.cyralin.core.common.widget.swipebacklayout.app;

import android.app.Activity;
import android.view.View;

import com.cyralin.core.common.widget.swipebacklayout.SwipeBackLayout;

/**
 * Gives an activity a SwipeBackLayout: made in onActivityCreate, put around the window content in
 * onPostCreate.
 */
public class SwipeBackActivityHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        if (swipeBackLayout != null && swipeBackLayout.getParent() == null) {
            swipeBackLayout.attachToActivity(activity);
        }
    }

    public View findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void release() {
        activity = null;
    }
}

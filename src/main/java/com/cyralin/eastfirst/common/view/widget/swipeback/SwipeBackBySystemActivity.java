package com.cyralin.eastfirst.common.view.widget.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyralin.core.common.widget.swipebacklayout.SwipeBackLayout;

import com.cyralin.core.common.widget.swipebacklayout.app.SwipeBackActivityHelper;

/**
 * Base of the flow's screens: a screen that supports slide back can be dragged away from its
 * left edge, which finishes it.
 */
public class SwipeBackBySystemActivity extends FragmentActivity implements SwipeBackLayout.PanelListener {
    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (supportSlideBack()) {
            swipeBackHelper = new SwipeBackActivityHelper(this);
            swipeBackHelper.onActivityCreate();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (swipeBackHelper != null) {
            swipeBackHelper.onPostCreate();
        }
    }

    /** Whether the screen can be dragged away; screens that must stay (the splash, the home) say no. */
    protected boolean supportSlideBack() {
        return true;
    }

    /** The screen has been dragged away and finishes now. */
    @Override
    public void onPanelOpened(View panel) {
    }
}

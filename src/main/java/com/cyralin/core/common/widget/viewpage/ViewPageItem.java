package com.cyralin.core.common.widget.viewpage;

import android.view.View;

/**
 * One page of a CustomViewPager: its view, its tab title, and what it does when the pager adds
 * it, selects it or drops it.
 */
public abstract class ViewPageItem {

    public abstract View getView();

    public abstract String getTitle();

    public void onCreate() {
    }

    public void onSelected() {
    }

    public void onDestroy() {
    }
}

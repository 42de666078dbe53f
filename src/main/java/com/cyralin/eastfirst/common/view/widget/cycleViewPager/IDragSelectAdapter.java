/*
 * Lets a drag-selection handler set and query selection by item position.
 */
package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

public interface IDragSelectAdapter {

    void setSelected(int index, boolean selected);

    boolean isIndexSelectable(int index);

    int getItemCount();
}

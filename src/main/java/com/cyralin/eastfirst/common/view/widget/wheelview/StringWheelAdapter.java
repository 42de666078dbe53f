package com.cyralin.eastfirst.common.view.widget.wheelview;

import java.util.List;

/**
 * The entries of a WheelView: the first length date entries of a list.
 */
public class StringWheelAdapter {
    private final List<DateObject> items;
    private final int length;

    public StringWheelAdapter(List<DateObject> items, int length) {
        this.items = items;
        this.length = Math.min(length, items.size());
    }

    public int getItemsCount() {
        return length;
    }

    public String getItem(int index) {
        return index >= 0 && index < length ? items.get(index).getListItem() : null;
    }
}

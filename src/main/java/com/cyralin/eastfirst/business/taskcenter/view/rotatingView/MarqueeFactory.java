package com.cyralin.eastfirst.business.taskcenter.view.rotatingView;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the views a MarqueeView flips through, one for each item of its data.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected final Context context;
    private final List<T> views = new ArrayList<>();
    private MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        views.clear();
        if (data != null) {
            for (E item : data) {
                views.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.refreshViews();
        }
    }

    List<T> getMarqueeViews() {
        return views;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
}

package com.cyralin.eastfirst.business.taskcenter.view.rotatingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import cn.prireno.toutiao.R;

/**
 * A line that flips through the views of its factory, one every few seconds, each sliding up.
 */
public class MarqueeView extends ViewFlipper {
    private MarqueeFactory factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, R.anim.autobanner_up_in);
        setOutAnimation(context, R.anim.autobanner_up_out);
    }

    public void setMarqueeFactory(MarqueeFactory factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        refreshViews();
    }

    void refreshViews() {
        removeAllViews();
        for (Object view : factory.getMarqueeViews()) {
            addView((View) view);
        }
    }
}

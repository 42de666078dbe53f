package com.cyralin.eastfirst.business.taskcenter.view.rotatingView;

import android.content.Context;
import android.widget.TextView;

import cn.prireno.toutiao.R;

/**
 * The marquee's lines as texts.
 */
public class TextMarqueeFactory extends MarqueeFactory<TextView, String> {

    public TextMarqueeFactory(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(String data) {
        TextView view = (TextView) TextView.inflate(context, R.layout.item_task_center_marquee, null);
        view.setText(data);
        return view;
    }
}

package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.DensityUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** The message centre's title bar: the tabs' indicator (id magic_indicator) in the title's place. */
public class TitleBarForMessage extends TitleBar {
    public TitleBarForMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTitelText(false);
        MagicIndicator indicator = new MagicIndicator(context);
        indicator.setId(R.id.magic_indicator);
        LayoutParams lp = new LayoutParams(DensityUtils.dip2px(context, 240), DensityUtils.dip2px(context, 48));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(indicator, lp);
    }
}

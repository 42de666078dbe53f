package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The mine page's floating promotion: it fades while the page scrolls and shows again when the
 * page comes back.
 */
public class SuspensionPromotionView extends ImageView {

    public SuspensionPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(CustomScrollView scrollView) {
        scrollView.setScrollViewListener((view, x, y, oldx, oldy) -> setAlpha(0.3f));
    }

    public void resetShow() {
        setAlpha(1f);
    }
}

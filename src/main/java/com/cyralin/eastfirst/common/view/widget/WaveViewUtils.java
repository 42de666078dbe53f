package com.cyralin.eastfirst.common.view.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Moves a wave view's waves, round and round, until cancelled. */
public class WaveViewUtils {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));

    public WaveViewUtils(final CustomWareView view) {
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> view.setPhase((float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}

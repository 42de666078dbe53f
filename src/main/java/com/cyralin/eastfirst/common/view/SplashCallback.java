package com.cyralin.eastfirst.common.view;

/**
 * The splash's steps: the fallback move on when no ad shows in time, and the point from which ads
 * may load (the splash settings are in).
 */
public interface SplashCallback {
    void unregisterEventBusOnce();

    void onSplashDelayDone();
}

package com.cyralin.eastfirst.common.presentation.splash.config;

/**
 * How the splash shows its ads.
 */
public class SplashConfig {
    /** Seconds each ad stays on the splash. */
    public static final int showSecondsPerAd = 5;
}

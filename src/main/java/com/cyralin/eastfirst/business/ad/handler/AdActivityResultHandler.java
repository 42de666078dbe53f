package com.cyralin.eastfirst.business.ad.handler;

import android.app.Application;

/**
 * Handles what the ad pages (shop and partner apps) hand back; init keeps the application they
 * are opened from.
 */
public class AdActivityResultHandler {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}

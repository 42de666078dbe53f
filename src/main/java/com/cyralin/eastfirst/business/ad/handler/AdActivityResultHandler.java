package com.cyralin.eastfirst.business.ad.handler;

import android.app.Application;

/**
 * Handles what the ad pages (shop and partner apps) hand back. Those pages are not in the build
 * yet, so init has nothing to set up.
 */
public class AdActivityResultHandler {

    public static void init(Application app) {
    }
}

package com.cyralin.core.manager;

import android.app.Application;

/**
 * The core framework's start and end. No class in the build reads the application or the debug
 * mode from it yet, so it keeps nothing.
 */
public class CoreManager {

    public static void init(Application app, boolean isDebug) {
    }

    public static void destroy() {
    }
}

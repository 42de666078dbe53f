package com.cyralin.core.manager;

import android.app.Application;

/**
 * The core framework's state: the application and whether it runs in debug mode.
 */
public class CoreManager {
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static void destroy() {
        application = null;
    }
}

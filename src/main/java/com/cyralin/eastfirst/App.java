package com.cyralin.eastfirst;

import android.content.Context;

import java.util.UUID;

/**
 * The flow's application object. BaseApplicationLike hands it the context at start; screens reach
 * the application context through getInstance().getAppContext().
 */
public class App {
    private static final App INSTANCE = new App();
    private Context appContext;
    /** This run's session, which requests name. */
    private final String sessionKey = UUID.randomUUID().toString();

    public static App getInstance() {
        return INSTANCE;
    }

    public static void init(Context c) {
        INSTANCE.appContext = c.getApplicationContext();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public Context getAppContext() {
        return appContext;
    }
}

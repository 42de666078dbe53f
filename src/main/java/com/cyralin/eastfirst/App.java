package com.cyralin.eastfirst;

import android.content.Context;

/**
 * The flow's application object as its classes reach it.
 */
public class App {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}

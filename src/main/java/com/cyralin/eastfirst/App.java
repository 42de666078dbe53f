package com.cyralin.eastfirst;

import android.content.Context;

/**
 * The flow's application object. BaseApplicationLike hands it the context at start; no class in
 * the build reaches the application through App yet, so it keeps nothing.
 */
public class App {

    public static void init(Context c) {
    }
}

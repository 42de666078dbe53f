package com.cyralin.eastfirst.business.ota.update.helper;

import android.app.Activity;

/**
 * The app-update checker of a screen; type 0 is the automatic check of a screen's start, 1 the
 * one the user asks for.
 */
public class OtaUpdater {
    private final Activity activity;
    private final int type;

    public OtaUpdater(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
}

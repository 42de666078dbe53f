package com.cyralin.eastfirst.business.ota.update.helper;

import android.app.Activity;

/**
 * The app-update checker of a screen; type 0 is the automatic check of a screen's start, 1 the
 * one the user asks for. No screen in the build asks it to check yet, so it keeps nothing.
 */
public class OtaUpdater {

    public OtaUpdater(Activity activity, int type) {
    }
}

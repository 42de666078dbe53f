package com.cyralin.eastfirst.global;

import android.app.Activity;

import com.gx.easttv.core_framework.log.Logger;

/**
 * The parameters of the link the app was installed from, as the install-attribution service
 * hands them to the main screen. The service is not rebuilt (README) and hands over none; the
 * flow reads nothing of them, so they are only logged.
 */
public class ShareInstallHandler {

    public static void handle(Activity activity, String info) {
        Logger.d("ShareInstall: " + info);
    }
}

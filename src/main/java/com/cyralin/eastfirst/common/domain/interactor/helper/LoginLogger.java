package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.util.Log;

/** The login's log: an event, its outcome and the details. */
public class LoginLogger {

    public static void log(String event, String result, String detail) {
        Log.i("LoginLogger", event + " " + result + " " + detail);
    }
}

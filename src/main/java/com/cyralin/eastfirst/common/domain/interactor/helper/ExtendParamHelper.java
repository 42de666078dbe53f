package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an object that does not fit in an intent to the screen it opens: the opener keeps it
 * here under a key and puts the key in the intent ("extendParamKey"); the screen takes it out.
 */
public class ExtendParamHelper {
    private static ExtendParamHelper instance;
    private final Context context;
    private final Map<String, Object> params = new HashMap<>();

    private ExtendParamHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ExtendParamHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ExtendParamHelper(context);
        }
        return instance;
    }

    public synchronized Object get(String key) {
        return params.get(key);
    }

    public synchronized void remove(String key) {
        params.remove(key);
    }
}

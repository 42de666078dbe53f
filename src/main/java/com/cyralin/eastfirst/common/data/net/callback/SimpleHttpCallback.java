package com.cyralin.eastfirst.common.data.net.callback;

import android.app.Dialog;
import android.content.Context;

/**
 * The outcome of a request, on the main thread: its result, an error code the server answered
 * with, or a failure to reach it; with the dialog the caller shows meanwhile (or null).
 */
public abstract class SimpleHttpCallback {
    protected final Context context;
    protected final Dialog dialog;

    public SimpleHttpCallback(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public abstract boolean onSuccess(Object result);

    public abstract boolean onError(int code);

    public abstract boolean onFailure();
}

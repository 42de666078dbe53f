package com.cyralin.eastfirst.common.data.remote.callback;

import android.app.Dialog;
import android.content.Context;

import com.cyralin.eastfirst.common.data.remote.LoginCallback;

/** The answer of a message refresh, for the screen (and its waiting dialog, if any) that asked. */
public abstract class MessageCallback implements LoginCallback {
    protected final Context context;
    protected final Dialog dialog;

    public MessageCallback(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
}

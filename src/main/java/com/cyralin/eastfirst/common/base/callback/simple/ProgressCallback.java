package com.cyralin.eastfirst.common.base.callback.simple;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * The answer of an account request (login, register, SMS code, bindings), with the progress dialog
 * shown while it runs. The request calls onSuccess(data), onFail(code, message) when the server
 * refuses it, or onError(code) when it fails to arrive; each hands on to the next form that a
 * screen may override: onSuccess(data) to handleSuccess(data), onSuccess() and onFinish();
 * onFail(code, message) to onFailWithMessage, then onMessage(message) when the server gave words,
 * else onFail(code), onFailure(), onError(code) and handleError(code). The base dismisses the
 * dialog and handles no error itself (false), so a screen shows its own words.
 */
public class ProgressCallback {
    protected Context mContext;
    protected Dialog dialog;

    public ProgressCallback(Context context, Dialog dialog) {
        this.mContext = context;
        this.dialog = dialog;
    }

    public boolean onSuccess(Object data) {
        return handleSuccess(data);
    }

    public boolean handleSuccess(Object data) {
        return onSuccess();
    }

    public boolean onSuccess() {
        return onFinish();
    }

    public boolean onFinish() {
        dismiss();
        return true;
    }

    public boolean onFail(int code, String message) {
        return onFailWithMessage(code, message);
    }

    public boolean onFailWithMessage(int code, String message) {
        return TextUtils.isEmpty(message) ? onFail(code) : onMessage(message);
    }

    public boolean onMessage(String message) {
        return onError(message);
    }

    public boolean onError(String message) {
        return onFailure();
    }

    public boolean onFail(int code) {
        return onError(code);
    }

    public boolean onFailure() {
        return onError(-1);
    }

    /** The request did not reach the server. */
    public boolean onNetworkError() {
        return onFailure();
    }

    public boolean onError(int code) {
        return handleError(code);
    }

    public boolean handleError(int code) {
        dismiss();
        return false;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

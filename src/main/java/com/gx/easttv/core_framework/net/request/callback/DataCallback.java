package com.gx.easttv.core_framework.net.request.callback;

import com.gx.easttv.core_framework.network.request.callback.ResultCallback;

import okhttp3.Response;

/**
 * A request's answer: onSuccess (ResultCallback) when the server answered, else onError with
 * the failure's code (the HTTP status, or "-1" when no answer came) and message.
 */
public abstract class DataCallback<S, T> implements ResultCallback<S, T> {

    public void onError(String code, String msg, Response response, Exception e) {
    }
}

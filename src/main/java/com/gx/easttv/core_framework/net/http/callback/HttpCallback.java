package com.gx.easttv.core_framework.net.http.callback;

import okhttp3.Response;

/**
 * The answer to a request: on success its result (E) with the server's bean (S) and the HTTP
 * response; on failure the error's code and message (null when none came) with the exception.
 */
public abstract class HttpCallback<S, E> {
    public abstract void onSuccess(E result, S data, Response response);

    public void onError(String code, String message, Response response, Exception e) {
    }
}

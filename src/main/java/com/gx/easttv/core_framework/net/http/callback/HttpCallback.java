package com.gx.easttv.core_framework.net.http.callback;

import okhttp3.Response;

/**
 * The answer to a request: on success what it says (a business tag, or whether it was granted)
 * with the server's bean, else the error's code and words (none when none came) with the
 * exception.
 */
public abstract class HttpCallback<S, E> {
    public abstract void onSuccess(E result, S data, Response response);

    public void onError(String code, String message, Response response, Exception e) {
    }
}

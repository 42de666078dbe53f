package com.gx.easttv.core_framework.net.http.callback;

import okhttp3.Response;

/**
 * The answer to a request named by a business tag: on success the server's bean, else the error
 * bean (null when none came) with the exception.
 */
public abstract class HttpCallback<S, E> {
    public abstract void onSuccess(String bizTag, S data, Response response);

    public void onError(String bizTag, E data, Response response, Exception e) {
    }
}

package com.gx.easttv.core_framework.net.http.callback;

import okhttp3.Response;

/**
 * The answer to a request, success or not: the app's bean (null when none came), the server's
 * bean it was made from, and the HTTP response (null when none came).
 */
public interface ResponseCallback<S, T> {
    void onResult(T result, S serverBean, Response response);
}

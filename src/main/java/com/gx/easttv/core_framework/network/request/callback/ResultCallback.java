package com.gx.easttv.core_framework.network.request.callback;

import okhttp3.Response;

/** A request that succeeded: the app's bean, the server's bean it was made from, and the HTTP response. */
public interface ResultCallback<S, T> {
    void onSuccess(T result, S serverBean, Response response);
}

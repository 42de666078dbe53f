package com.cyralin.eastfirst.common.data.remote;

/** The answer of a request to the server: it came, it failed (no network), or it was an error. */
public interface LoginCallback {
    boolean onSuccess();

    boolean onFailure();

    boolean onError();
}

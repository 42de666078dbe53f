package com.cyralin.eastfirst.common.net.http;

/**
 * Told the outcome of a request: a code (200 with the answer of type T, which may be null;
 * 500 with "" when it failed) and the result.
 */
public interface ResponseListener<T> {
    void onResult(int code, Object result);
}

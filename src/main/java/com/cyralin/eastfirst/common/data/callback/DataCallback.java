package com.cyralin.eastfirst.common.data.callback;

/**
 * Told the result of a load.
 *
 * @param <T> the result
 */
public interface DataCallback<T> {
    void onResult(T result);
}

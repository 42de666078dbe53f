package com.cyralin.common.base;

import rx.Subscriber;

/**
 * A request's subscriber: doInBackground works on the answer off the main thread, the rest as
 * rx delivers it; a subclass overrides what it needs.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    /** Works on the answer; false stops it from being delivered. */
    public abstract boolean doInBackground(T data);

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}

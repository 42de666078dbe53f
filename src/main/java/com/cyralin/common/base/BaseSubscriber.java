package com.cyralin.common.base;

import rx.Subscriber;

/**
 * A subscriber that ignores what it is not told to handle: callers override the callbacks they
 * need (most only onCompleted and onError).
 */
public class BaseSubscriber<T> extends Subscriber<T> {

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

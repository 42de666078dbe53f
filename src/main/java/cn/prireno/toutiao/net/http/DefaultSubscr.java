/*
 * Subscriber base that hands every error to ExceptionHandle, leaving onNext and onCompleted to
 * subclasses.
 */
package cn.prireno.toutiao.net.http;

import rx.Subscriber;

public abstract class DefaultSubscr extends Subscriber<Object> {
    @Override
    public void onError(Throwable e) {
        ExceptionHandle.handleException( e);
    }
}

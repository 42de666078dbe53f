package cn.prireno.toutiao.net.subscribers;

import android.util.Log;

import cn.prireno.toutiao.net.http.ExceptionHandle;

import rx.Subscriber;

/**
 * 记住请求地址的 Subscriber：结果交给 onBaseNext，失败先经 ExceptionHandle 归类记日志（带上地址），
 * 再交给 onBaseError。
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private String mUrl;

    public BaseSubscriber(String url) {
        this.mUrl = url;
    }

    public abstract void onBaseNext(T t);

    public abstract void onBaseError(Throwable e);

    @Override
    public void onNext(T t) {
        onBaseNext(t);
    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
        Log.e("BaseSubscriber", mUrl + " : " + responeThrowable.getMessage());
        onBaseError(e);
    }

}

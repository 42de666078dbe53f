package cn.prireno.toutiao.net.subscribers;

/**
 * ProgressSubscriber 收到结果后回调的监听。
 */
public abstract class SubscriberListener<T> {

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

}

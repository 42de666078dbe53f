package cn.prireno.toutiao.net.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import rx.Subscriber;

/**
 * 请求期间显示一个加载框（可按返回键取消请求），结果转给 SubscriberListener。
 * context 不是 Activity 时不显示加载框。
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private SubscriberListener<T> mSubscriberListener;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    public ProgressSubscriber(SubscriberListener<T> subscriberListener, Context context) {
        this.mSubscriberListener = subscriberListener;
        this.mContext = context;
    }

    /**
     * 订阅时在调用线程（主线程）上执行，先弹出加载框。
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        if (mSubscriberListener != null) {
            mSubscriberListener.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberListener != null) {
            mSubscriberListener.onNext(t);
        }
    }

    private void showProgressDialog() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 取消加载框即取消请求
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                return;
            }
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

}

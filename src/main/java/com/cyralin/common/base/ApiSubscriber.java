package com.cyralin.common.base;

import android.os.Handler;
import android.os.Looper;

/**
 * The caller's end of a request to the flow's server. The data is first handed to
 * doInBackground on the thread that finished the request (where a caller stores or parses it;
 * it says whether it handled the data), then onNext and onCompleted on the main thread; a
 * failure reaches onError there. As an rx subscriber it also takes a request's answer directly.
 */
public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean result;

    public boolean doInBackground(T data) {
        return false;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    /** Delivers a finished request's data (null when there was none to read). */
    public void notifyCompeleted(final T data) {
        setResult(doInBackground(data));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onNext(data);
                onCompleted();
            }
        });
    }

    public void notifyError(final Throwable e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        });
    }
}

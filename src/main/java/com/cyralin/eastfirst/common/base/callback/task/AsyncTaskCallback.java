package com.cyralin.eastfirst.common.base.callback.task;

/**
 * Work that BackgroundTaskRunner runs: doInBackground off the main thread (with the runner's
 * result code, 0 when it ran), then onCompleted on it.
 */
public abstract class AsyncTaskCallback {
    public abstract boolean doInBackground(Object params);

    public abstract void onCompleted();
}

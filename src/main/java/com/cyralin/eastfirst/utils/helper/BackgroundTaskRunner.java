package com.cyralin.eastfirst.utils.helper;

import android.content.Context;

import com.cyralin.eastfirst.common.base.callback.task.AsyncTaskCallback;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * Runs a task's work on a thread of its own, then its completion on the main thread.
 */
public class BackgroundTaskRunner {

    public BackgroundTaskRunner(Context context) {
    }

    public void execute(final AsyncTaskCallback task) {
        new Thread(() -> {
            task.doInBackground(0);
            ResourceUtils.runOnUiThread(task::onCompleted);
        }).start();
    }
}

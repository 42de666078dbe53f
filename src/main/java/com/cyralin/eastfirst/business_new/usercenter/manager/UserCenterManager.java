package com.cyralin.eastfirst.business_new.usercenter.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Times the reading of an article: once it has been on screen (resumed) for READ_MILLIS in all,
 * the listener is told the article is read.
 */
public class UserCenterManager {
    static final long READ_MILLIS = 10_000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finished = this::onReadFinished;
    private Listener listener;
    private long readMillis;
    private long resumedAt = -1;
    private boolean done;

    public static UserCenterManager getInstance() {
        return new UserCenterManager();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void resume() {
        if (!done && resumedAt < 0) {
            resumedAt = System.currentTimeMillis();
            handler.postDelayed(finished, READ_MILLIS - readMillis);
        }
    }

    public void pause() {
        if (resumedAt >= 0) {
            readMillis += System.currentTimeMillis() - resumedAt;
            resumedAt = -1;
            handler.removeCallbacks(finished);
        }
    }

    public void stop() {
        pause();
    }

    public void destroy() {
        pause();
        listener = null;
    }

    private void onReadFinished() {
        done = true;
        resumedAt = -1;
        if (listener != null) {
            listener.onReadFinished();
        }
    }

    public interface Listener {
        void onReadFinished();
    }
}

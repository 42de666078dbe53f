package com.cyralin.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The shared pool of background threads.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /** The pool as an rx scheduler (requests that run their work on it). */
    public static Scheduler getScheduler() {
        return Schedulers.from(INSTANCE.pool);
    }

    /** Runs the task on a pool thread. */
    public void execute(Runnable task) {
        execute(task, true);
    }

    /** Runs the task on a pool thread when async, else at once on the calling thread. */
    public void execute(Runnable task, boolean async) {
        if (async) {
            pool.execute(task);
        } else {
            task.run();
        }
    }
}

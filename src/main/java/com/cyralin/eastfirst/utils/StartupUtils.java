package com.cyralin.eastfirst.utils;

/**
 * When this run of the app started.
 */
public class StartupUtils {
    public static long startTime;

    public static void init() {
        startTime = System.currentTimeMillis();
    }
}

package com.cyralin.eastfirst.utils;

/**
 * The start of this run of the app. No class in the build reads when it started, so init keeps
 * nothing.
 */
public class StartupUtils {

    public static void init() {
    }
}

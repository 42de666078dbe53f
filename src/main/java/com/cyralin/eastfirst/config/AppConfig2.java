package com.cyralin.eastfirst.config;

/**
 * Build switches: debug-only behaviour (debug ad intervals and the like) when set.
 */
public class AppConfig2 {
    public static boolean isDebug = Boolean.getBoolean("eastfirst.debug");
}

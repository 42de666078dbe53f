package com.cyralin.eastfirst.config;

/**
 * Build switches: debug-only behaviour (debug ad intervals and the like) when set.
 */
public class AppConfig2 {
    public static boolean isDebug = Boolean.getBoolean("eastfirst.debug");

    /** Whether the store channel the build was published through may use the clipboard without asking: none here. */
    public static boolean isSpecialChannel(String channel) {
        return false;
    }
}

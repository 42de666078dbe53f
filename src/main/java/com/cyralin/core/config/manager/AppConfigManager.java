package com.cyralin.core.config.manager;

/**
 * The app-wide settings of the core framework; one instance.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }
}

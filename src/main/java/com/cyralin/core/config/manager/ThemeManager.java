package com.cyralin.core.config.manager;

/**
 * The theme of the core framework's screens; one instance.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    /** Background of the loading dialog; null keeps CoreConstants.defaultLoadingColor. */
    private Integer loadingBgColor;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public Integer getLoadingBgColor() {
        return loadingBgColor;
    }
}

package com.cyralin.core.config.manager;

/**
 * The theme of the core framework's screens; one instance.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** Background of the loading dialog; null (no theme in the build sets one) keeps CoreConstants.defaultLoadingColor. */
    public Integer getLoadingBgColor() {
        return null;
    }
}

package com.cyralin.core.config;

/**
 * Defaults of the core framework.
 */
public class CoreConstants {
    /** Background of the loading dialog when the theme sets none: translucent black. */
    public static int defaultLoadingColor = 0x99000000;
}

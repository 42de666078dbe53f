package com.cyralin.eastfirst;

/**
 * The flow's runtime state under a second name: its fields are AppConfig's (GlobalConfig.isNightMode
 * is AppConfig.isNightMode), so the two never disagree.
 */
public class GlobalConfig extends AppConfig {
}

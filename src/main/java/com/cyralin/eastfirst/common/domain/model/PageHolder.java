package com.cyralin.eastfirst.common.domain.model;

/**
 * The channel the main screen is to show next (its position and type), as the channel
 * management screen picked it.
 */
public class PageHolder {
    public static int page;
    public static String type;
}

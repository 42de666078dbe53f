package com.cyralin.eastfirst.config;

/**
 * Keys of stored settings that several classes share.
 */
public class PrefKeys {
    /** The address of the last push shown. */
    public static final String PUSH_URL_KEY = "push_url";
}
